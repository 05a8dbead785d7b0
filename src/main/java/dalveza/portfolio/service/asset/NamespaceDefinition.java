package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour namespaceDefinition complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="namespaceDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="namespace" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="preferredAbbreviation" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "namespaceDefinition", propOrder = {
    "id",
    "namespace",
    "preferredAbbreviation"
})
public class NamespaceDefinition {

    // All three elements are optional, and a null field is left out on marshal. JAXB uses the
    // fields directly, bypassing the setters.
    protected String id;
    // The namespace is kept as plain text. No URI syntax or uniqueness check is made here.
    protected String namespace;
    // The abbreviation is stored as given. Nothing here makes sure it is unique or a valid XML
    // prefix.
    protected String preferredAbbreviation;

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
     * Obtient la valeur de la propriété namespace.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNamespace() {
        // Returns null when the element was absent.
        return namespace;
    }

    /**
     * Définit la valeur de la propriété namespace.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNamespace(String value) {
        this.namespace = value;
    }

    /**
     * Obtient la valeur de la propriété preferredAbbreviation.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPreferredAbbreviation() {
        return preferredAbbreviation;
    }

    /**
     * Définit la valeur de la propriété preferredAbbreviation.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPreferredAbbreviation(String value) {
        this.preferredAbbreviation = value;
    }

}
