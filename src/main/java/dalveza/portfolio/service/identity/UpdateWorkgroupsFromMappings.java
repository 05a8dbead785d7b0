package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.DirectoryServiceDescription;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bind directly and are written in propOrder order. Renaming a field changes the element
 * name the receiver looks for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateWorkgroupsFromMappings", propOrder = {
    "arg0",
    "arg1"
})
public class UpdateWorkgroupsFromMappings {

    protected String arg0;
    // A null arg1 means no arg1 element is sent, not an empty one.
    protected DirectoryServiceDescription arg1;

    /**
     * Gets the value of the arg0 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArg0() {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg0(String value) {
        this.arg0 = value;
    }

    /**
     * Gets the value of the arg1 property.
     * 
     * @return
     *     possible object is
     *     {@link DirectoryServiceDescription }
     *     
     */
    public DirectoryServiceDescription getArg1() {
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link DirectoryServiceDescription }
     *     
     */
    public void setArg1(DirectoryServiceDescription value) {
        this.arg1 = value;
    }

}
