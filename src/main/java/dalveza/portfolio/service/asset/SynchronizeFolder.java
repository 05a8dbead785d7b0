package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for synchronizeFolder complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="synchronizeFolder">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="catalogId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="watchFolderId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="relativeFolderPath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "synchronizeFolder", propOrder = {
    "sessionId",
    "catalogId",
    "watchFolderId",
    "relativeFolderPath"
})
public class SynchronizeFolder {

    // XmlAccessType.FIELD binds these fields directly, so renaming a field renames its XML
    // element. The names must also match the propOrder list, which fixes the element order as
    // sessionId, catalogId, watchFolderId, relativeFolderPath.
    protected String sessionId;
    protected String catalogId;
    // All four elements have minOccurs="0". A field stays null when its element is absent and is
    // left out of the output when null, and nothing in this class checks that an id was supplied.
    protected String watchFolderId;
    // relativeFolderPath is stored exactly as given, with no separator or normalisation rule
    // applied here.
    protected String relativeFolderPath;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the catalogId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Sets the value of the catalogId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    /**
     * Gets the value of the watchFolderId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getWatchFolderId() {
        return watchFolderId;
    }

    /**
     * Sets the value of the watchFolderId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setWatchFolderId(String value) {
        this.watchFolderId = value;
    }

    /**
     * Gets the value of the relativeFolderPath property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getRelativeFolderPath() {
        return relativeFolderPath;
    }

    /**
     * Sets the value of the relativeFolderPath property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setRelativeFolderPath(String value) {
        this.relativeFolderPath = value;
    }

}
