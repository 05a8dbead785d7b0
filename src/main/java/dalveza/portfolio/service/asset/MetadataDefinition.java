package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour metadataDefinition complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="metadataDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="canEmbed" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="dataType" type="{urn:Dalveza:PortfolioManager}DataType" minOccurs="0"/>
 *         &lt;element name="displayName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="displayNames" type="{urn:Dalveza:PortfolioManager}attribute" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isEditable" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="metadataType" type="{urn:Dalveza:PortfolioManager}metadataType" minOccurs="0"/>
 *         &lt;element name="multiValueType" type="{urn:Dalveza:PortfolioManager}multiValueType" minOccurs="0"/>
 *         &lt;element name="parentId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="tag" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadataDefinition", propOrder = {
    "canEmbed",
    "dataType",
    "displayName",
    "displayNames",
    "id",
    "isEditable",
    "metadataType",
    "multiValueType",
    "parentId",
    "tag"
})
public class MetadataDefinition {

    // The primitive booleans canEmbed and isEditable are always written, and they read as false
    // when their element is missing. The other single-valued fields are optional, and a null one
    // is left out. Elements follow propOrder, which is alphabetical here.
    protected boolean canEmbed;
    // The schema view declares this field as xs:string. A null dataType leaves the element out.
    @XmlSchemaType(name = "string")
    protected DataType dataType;
    protected String displayName;
    // Each entry becomes one displayNames element. A null entry is written as xsi:nil, while an
    // empty list writes no displayNames elements at all.
    @XmlElement(nillable = true)
    protected List<Attribute> displayNames;
    protected String id;
    protected boolean isEditable;
    // The value is written as the MetadataType wire text, for example MS_OFFICE as "MSOffice".
    // Null leaves the element out.
    @XmlSchemaType(name = "string")
    protected MetadataType metadataType;
    // The value is written as the MultiValueType wire text, for example NOT_MULTI_VALUED as
    // "NotMultiValued". Null leaves the element out.
    @XmlSchemaType(name = "string")
    protected MultiValueType multiValueType;
    // This is plain text. Nothing here checks it against another definition's id.
    protected String parentId;
    protected String tag;

    /**
     * Obtient la valeur de la propriété canEmbed.
     * 
     */
    public boolean isCanEmbed() {
        return canEmbed;
    }

    /**
     * Définit la valeur de la propriété canEmbed.
     * 
     */
    public void setCanEmbed(boolean value) {
        this.canEmbed = value;
    }

    /**
     * Obtient la valeur de la propriété dataType.
     * 
     * @return
     *     possible object is
     *     {@link DataType }
     *     
     */
    public DataType getDataType() {
        return dataType;
    }

    /**
     * Définit la valeur de la propriété dataType.
     * 
     * @param value
     *     allowed object is
     *     {@link DataType }
     *     
     */
    public void setDataType(DataType value) {
        // Any value is stored, including null, which leaves the element out when marshalled.
        this.dataType = value;
    }

    /**
     * Obtient la valeur de la propriété displayName.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Définit la valeur de la propriété displayName.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the displayNames property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the displayNames property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDisplayNames().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     * 
     * 
     */
    public List<Attribute> getDisplayNames() {
        // The list is created on first use, so this getter never returns null. There is no setter,
        // so callers change the list through this live reference.
        if (displayNames == null) {
            displayNames = new ArrayList<Attribute>();
        }
        return this.displayNames;
    }

    /**
     * Obtient la valeur de la propriété id.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Définit la valeur de la propriété id.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Obtient la valeur de la propriété isEditable.
     * 
     */
    public boolean isIsEditable() {
        // The doubled "is" comes from the field being named isEditable. The XML element is still
        // isEditable, because JAXB reads the field and not this getter.
        return isEditable;
    }

    /**
     * Définit la valeur de la propriété isEditable.
     * 
     */
    public void setIsEditable(boolean value) {
        this.isEditable = value;
    }

    /**
     * Obtient la valeur de la propriété metadataType.
     * 
     * @return
     *     possible object is
     *     {@link MetadataType }
     *     
     */
    public MetadataType getMetadataType() {
        return metadataType;
    }

    /**
     * Définit la valeur de la propriété metadataType.
     * 
     * @param value
     *     allowed object is
     *     {@link MetadataType }
     *     
     */
    public void setMetadataType(MetadataType value) {
        // Null is accepted and leaves the element out when marshalled.
        this.metadataType = value;
    }

    /**
     * Obtient la valeur de la propriété multiValueType.
     * 
     * @return
     *     possible object is
     *     {@link MultiValueType }
     *     
     */
    public MultiValueType getMultiValueType() {
        return multiValueType;
    }

    /**
     * Définit la valeur de la propriété multiValueType.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiValueType }
     *     
     */
    public void setMultiValueType(MultiValueType value) {
        this.multiValueType = value;
    }

    /**
     * Obtient la valeur de la propriété parentId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * Définit la valeur de la propriété parentId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentId(String value) {
        this.parentId = value;
    }

    /**
     * Obtient la valeur de la propriété tag.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTag() {
        return tag;
    }

    /**
     * Définit la valeur de la propriété tag.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTag(String value) {
        this.tag = value;
    }

}
