/*
 * JAXB binding for the getStatusForJobs XML type: a sessionId string followed by a repeated jobIds
 * element held as a list of strings.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStatusForJobs", propOrder = {
    "sessionId",
    "jobIds"
})
public class GetStatusForJobs {

    protected String sessionId;
    @XmlElement(nillable = true)
    protected List<String> jobIds;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    // Has no setter. Callers add ids to the list returned here, which is created empty on first
    // call.
    public List<String> getJobIds() {
        if (jobIds == null) {
            jobIds = new ArrayList<String>();
        }
        return this.jobIds;
    }

}
