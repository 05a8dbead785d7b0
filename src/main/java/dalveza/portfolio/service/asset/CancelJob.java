package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cancelJob complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cancelJob", propOrder = {
    "sessionId",
    "jobId",
    "deleteJob"
})
public class CancelJob {

    // Field access binds these fields directly. propOrder fixes the element order on the wire:
    // session, job, then the delete flag.
    protected String sessionId;
    protected String jobId;
    // A primitive boolean, so it is false whenever the element is missing. A request that omits it
    // cannot be told apart from one that sends false.
    protected boolean deleteJob;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the jobId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobId() {
        return jobId;
    }

    /**
     * Sets the value of the jobId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobId(String value) {
        this.jobId = value;
    }

    /**
     * Gets the value of the deleteJob property.
     * 
     */
    public boolean isDeleteJob() {
        return deleteJob;
    }

    /**
     * Sets the value of the deleteJob property.
     * 
     */
    public void setDeleteJob(boolean value) {
        this.deleteJob = value;
    }

}
