/*
 * Request body for adding items to a gallery. It names the session, the catalog and the target
 * gallery, and uses an AssetQuery rather than a list of IDs to pick the items. JAXB reads and
 * writes the fields directly, in the propOrder sequence.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addItemsToGallery", propOrder = {
    "sessionId",
    "catalogId",
    "galleryId",
    "assets"
})
public class AddItemsToGallery {

    protected String sessionId;
    protected String catalogId;
    protected String galleryId;
    // Stays null until setAssets is called, because no default query is built.
    protected AssetQuery assets;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String value) {
        this.galleryId = value;
    }

    public AssetQuery getAssets() {
        return assets;
    }

    public void setAssets(AssetQuery value) {
        this.assets = value;
    }

}
