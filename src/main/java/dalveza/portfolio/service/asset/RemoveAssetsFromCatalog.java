package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The field order in propOrder is the element order on the wire. It must list every field below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeAssetsFromCatalog", propOrder = {
    "sessionId",
    "catalogId",
    "assets",
    "deleteOriginalFromDisk"
})
public class RemoveAssetsFromCatalog {

    protected String sessionId;
    protected String catalogId;
    // Assets to remove are chosen by a query rather than by a list of ids. A null query is simply
    // omitted from the XML.
    protected AssetQuery assets;
    // Being primitive, this is always written and is false unless set. Only an explicit true asks
    // for the original file to be deleted from disk.
    protected boolean deleteOriginalFromDisk;

    /**
     * Gets the value of the sessionId property.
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
     * Sets the value of the sessionId property.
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
     * Gets the value of the assets property.
     * 
     * @return
     *     possible object is
     *     {@link AssetQuery }
     *     
     */
    public AssetQuery getAssets() {
        return assets;
    }

    /**
     * Sets the value of the assets property.
     * 
     * @param value
     *     allowed object is
     *     {@link AssetQuery }
     *     
     */
    public void setAssets(AssetQuery value) {
        this.assets = value;
    }

    /**
     * Gets the value of the deleteOriginalFromDisk property.
     * 
     */
    public boolean isDeleteOriginalFromDisk() {
        return deleteOriginalFromDisk;
    }

    /**
     * Sets the value of the deleteOriginalFromDisk property.
     * 
     */
    public void setDeleteOriginalFromDisk(boolean value) {
        this.deleteOriginalFromDisk = value;
    }

}
