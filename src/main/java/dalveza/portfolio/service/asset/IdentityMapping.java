package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for identityMapping complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identityMapping", propOrder = {
    "entries",
    "identityServiceUuid",
    "targetGroupGuid",
    "uuid"
})
public class IdentityMapping {

    // The element is nillable, so the list can hold null entries where the XML sent nil elements.
    // propOrder keeps entries first, ahead of the three id strings.
    @XmlElement(nillable = true)
    protected List<IdentityMappingEntry> entries;
    // These ids are plain strings. Nothing here checks their format, and each may be null when its
    // element is absent.
    protected String identityServiceUuid;
    protected String targetGroupGuid;
    protected String uuid;

    /**
     * Gets the value of the entries property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entries property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntries().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IdentityMappingEntry }
     * 
     * 
     */
    public List<IdentityMappingEntry> getEntries() {
        // The list is created lazily, so getEntries never returns null. Entries added to the
        // returned list are marshalled with this object, since the same list is kept.
        if (entries == null) {
            entries = new ArrayList<IdentityMappingEntry>();
        }
        return this.entries;
    }

    /**
     * Gets the value of the identityServiceUuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdentityServiceUuid() {
        return identityServiceUuid;
    }

    /**
     * Sets the value of the identityServiceUuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdentityServiceUuid(String value) {
        this.identityServiceUuid = value;
    }

    /**
     * Gets the value of the targetGroupGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetGroupGuid() {
        return targetGroupGuid;
    }

    /**
     * Sets the value of the targetGroupGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetGroupGuid(String value) {
        this.targetGroupGuid = value;
    }

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

}
