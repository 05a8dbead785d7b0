package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour moveNestedPredefinedValue complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="moveNestedPredefinedValue">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="catalogId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="fieldDefinitionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nestedValueId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="newParentId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moveNestedPredefinedValue", propOrder = {
    "sessionId",
    "catalogId",
    "fieldDefinitionId",
    "nestedValueId",
    "newParentId"
})
public class MoveNestedPredefinedValue {

    // Every element is optional, so any field may be null after unmarshal, and a null field is
    // left out on marshal. JAXB sets the fields directly, so the setters run only when called from
    // code. The wire order is sessionId, catalogId, fieldDefinitionId, nestedValueId, newParentId.
    protected String sessionId;
    protected String catalogId;
    protected String fieldDefinitionId;
    // Nothing here checks that nestedValueId and newParentId exist or differ. Both are passed on
    // exactly as set.
    protected String nestedValueId;
    // A null newParentId leaves the element out. This class gives null no other meaning.
    protected String newParentId;

    /**
     * Obtient la valeur de la propriété sessionId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Définit la valeur de la propriété sessionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        // The value is stored as given, with no trimming or validation.
        this.sessionId = value;
    }

    /**
     * Obtient la valeur de la propriété catalogId.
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
     * Définit la valeur de la propriété catalogId.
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
     * Obtient la valeur de la propriété nestedValueId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNestedValueId() {
        return nestedValueId;
    }

    /**
     * Définit la valeur de la propriété nestedValueId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNestedValueId(String value) {
        this.nestedValueId = value;
    }

    /**
     * Obtient la valeur de la propriété newParentId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewParentId() {
        return newParentId;
    }

    /**
     * Définit la valeur de la propriété newParentId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewParentId(String value) {
        this.newParentId = value;
    }

}
