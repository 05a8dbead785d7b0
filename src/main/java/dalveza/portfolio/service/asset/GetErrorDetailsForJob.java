/*
 * JAXB binding for the getErrorDetailsForJob XML type, holding the sessionId and jobId strings,
 * which serialize in that order.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getErrorDetailsForJob", propOrder = {
    "sessionId",
    "jobId"
})
public class GetErrorDetailsForJob {

    // Both fields stay null until set, and a null field produces no element.
    protected String sessionId;
    protected String jobId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String value) {
        this.jobId = value;
    }

}
