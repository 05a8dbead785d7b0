package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for identityMappingEntry complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="identityMappingEntry">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="mappingOrder" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="roleOverrideGuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sourceDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sourceType" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identityMappingEntry", propOrder = {
    "mappingOrder",
    "roleOverrideGuid",
    "sourceDN",
    "sourceType"
})
public class IdentityMappingEntry {

    // The field is Integer rather than int because the element is optional. Null means the element
    // was absent, which is not the same as 0. Unboxing a null into an int throws
    // NullPointerException.
    protected Integer mappingOrder;
    protected String roleOverrideGuid;
    protected String sourceDN;
    // The field is boxed, so compare values with equals, not ==. Integer identity is reliable only
    // within the cached range -128 to 127; for example, two separate Integer objects holding 1000
    // may differ under ==.
    protected Integer sourceType;

    /**
     * Gets the value of the mappingOrder property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMappingOrder() {
        return mappingOrder;
    }

    /**
     * Sets the value of the mappingOrder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMappingOrder(Integer value) {
        // Setting null removes mappingOrder from the marshalled XML, because the element is
        // optional and not nillable.
        this.mappingOrder = value;
    }

    /**
     * Gets the value of the roleOverrideGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRoleOverrideGuid() {
        return roleOverrideGuid;
    }

    /**
     * Sets the value of the roleOverrideGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRoleOverrideGuid(String value) {
        this.roleOverrideGuid = value;
    }

    /**
     * Gets the value of the sourceDN property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceDN() {
        return sourceDN;
    }

    /**
     * Sets the value of the sourceDN property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceDN(String value) {
        this.sourceDN = value;
    }

    /**
     * Gets the value of the sourceType property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSourceType() {
        return sourceType;
    }

    /**
     * Sets the value of the sourceType property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSourceType(Integer value) {
        this.sourceType = value;
    }

}
