package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.UploadSettings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bind directly, so JAXB ignores these getters and setters. The element order on the wire
 * comes only from propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateDefaultUploadSettings", propOrder = {
    "arg0",
    "arg1"
})
public class UpdateDefaultUploadSettings {

    protected String arg0;
    // A null arg1 is omitted from the message, not sent as an empty element.
    protected UploadSettings arg1;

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
     *     {@link UploadSettings }
     *     
     */
    public UploadSettings getArg1() {
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link UploadSettings }
     *     
     */
    public void setArg1(UploadSettings value) {
        this.arg1 = value;
    }

}
