package dalveza.service.admin;

import dalveza.portfolio.service.asset.LoggingConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for updateLoggingConfiguration complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="updateLoggingConfiguration">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="arg1" type="{http://asset.service.portfolio.dalveza/}loggingConfig" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateLoggingConfiguration", propOrder = {
    "arg0",
    "arg1"
})
public class UpdateLoggingConfiguration {

    // Field access maps "arg0" and "arg1" by field name, in propOrder sequence. Both the names and
    // their order are part of the request format.
    protected String arg0;
    // The same LoggingConfig type that GetLoggingConfigurationResponse returns. It is optional, so
    // null leaves the element out.
    protected LoggingConfig arg1;

    /**
     * Gets the value of the arg0 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArg0() {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg0(String value) {
        this.arg0 = value;
    }

    /**
     * Gets the value of the arg1 property.
     * 
     * @return
     *     possible object is
     *     {@link LoggingConfig }
     *     
     */
    public LoggingConfig getArg1() {
        // Returns the held reference, not a copy; null if the element was absent.
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link LoggingConfig }
     *     
     */
    public void setArg1(LoggingConfig value) {
        // Stores any value, including null, without checks.
        this.arg1 = value;
    }

}
