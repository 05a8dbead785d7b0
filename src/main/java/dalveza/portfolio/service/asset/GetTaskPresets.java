/*
 * JAXB binding for the getTaskPresets XML type, carrying the sessionId, catalogId and taskType
 * strings in that element order.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTaskPresets", propOrder = {
    "sessionId",
    "catalogId",
    "taskType"
})
public class GetTaskPresets {

    protected String sessionId;
    protected String catalogId;
    // Held as a free-form string; this class places no limit on the values it accepts.
    protected String taskType;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    public String getTaskType() {
        return taskType;
    }

    // Stores the value unchanged, and a null value leaves the taskType element out of the output.
    public void setTaskType(String value) {
        this.taskType = value;
    }

}
