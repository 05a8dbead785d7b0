package dalveza.service.admin;

import dalveza.portfolio.service.asset.EmailServerConfiguration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for setEmailServerConfiguration complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="setEmailServerConfiguration">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="arg1" type="{http://asset.service.portfolio.dalveza/}emailServerConfiguration" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setEmailServerConfiguration", propOrder = {
    "arg0",
    "arg1"
})
public class SetEmailServerConfiguration {

    // Under field access the element names are the field names "arg0" and "arg1", written in
    // propOrder order. Renaming a field alters the request format.
    protected String arg0;
    // Optional in the schema; null means the element is left out of the request.
    protected EmailServerConfiguration arg1;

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
     *     {@link EmailServerConfiguration }
     *     
     */
    public EmailServerConfiguration getArg1() {
        // Returns the stored reference directly, with no copy; may be null.
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmailServerConfiguration }
     *     
     */
    public void setArg1(EmailServerConfiguration value) {
        // No validation: any value, including null, is stored as given.
        this.arg1 = value;
    }

}
