package dalveza.service.admin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for serverStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="serverStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="errorMessages" type="{http://dalveza/service/admin}localizableMessage" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="properties" type="{http://dalveza/service/admin}attribute" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="runState" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="versions" type="{http://dalveza/service/admin}version" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverStatus", propOrder = {
    "errorMessages",
    "properties",
    "runState",
    "versions"
})
public class ServerStatus {

    // Field names give the element names, and propOrder gives the order in which they are written,
    // so reordering propOrder changes the XML. Being nillable, null entries are kept as nil
    // elements.
    @XmlElement(nillable = true)
    protected List<LocalizableMessage> errorMessages;
    @XmlElement(nillable = true)
    protected List<Attribute> properties;
    // An optional plain string: null when absent, and no set of allowed values is enforced here.
    protected String runState;
    // Holds zero or more entries, with no ordering or uniqueness imposed.
    @XmlElement(nillable = true)
    protected List<Version> versions;

    /**
     * Gets the value of the errorMessages property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errorMessages property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrorMessages().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocalizableMessage }
     * 
     * 
     */
    public List<LocalizableMessage> getErrorMessages() {
        // Lazy creation means this getter never returns null, so callers can iterate or add
        // without a null check. An empty list and a missing element cannot be told apart.
        if (errorMessages == null) {
            errorMessages = new ArrayList<LocalizableMessage>();
        }
        return this.errorMessages;
    }

    /**
     * Gets the value of the properties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the properties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     * 
     * 
     */
    public List<Attribute> getProperties() {
        // Same lazy rule as errorMessages. The returned list is live, and changes to it are
        // marshalled with this object.
        if (properties == null) {
            properties = new ArrayList<Attribute>();
        }
        return this.properties;
    }

    /**
     * Gets the value of the runState property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRunState() {
        return runState;
    }

    /**
     * Sets the value of the runState property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRunState(String value) {
        this.runState = value;
    }

    /**
     * Gets the value of the versions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the versions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVersions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Version }
     * 
     * 
     */
    public List<Version> getVersions() {
        // Created on first access like the other lists. There is no setter, so replacing the
        // contents means clearing and adding through this reference.
        if (versions == null) {
            versions = new ArrayList<Version>();
        }
        return this.versions;
    }

}
