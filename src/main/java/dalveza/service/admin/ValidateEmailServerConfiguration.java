package dalveza.service.admin;

import dalveza.portfolio.service.asset.EmailServerConfiguration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for validateEmailServerConfiguration complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="validateEmailServerConfiguration">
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
@XmlType(name = "validateEmailServerConfiguration", propOrder = {
    "arg0",
    "arg1"
})
public class ValidateEmailServerConfiguration {

    // Under field access the element names come from the field names and are written in propOrder
    // order, arg0 then arg1. Renaming either field breaks the request format.
    protected String arg0;
    // The same EmailServerConfiguration type that SetEmailServerConfiguration carries. It is
    // optional, so null leaves the element out.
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
        // Returns the stored reference directly; may be null.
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
        // No validation here; null is stored and omits arg1 on marshalling.
        this.arg1 = value;
    }

}
