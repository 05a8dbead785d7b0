package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Role;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createRoleResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="createRoleResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="role" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createRoleResponse", propOrder = {
    "_return"
})
public class CreateRoleResponse {

    // "return" is a Java keyword, so the field is named _return and this annotation restores the
    // element name. The propOrder entry uses the field name, so it must change with the field.
    @XmlElement(name = "return")
    protected Role _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Role }
     *     
     */
    public Role getReturn() {
        // Null when the response carried no return element, which minOccurs="0" allows.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Role }
     *     
     */
    public void setReturn(Role value) {
        // A null value leaves the return element out when marshalled.
        this._return = value;
    }

}
