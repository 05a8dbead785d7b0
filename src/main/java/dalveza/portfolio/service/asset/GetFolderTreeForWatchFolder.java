/*
 * JAXB binding for the getFolderTreeForWatchFolder XML type, carrying the sessionId, catalogId and
 * watchFolderId strings in that fixed element order.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFolderTreeForWatchFolder", propOrder = {
    "sessionId",
    "catalogId",
    "watchFolderId"
})
public class GetFolderTreeForWatchFolder {

    // These are the same three fields as in GetDetailsForWatchFolder; the two classes differ only
    // in the XML type name they bind to. Each field stays null until set, and a null field
    // produces no element.
    protected String sessionId;
    protected String catalogId;
    protected String watchFolderId;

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

    public String getWatchFolderId() {
        return watchFolderId;
    }

    public void setWatchFolderId(String value) {
        this.watchFolderId = value;
    }

}
