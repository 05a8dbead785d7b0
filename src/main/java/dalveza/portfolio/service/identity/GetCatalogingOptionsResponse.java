package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.CatalogingOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCatalogingOptionsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getCatalogingOptionsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="catalogingOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCatalogingOptionsResponse", propOrder = {
    "_return"
})
public class GetCatalogingOptionsResponse {

    // The field is _return because "return" is reserved in Java. The annotation keeps the element
    // name "return", and propOrder must name the field.
    @XmlElement(name = "return")
    protected CatalogingOptions _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link CatalogingOptions }
     *     
     */
    public CatalogingOptions getReturn() {
        // Null when the response carried no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link CatalogingOptions }
     *     
     */
    public void setReturn(CatalogingOptions value) {
        // Setting null omits the return element when marshalled.
        this._return = value;
    }

}
