/*
 * Carries one watch folder's settings between Java and XML. JAXB reads and writes the fields
 * directly, in propOrder order, and the getters and setters only copy values in and out with no
 * checks. An instance travels as a field of request types such as AddWatchFolder.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "watchFolder", propOrder = {
    "catalogingOptionsId",
    "currentStatus",
    "path",
    "removeMissingItems",
    "scanContinuouslyForChanges",
    "syncFrequencyInSeconds",
    "syncStartTimeInSecondsFromMidnight",
    "synchronize",
    "watchFolderId"
})
public class WatchFolder {

    protected String catalogingOptionsId;
    // The primitive int fields and removeMissingItems default to 0 or false when their element is
    // absent on unmarshal, and they are always written out. A caller therefore cannot tell an
    // unset value from a real zero or false.
    protected int currentStatus;
    protected String path;
    protected boolean removeMissingItems;
    // Boxed, unlike removeMissingItems, so it can stay null; JAXB leaves a null field out of the
    // XML instead of writing false.
    protected Boolean scanContinuouslyForChanges;
    protected int syncFrequencyInSeconds;
    protected int syncStartTimeInSecondsFromMidnight;
    // Gives this element the schema type string, so the value is exchanged as plain text.
    @XmlSchemaType(name = "string")
    protected SyncOptions synchronize;
    protected String watchFolderId;

    public String getCatalogingOptionsId() {
        return catalogingOptionsId;
    }

    public void setCatalogingOptionsId(String value) {
        this.catalogingOptionsId = value;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int value) {
        this.currentStatus = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isRemoveMissingItems() {
        return removeMissingItems;
    }

    public void setRemoveMissingItems(boolean value) {
        this.removeMissingItems = value;
    }

    // Returns the boxed value, which is null when never set or not sent; unboxing that into a
    // boolean without a check throws NullPointerException.
    public Boolean isScanContinuouslyForChanges() {
        return scanContinuouslyForChanges;
    }

    public void setScanContinuouslyForChanges(Boolean value) {
        this.scanContinuouslyForChanges = value;
    }

    public int getSyncFrequencyInSeconds() {
        return syncFrequencyInSeconds;
    }

    public void setSyncFrequencyInSeconds(int value) {
        this.syncFrequencyInSeconds = value;
    }

    public int getSyncStartTimeInSecondsFromMidnight() {
        return syncStartTimeInSecondsFromMidnight;
    }

    public void setSyncStartTimeInSecondsFromMidnight(int value) {
        this.syncStartTimeInSecondsFromMidnight = value;
    }

    public SyncOptions getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(SyncOptions value) {
        this.synchronize = value;
    }

    public String getWatchFolderId() {
        return watchFolderId;
    }

    public void setWatchFolderId(String value) {
        this.watchFolderId = value;
    }

}
