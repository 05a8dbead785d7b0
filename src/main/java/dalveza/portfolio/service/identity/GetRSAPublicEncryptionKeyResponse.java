package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.KeySpecification;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getRSAPublicEncryptionKeyResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getRSAPublicEncryptionKeyResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="keySpecification" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRSAPublicEncryptionKeyResponse", propOrder = {
    "_return"
})
public class GetRSAPublicEncryptionKeyResponse {

    // The field is _return because "return" is a Java keyword. The annotation keeps the element
    // name "return", and the propOrder entry must name the field.
    @XmlElement(name = "return")
    protected KeySpecification _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link KeySpecification }
     *     
     */
    public KeySpecification getReturn() {
        // Null when the response carried no return element, as minOccurs="0" allows.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link KeySpecification }
     *     
     */
    public void setReturn(KeySpecification value) {
        // A null value leaves the return element out when marshalled.
        this._return = value;
    }

}
