package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for updateGallery complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="updateGallery">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="catalogId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="gallery" type="gallery" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateGallery", propOrder = {
    "sessionId",
    "catalogId",
    "gallery"
})
public class UpdateGallery {

    // All three elements are optional, so any field may be null after unmarshalling. A null field
    // is left out of the output rather than written as nil.
    protected String sessionId;
    protected String catalogId;
    // setGallery stores the given object itself, so changes made to that Gallery afterwards appear
    // in this request.
    protected Gallery gallery;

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
     * Gets the value of the gallery property.
     *
     * @return possible object is {@link Gallery }
     *
     */
    public Gallery getGallery() {
        return gallery;
    }

    /**
     * Sets the value of the gallery property.
     *
     * @param value allowed object is {@link Gallery }
     *
     */
    public void setGallery(Gallery value) {
        this.gallery = value;
    }

}
