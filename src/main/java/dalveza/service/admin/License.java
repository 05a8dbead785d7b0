package dalveza.service.admin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for license complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="license">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dateAdded" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="dateExpires" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="feature" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isDemoMode" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="isExpiredLicense" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="numSeats" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="platform" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="productId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="serialNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "license", propOrder = {
    "dateAdded",
    "dateExpires",
    "feature",
    "isDemoMode",
    "isExpiredLicense",
    "numSeats",
    "platform",
    "productId",
    "serialNumber",
    "version"
})
public class License {

    // Marshalled in xsd:dateTime lexical form. The value may carry no timezone, so compare values
    // from different sources with care.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateAdded;
    // Optional like dateAdded: null means the element was absent. Nothing here relates it to
    // isExpiredLicense.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateExpires;
    // Under field access the field names are the element names and must match propOrder, so
    // renaming any of these fields changes the wire format.
    protected String feature;
    // These two booleans and numSeats are primitives with no minOccurs="0", so they are always
    // written. An absent element on input leaves false or 0, and a missing value cannot be told
    // from an explicit one.
    protected boolean isDemoMode;
    protected boolean isExpiredLicense;
    protected int numSeats;
    protected String platform;
    protected String productId;
    protected String serialNumber;
    protected String version;

    /**
     * Gets the value of the dateAdded property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDateAdded() {
        // Returns the stored instance, not a copy. XMLGregorianCalendar is mutable, so changes
        // made through it alter this license.
        return dateAdded;
    }

    /**
     * Sets the value of the dateAdded property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDateAdded(XMLGregorianCalendar value) {
        // Stores the reference as given, including null, which leaves the element out on output.
        this.dateAdded = value;
    }

    /**
     * Gets the value of the dateExpires property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDateExpires() {
        return dateExpires;
    }

    /**
     * Sets the value of the dateExpires property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDateExpires(XMLGregorianCalendar value) {
        this.dateExpires = value;
    }

    /**
     * Gets the value of the feature property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeature() {
        return feature;
    }

    /**
     * Sets the value of the feature property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeature(String value) {
        this.feature = value;
    }

    /**
     * Gets the value of the isDemoMode property.
     * 
     */
    public boolean isIsDemoMode() {
        // Named isIsDemoMode because the JavaBeans rule for boolean getters adds "is" to a field
        // already called isDemoMode. With field access the element name comes from the field, so
        // renaming this method leaves the XML unchanged.
        return isDemoMode;
    }

    /**
     * Sets the value of the isDemoMode property.
     * 
     */
    public void setIsDemoMode(boolean value) {
        this.isDemoMode = value;
    }

    /**
     * Gets the value of the isExpiredLicense property.
     * 
     */
    public boolean isIsExpiredLicense() {
        return isExpiredLicense;
    }

    /**
     * Sets the value of the isExpiredLicense property.
     * 
     */
    public void setIsExpiredLicense(boolean value) {
        this.isExpiredLicense = value;
    }

    /**
     * Gets the value of the numSeats property.
     * 
     */
    public int getNumSeats() {
        // No range is enforced; any int, including zero or a negative number, passes through
        // unchanged.
        return numSeats;
    }

    /**
     * Sets the value of the numSeats property.
     * 
     */
    public void setNumSeats(int value) {
        this.numSeats = value;
    }

    /**
     * Gets the value of the platform property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Sets the value of the platform property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlatform(String value) {
        this.platform = value;
    }

    /**
     * Gets the value of the productId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Sets the value of the productId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductId(String value) {
        this.productId = value;
    }

    /**
     * Gets the value of the serialNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
