package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "role", propOrder = {
    "enabledPerms",
    "name",
    "uuid"
})
public class Role {

    // XmlSchemaType string writes each permission as its enum string. nillable keeps null entries
    // as xsi:nil elements instead of dropping them.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "string")
    protected List<UserPermission> enabledPerms;
    protected String name;
    protected String uuid;

    /**
     * Gets the value of the enabledPerms property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the enabledPerms property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnabledPerms().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UserPermission }
     * 
     * 
     */
    public List<UserPermission> getEnabledPerms() {
        // Created on first access, so callers never get null. A role with no permissions yields an
        // empty list rather than null.
        if (enabledPerms == null) {
            enabledPerms = new ArrayList<UserPermission>();
        }
        return this.enabledPerms;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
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
