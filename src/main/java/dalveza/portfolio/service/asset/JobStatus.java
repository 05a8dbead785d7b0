package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for jobStatus complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jobStatus", propOrder = {
    "catalogId",
    "description",
    "jobDetails",
    "jobId",
    "status",
    "timeCompleted",
    "timeSubmitted"
})
public class JobStatus {

    // propOrder fixes the XML order alphabetically, from catalogId to timeSubmitted. Any field
    // added here must be listed there, or JAXB rejects the class.
    protected String catalogId;
    protected String description;
    // The element is nillable, so jobDetails may hold null entries. Unlike the other fields, it is
    // never null through its getter.
    @XmlElement(nillable = true)
    protected List<Attribute> jobDetails;
    protected String jobId;
    // The status is written as the enum's string value, not its constant name. For example,
    // IN_PROGRESS goes out as "inProgress". status is null when the element is absent.
    @XmlSchemaType(name = "string")
    protected JobStatusType status;
    // Both times are kept as strings with no parsing here. Any date arithmetic or ordering must
    // parse them first, and either may be null.
    protected String timeCompleted;
    protected String timeSubmitted;

    /**
     * Gets the value of the catalogId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Sets the value of the catalogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the jobDetails property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the jobDetails property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getJobDetails().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     * 
     * 
     */
    public List<Attribute> getJobDetails() {
        // The list is created lazily, so this never returns null. Adding to the returned list
        // changes what gets marshalled.
        if (jobDetails == null) {
            jobDetails = new ArrayList<Attribute>();
        }
        return this.jobDetails;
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
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link JobStatusType }
     *     
     */
    public JobStatusType getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link JobStatusType }
     *     
     */
    public void setStatus(JobStatusType value) {
        this.status = value;
    }

    /**
     * Gets the value of the timeCompleted property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTimeCompleted() {
        return timeCompleted;
    }

    /**
     * Sets the value of the timeCompleted property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTimeCompleted(String value) {
        this.timeCompleted = value;
    }

    /**
     * Gets the value of the timeSubmitted property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTimeSubmitted() {
        return timeSubmitted;
    }

    /**
     * Sets the value of the timeSubmitted property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTimeSubmitted(String value) {
        this.timeSubmitted = value;
    }

}
