package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for user complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="user">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="createdBy" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="creationDate" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="fromLDAP" type="{http://www.w3.org/2001/XMLSchema}boolean" nillable="true"/>
 *         &lt;element name="identSvcUuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isToken" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="lastModifiedDate" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="ldapSourceDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="longName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="modifiedBy" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="notes" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="token" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="uuid" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user", propOrder = {
    "createdBy",
    "creationDate",
    "email",
    "fromLDAP",
    "identSvcUuid",
    "isToken",
    "lastModifiedDate",
    "ldapSourceDN",
    "longName",
    "modifiedBy",
    "name",
    "notes",
    "password",
    "token",
    "uuid",
    "version"
})
public class User {

    // Most elements here are required but nillable. They are always written, and a null field is
    // sent as xsi:nil rather than being omitted, so a receiver sees an explicit nil element.
    @XmlElement(required = true, nillable = true)
    protected String createdBy;
    // creationDate and lastModifiedDate are plain strings, and no date format is parsed or
    // enforced in this class.
    @XmlElement(required = true, nillable = true)
    protected String creationDate;
    @XmlElement(required = true, nillable = true)
    protected String email;
    // fromLDAP is a Boolean rather than a boolean so it can carry nil. Its accessor isFromLDAP
    // returns that Boolean, so a test such as if (user.isFromLDAP()) throws NullPointerException
    // when the value is null. Comparing with Boolean.TRUE avoids that.
    @XmlElement(required = true, type = Boolean.class, nillable = true)
    protected Boolean fromLDAP;
    // identSvcUuid, isToken, ldapSourceDN, token and version are optional. Unlike the required
    // nillable group, they are simply left out of the output when null.
    protected String identSvcUuid;
    // The field name already begins with "is", so the accessor becomes isIsToken. Renaming the
    // field changes the XML element name and the accessor names together.
    protected Boolean isToken;
    @XmlElement(required = true, nillable = true)
    protected String lastModifiedDate;
    protected String ldapSourceDN;
    @XmlElement(required = true, nillable = true)
    protected String longName;
    @XmlElement(required = true, nillable = true)
    protected String modifiedBy;
    @XmlElement(required = true, nillable = true)
    protected String name;
    @XmlElement(required = true, nillable = true)
    protected String notes;
    @XmlElement(required = true, nillable = true)
    protected String password;
    protected String token;
    @XmlElement(required = true, nillable = true)
    protected String uuid;
    // version is an Integer that is null when the element is absent. Unboxing it to int without a
    // null check throws NullPointerException.
    protected Integer version;

    /**
     * Gets the value of the createdBy property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Sets the value of the createdBy property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCreatedBy(String value) {
        this.createdBy = value;
    }

    /**
     * Gets the value of the creationDate property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCreationDate(String value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the email property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the fromLDAP property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isFromLDAP() {
        // This may return null, not only true or false, because the element is nillable.
        return fromLDAP;
    }

    /**
     * Sets the value of the fromLDAP property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setFromLDAP(Boolean value) {
        this.fromLDAP = value;
    }

    /**
     * Gets the value of the identSvcUuid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIdentSvcUuid() {
        return identSvcUuid;
    }

    /**
     * Sets the value of the identSvcUuid property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIdentSvcUuid(String value) {
        this.identSvcUuid = value;
    }

    /**
     * Gets the value of the isToken property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isIsToken() {
        // This is null when the isToken element was absent, so it must not be unboxed directly.
        return isToken;
    }

    /**
     * Sets the value of the isToken property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setIsToken(Boolean value) {
        this.isToken = value;
    }

    /**
     * Gets the value of the lastModifiedDate property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Sets the value of the lastModifiedDate property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLastModifiedDate(String value) {
        this.lastModifiedDate = value;
    }

    /**
     * Gets the value of the ldapSourceDN property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLdapSourceDN() {
        return ldapSourceDN;
    }

    /**
     * Sets the value of the ldapSourceDN property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLdapSourceDN(String value) {
        this.ldapSourceDN = value;
    }

    /**
     * Gets the value of the longName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLongName() {
        return longName;
    }

    /**
     * Sets the value of the longName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLongName(String value) {
        this.longName = value;
    }

    /**
     * Gets the value of the modifiedBy property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getModifiedBy() {
        return modifiedBy;
    }

    /**
     * Sets the value of the modifiedBy property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setModifiedBy(String value) {
        this.modifiedBy = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the notes property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Sets the value of the notes property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNotes(String value) {
        this.notes = value;
    }

    /**
     * Gets the value of the password property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the token property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the value of the token property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setToken(String value) {
        this.token = value;
    }

    /**
     * Gets the value of the uuid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getVersion() {
        // This returns null when no version element was present.
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setVersion(Integer value) {
        this.version = value;
    }

}
