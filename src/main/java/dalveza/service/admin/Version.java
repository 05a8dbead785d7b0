package dalveza.service.admin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for version complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="version">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="componentName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="versionNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "version", propOrder = {
    "componentName",
    "versionNumber"
})
public class Version {

    // With FIELD access, JAXB reads and writes these fields directly, not through the setters.
    // propOrder writes componentName before versionNumber, so renaming a field means renaming it
    // in propOrder too.
    protected String componentName;
    // Both elements are minOccurs="0", so either field stays null when its element is missing from
    // the XML.
    protected String versionNumber;

    /**
     * Gets the value of the componentName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * Sets the value of the componentName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setComponentName(String value) {
        this.componentName = value;
    }

    /**
     * Gets the value of the versionNumber property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVersionNumber() {
        return versionNumber;
    }

    /**
     * Sets the value of the versionNumber property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setVersionNumber(String value) {
        this.versionNumber = value;
    }

}
