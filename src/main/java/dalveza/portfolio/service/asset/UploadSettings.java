package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for uploadSettings complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="uploadSettings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="catalogName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="createCatalog" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="locale" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="uploadFolder" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="uploadsEnabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "uploadSettings", propOrder = {
    "catalogName",
    "createCatalog",
    "locale",
    "uploadFolder",
    "uploadsEnabled"
})
public class UploadSettings {

    // catalogName, locale and uploadFolder are optional strings: null when absent, omitted when
    // null. No format check is applied to locale or uploadFolder here.
    protected String catalogName;
    // createCatalog and uploadsEnabled are primitives because their schema elements are required
    // booleans. They are always written, and a missing element on input leaves Java's default
    // false, indistinguishable from an explicit false.
    protected boolean createCatalog;
    protected String locale;
    protected String uploadFolder;
    // The propOrder list fixes these five elements in alphabetical order. Adding or renaming a
    // field means updating that list, or binding fails.
    protected boolean uploadsEnabled;

    /**
     * Gets the value of the catalogName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCatalogName() {
        return catalogName;
    }

    /**
     * Sets the value of the catalogName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCatalogName(String value) {
        this.catalogName = value;
    }

    /**
     * Gets the value of the createCatalog property.
     *
     */
    public boolean isCreateCatalog() {
        return createCatalog;
    }

    /**
     * Sets the value of the createCatalog property.
     *
     */
    public void setCreateCatalog(boolean value) {
        this.createCatalog = value;
    }

    /**
     * Gets the value of the locale property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLocale(String value) {
        this.locale = value;
    }

    /**
     * Gets the value of the uploadFolder property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUploadFolder() {
        return uploadFolder;
    }

    /**
     * Sets the value of the uploadFolder property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUploadFolder(String value) {
        this.uploadFolder = value;
    }

    /**
     * Gets the value of the uploadsEnabled property.
     *
     */
    public boolean isUploadsEnabled() {
        return uploadsEnabled;
    }

    /**
     * Sets the value of the uploadsEnabled property.
     *
     */
    public void setUploadsEnabled(boolean value) {
        this.uploadsEnabled = value;
    }

}
