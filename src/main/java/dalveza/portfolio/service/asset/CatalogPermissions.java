package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for catalogPermissions complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "catalogPermissions", propOrder = {
    "catalogId",
    "enabledPermissions"
})
public class CatalogPermissions {

    // Field access binds fields directly, so the field names double as the element names listed in
    // propOrder.
    protected String catalogId;
    // Each entry is written as an XML string. nillable allows nil entries, so the list may contain
    // nulls, and duplicates are not filtered here.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "string")
    protected List<UserPermission> enabledPermissions;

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
     * Gets the value of the enabledPermissions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the enabledPermissions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnabledPermissions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UserPermission }
     * 
     * 
     */
    public List<UserPermission> getEnabledPermissions() {
        // Lazy creation means the getter never returns null. With no setter, edits go through the
        // returned live list.
        if (enabledPermissions == null) {
            enabledPermissions = new ArrayList<UserPermission>();
        }
        return this.enabledPermissions;
    }

}
