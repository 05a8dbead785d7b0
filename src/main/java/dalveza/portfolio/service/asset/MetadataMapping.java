package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour metadataMapping complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="metadataMapping">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="fieldDefinitionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="metadataDefinitionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="type" type="{urn:Dalveza:PortfolioManager}metadataMappingType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadataMapping", propOrder = {
    "fieldDefinitionId",
    "metadataDefinitionId",
    "priority",
    "type"
})
public class MetadataMapping {

    // Both ids are optional text, and null leaves the element out. Nothing here checks that they
    // point at existing definitions. Elements follow propOrder: fieldDefinitionId,
    // metadataDefinitionId, priority, type.
    protected String fieldDefinitionId;
    protected String metadataDefinitionId;
    // Priority is primitive, so it is always written, and a missing element reads as 0. The schema
    // gives no range, so any int, negative included, is kept.
    protected int priority;
    // The value is sent as the MetadataMappingType wire text, "extract" or "embed". Null leaves
    // the element out.
    @XmlSchemaType(name = "string")
    protected MetadataMappingType type;

    /**
     * Obtient la valeur de la propriété fieldDefinitionId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFieldDefinitionId() {
        return fieldDefinitionId;
    }

    /**
     * Définit la valeur de la propriété fieldDefinitionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFieldDefinitionId(String value) {
        this.fieldDefinitionId = value;
    }

    /**
     * Obtient la valeur de la propriété metadataDefinitionId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMetadataDefinitionId() {
        return metadataDefinitionId;
    }

    /**
     * Définit la valeur de la propriété metadataDefinitionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMetadataDefinitionId(String value) {
        this.metadataDefinitionId = value;
    }

    /**
     * Obtient la valeur de la propriété priority.
     * 
     */
    public int getPriority() {
        // Returns 0 when the value was never set or when the element was absent.
        return priority;
    }

    /**
     * Définit la valeur de la propriété priority.
     * 
     */
    public void setPriority(int value) {
        this.priority = value;
    }

    /**
     * Obtient la valeur de la propriété type.
     * 
     * @return
     *     possible object is
     *     {@link MetadataMappingType }
     *     
     */
    public MetadataMappingType getType() {
        return type;
    }

    /**
     * Définit la valeur de la propriété type.
     * 
     * @param value
     *     allowed object is
     *     {@link MetadataMappingType }
     *     
     */
    public void setType(MetadataMappingType value) {
        this.type = value;
    }

}
