package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.DiskPreviewInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getDiskPreviewInfoResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getDiskPreviewInfoResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="diskPreviewInfo" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDiskPreviewInfoResponse", propOrder = {
    "_return"
})
public class GetDiskPreviewInfoResponse {

    // The keyword "return" forces the field name _return. This annotation keeps the element name,
    // and propOrder must name the field.
    @XmlElement(name = "return")
    protected DiskPreviewInfo _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link DiskPreviewInfo }
     *     
     */
    public DiskPreviewInfo getReturn() {
        // Null when the response carried no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiskPreviewInfo }
     *     
     */
    public void setReturn(DiskPreviewInfo value) {
        // A null value leaves the return element out when marshalled.
        this._return = value;
    }

}
