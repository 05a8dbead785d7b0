/*
 * Request body for adding a WatchFolder to a catalog within a session. It also carries two flags,
 * one for creating the folder on disk and one for combining child folders. The fields become XML
 * elements in the propOrder sequence.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addWatchFolder", propOrder = {
    "sessionId",
    "catalogId",
    "folder",
    "createFolderOnDisk",
    "combineChildFolders"
})
public class AddWatchFolder {

    protected String sessionId;
    protected String catalogId;
    // setFolder stores the reference, so any change to that WatchFolder before the request is sent
    // shows up in it.
    protected WatchFolder folder;
    // Both flags are primitive booleans that default to false, so an unset flag is written as
    // false rather than left out.
    protected boolean createFolderOnDisk;
    protected boolean combineChildFolders;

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

    public WatchFolder getFolder() {
        return folder;
    }

    public void setFolder(WatchFolder value) {
        this.folder = value;
    }

    public boolean isCreateFolderOnDisk() {
        return createFolderOnDisk;
    }

    public void setCreateFolderOnDisk(boolean value) {
        this.createFolderOnDisk = value;
    }

    public boolean isCombineChildFolders() {
        return combineChildFolders;
    }

    public void setCombineChildFolders(boolean value) {
        this.combineChildFolders = value;
    }

}
