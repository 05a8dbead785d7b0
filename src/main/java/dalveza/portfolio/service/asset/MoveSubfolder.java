package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour moveSubfolder complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="moveSubfolder">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="catalogId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sourceWatchFolderId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sourceRelativeFolderPath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="destinationWatchFolderId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="destinationRelativeFolderPath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moveSubfolder", propOrder = {
    "sessionId",
    "catalogId",
    "sourceWatchFolderId",
    "sourceRelativeFolderPath",
    "destinationWatchFolderId",
    "destinationRelativeFolderPath"
})
public class MoveSubfolder {

    // All six elements are optional. A null field is left out on marshal, and it stays null on
    // unmarshal when its element is absent. JAXB reads and writes these fields directly, so
    // setters are not involved either way. The wire order follows propOrder: session and catalog
    // first, then the source pair, then the destination pair.
    protected String sessionId;
    protected String catalogId;
    // The source is given as a watch folder id plus a path relative to it. The path is plain text,
    // and this class does no separator handling or normalisation.
    protected String sourceWatchFolderId;
    protected String sourceRelativeFolderPath;
    // The destination uses the same pairing. Nothing here compares it with the source, so an
    // identical source and destination are passed through.
    protected String destinationWatchFolderId;
    protected String destinationRelativeFolderPath;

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
     * Obtient la valeur de la propriété sourceWatchFolderId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceWatchFolderId() {
        return sourceWatchFolderId;
    }

    /**
     * Définit la valeur de la propriété sourceWatchFolderId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceWatchFolderId(String value) {
        this.sourceWatchFolderId = value;
    }

    /**
     * Obtient la valeur de la propriété sourceRelativeFolderPath.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceRelativeFolderPath() {
        return sourceRelativeFolderPath;
    }

    /**
     * Définit la valeur de la propriété sourceRelativeFolderPath.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceRelativeFolderPath(String value) {
        // The path is stored exactly as given, including null.
        this.sourceRelativeFolderPath = value;
    }

    /**
     * Obtient la valeur de la propriété destinationWatchFolderId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestinationWatchFolderId() {
        return destinationWatchFolderId;
    }

    /**
     * Définit la valeur de la propriété destinationWatchFolderId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestinationWatchFolderId(String value) {
        this.destinationWatchFolderId = value;
    }

    /**
     * Obtient la valeur de la propriété destinationRelativeFolderPath.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestinationRelativeFolderPath() {
        return destinationRelativeFolderPath;
    }

    /**
     * Définit la valeur de la propriété destinationRelativeFolderPath.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestinationRelativeFolderPath(String value) {
        // The path is stored exactly as given, including null.
        this.destinationRelativeFolderPath = value;
    }

}
