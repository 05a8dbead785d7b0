package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for keySpecification complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="keySpecification">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="exponent" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="modulusBase16" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keySpecification", propOrder = {
    "exponent",
    "modulusBase16"
})
public class KeySpecification {

    // Both values are carried as strings. Nothing here converts or checks them, and each is null
    // when its element is absent.
    protected String exponent;
    // The name marks this as base-16 text. Converting it, for example with new BigInteger(value,
    // 16), is left to callers. For example, "ff" would give 255.
    protected String modulusBase16;

    /**
     * Gets the value of the exponent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExponent() {
        return exponent;
    }

    /**
     * Sets the value of the exponent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExponent(String value) {
        this.exponent = value;
    }

    /**
     * Gets the value of the modulusBase16 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModulusBase16() {
        return modulusBase16;
    }

    /**
     * Sets the value of the modulusBase16 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModulusBase16(String value) {
        this.modulusBase16 = value;
    }

}
