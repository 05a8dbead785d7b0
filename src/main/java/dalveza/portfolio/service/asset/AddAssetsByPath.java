/*
 * Request body for adding assets by path. It carries a session ID, a catalog ID and a list of path
 * strings, written as XML elements in that order.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addAssetsByPath", propOrder = {
    "sessionId",
    "catalogId",
    "assetPaths"
})
public class AddAssetsByPath {

    protected String sessionId;
    protected String catalogId;
    // The list has no setter, so callers fill it through getAssetPaths.
    @XmlElement(nillable = true)
    protected List<String> assetPaths;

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

    // Creates the list on first call, so this never returns null, and returns the live list so
    // that added paths go into the request.
    public List<String> getAssetPaths() {
        if (assetPaths == null) {
            assetPaths = new ArrayList<String>();
        }
        return this.assetPaths;
    }

}
