package dalveza.service.admin;

import dalveza.portfolio.service.asset.LoggingConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getLoggingConfigurationResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getLoggingConfigurationResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://asset.service.portfolio.dalveza/}loggingConfig" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLoggingConfigurationResponse", propOrder = {
    "_return"
})
public class GetLoggingConfigurationResponse {

    // The annotation maps the underscored field to the element "return", which cannot be a Java
    // identifier. Unlike the list responses, this holds a single optional value.
    @XmlElement(name = "return")
    protected LoggingConfig _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link LoggingConfig }
     *     
     */
    public LoggingConfig getReturn() {
        // Null when the response carried no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link LoggingConfig }
     *     
     */
    public void setReturn(LoggingConfig value) {
        this._return = value;
    }

}
