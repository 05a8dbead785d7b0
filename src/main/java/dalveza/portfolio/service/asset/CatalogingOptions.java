package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for catalogingOptions complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "catalogingOptions", propOrder = {
    "extractMetadata",
    "indexDocumentText",
    "keywordsFromPathStyle",
    "locale",
    "parseKeywords",
    "smartKeywordsSettings",
    "thumbnailSize",
    "useConstrainedIngest"
})
public class CatalogingOptions {

    // Field access binds fields directly. Every primitive here defaults to false or 0 when its
    // element is absent, so options read from a sparse message turn every feature off and have a
    // zero thumbnail size.
    protected boolean extractMetadata;
    protected boolean indexDocumentText;
    // Held as a long rather than an enum or flag set, and this class checks no allowed values.
    protected long keywordsFromPathStyle;
    // A plain string that stays null until set; no locale parsing or validation happens here.
    protected String locale;
    protected boolean parseKeywords;
    // The nested settings object is null unless set, so check it before reading.
    protected SmartKeywordsSettings smartKeywordsSettings;
    // No range check is applied, so zero and negative sizes are stored as given.
    protected int thumbnailSize;
    protected boolean useConstrainedIngest;

    /**
     * Gets the value of the extractMetadata property.
     * 
     */
    public boolean isExtractMetadata() {
        return extractMetadata;
    }

    /**
     * Sets the value of the extractMetadata property.
     * 
     */
    public void setExtractMetadata(boolean value) {
        this.extractMetadata = value;
    }

    /**
     * Gets the value of the indexDocumentText property.
     * 
     */
    public boolean isIndexDocumentText() {
        return indexDocumentText;
    }

    /**
     * Sets the value of the indexDocumentText property.
     * 
     */
    public void setIndexDocumentText(boolean value) {
        this.indexDocumentText = value;
    }

    /**
     * Gets the value of the keywordsFromPathStyle property.
     * 
     */
    public long getKeywordsFromPathStyle() {
        return keywordsFromPathStyle;
    }

    /**
     * Sets the value of the keywordsFromPathStyle property.
     * 
     */
    public void setKeywordsFromPathStyle(long value) {
        this.keywordsFromPathStyle = value;
    }

    /**
     * Gets the value of the locale property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocale(String value) {
        this.locale = value;
    }

    /**
     * Gets the value of the parseKeywords property.
     * 
     */
    public boolean isParseKeywords() {
        return parseKeywords;
    }

    /**
     * Sets the value of the parseKeywords property.
     * 
     */
    public void setParseKeywords(boolean value) {
        this.parseKeywords = value;
    }

    /**
     * Gets the value of the smartKeywordsSettings property.
     * 
     * @return
     *     possible object is
     *     {@link SmartKeywordsSettings }
     *     
     */
    public SmartKeywordsSettings getSmartKeywordsSettings() {
        return smartKeywordsSettings;
    }

    /**
     * Sets the value of the smartKeywordsSettings property.
     * 
     * @param value
     *     allowed object is
     *     {@link SmartKeywordsSettings }
     *     
     */
    public void setSmartKeywordsSettings(SmartKeywordsSettings value) {
        this.smartKeywordsSettings = value;
    }

    /**
     * Gets the value of the thumbnailSize property.
     * 
     */
    public int getThumbnailSize() {
        return thumbnailSize;
    }

    /**
     * Sets the value of the thumbnailSize property.
     * 
     */
    public void setThumbnailSize(int value) {
        this.thumbnailSize = value;
    }

    /**
     * Gets the value of the useConstrainedIngest property.
     * 
     */
    public boolean isUseConstrainedIngest() {
        return useConstrainedIngest;
    }

    /**
     * Sets the value of the useConstrainedIngest property.
     * 
     */
    public void setUseConstrainedIngest(boolean value) {
        this.useConstrainedIngest = value;
    }

}
