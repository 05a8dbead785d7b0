package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createGalleryResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createGalleryResponse", propOrder = {
    "_return"
})
public class CreateGalleryResponse {

    // return is a Java keyword, so the field is _return and XmlElement names the element return.
    // The field stays null if the response carries no gallery.
    @XmlElement(name = "return")
    protected Gallery _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Gallery }
     *     
     */
    public Gallery getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Gallery }
     *     
     */
    public void setReturn(Gallery value) {
        this._return = value;
    }

}
