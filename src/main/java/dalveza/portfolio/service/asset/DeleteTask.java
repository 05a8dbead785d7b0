/*
 * Carries a session id and a Task for a deleteTask request. The fields are bound directly and
 * written in the order sessionId, then task.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteTask", propOrder = {"sessionId", "task"})
public class DeleteTask
{

    protected String sessionId;
    // A null task is left out of the marshalled XML.
    protected Task task;

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String value)
    {
        this.sessionId = value;
    }

    public Task getTask()
    {
        return task;
    }

    public void setTask(Task value)
    {
        this.task = value;
    }

}
