package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.IngestConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getIngestConfigResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getIngestConfigResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="ingestConfig" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getIngestConfigResponse", propOrder = {
    "_return"
})
public class GetIngestConfigResponse {

    // The field is _return because "return" is a Java keyword. The annotation keeps the element
    // name, and propOrder refers to the field.
    @XmlElement(name = "return")
    protected IngestConfig _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link IngestConfig }
     *     
     */
    public IngestConfig getReturn() {
        // Null when the response had no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestConfig }
     *     
     */
    public void setReturn(IngestConfig value) {
        // Setting null leaves the return element out when marshalled.
        this._return = value;
    }

}
