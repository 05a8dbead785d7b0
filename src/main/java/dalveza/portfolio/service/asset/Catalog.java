package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for catalog complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "catalog", propOrder = {
    "catalogId",
    "details",
    "name",
    "wereUsersImported"
})
public class Catalog {

    // Field access binds fields directly, so a rename changes the XML element name and must be
    // mirrored in propOrder.
    protected String catalogId;
    // nillable lets single entries be sent as explicit nil elements, so the list may hold null
    // items; iterate with that in mind.
    @XmlElement(nillable = true)
    protected List<Attribute> details;
    protected String name;
    // Defaults to false when the element is absent.
    protected boolean wereUsersImported;

    /**
     * Gets the value of the catalogId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Sets the value of the catalogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    /**
     * Gets the value of the details property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the details property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDetails().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     * 
     * 
     */
    public List<Attribute> getDetails() {
        // Created lazily so the getter never returns null; an empty list and an absent element
        // therefore look the same to callers. There is no setter, so contents are replaced through
        // the returned live list.
        if (details == null) {
            details = new ArrayList<Attribute>();
        }
        return this.details;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the wereUsersImported property.
     * 
     */
    public boolean isWereUsersImported() {
        return wereUsersImported;
    }

    /**
     * Sets the value of the wereUsersImported property.
     * 
     */
    public void setWereUsersImported(boolean value) {
        this.wereUsersImported = value;
    }

}
