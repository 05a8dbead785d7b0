package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.ExclusionInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getExclusionInfoResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getExclusionInfoResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="exclusionInfo" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getExclusionInfoResponse", propOrder = {
    "_return"
})
public class GetExclusionInfoResponse {

    // The field is _return since "return" is a Java keyword. The annotation restores the element
    // name, and propOrder uses the field name.
    @XmlElement(name = "return")
    protected ExclusionInfo _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ExclusionInfo }
     *     
     */
    public ExclusionInfo getReturn() {
        // Null when the return element was absent, as minOccurs="0" permits.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExclusionInfo }
     *     
     */
    public void setReturn(ExclusionInfo value) {
        // Setting null omits the element on marshalling.
        this._return = value;
    }

}
