package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for backupConfig complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "backupConfig", propOrder = {
    "areBackupsScheduled",
    "areBackupsScheduledFriday",
    "areBackupsScheduledMonday",
    "areBackupsScheduledSaturday",
    "areBackupsScheduledSunday",
    "areBackupsScheduledThursday",
    "areBackupsScheduledTuesday",
    "areBackupsScheduledWednesday",
    "backupScheduledTime",
    "backupsDirectory",
    "backupsRetainCount",
    "defaultBackupsDirectory",
    "isEmailNotificationEnabled",
    "mostRecentBackupFilename",
    "nextScheduledBackup"
})
public class BackupConfig {

    // Field access means JAXB reads and writes these fields directly, not through the accessors.
    // Each field name is therefore also the XML element name and must stay in step with the
    // propOrder list; renaming one without the other breaks JAXB context creation. Primitive
    // booleans default to false when their element is absent, so a config with no schedule element
    // reads as not scheduled.
    protected boolean areBackupsScheduled;
    // The seven weekday flags are independent of each other and of areBackupsScheduled. Nothing
    // here keeps them consistent, so a day may be true while the master flag is false.
    protected boolean areBackupsScheduledFriday;
    protected boolean areBackupsScheduledMonday;
    protected boolean areBackupsScheduledSaturday;
    protected boolean areBackupsScheduledSunday;
    protected boolean areBackupsScheduledThursday;
    protected boolean areBackupsScheduledTuesday;
    protected boolean areBackupsScheduledWednesday;
    // Kept as a free-form string with no time format enforced, so parsing and validation are left
    // to the caller.
    protected String backupScheduledTime;
    protected String backupsDirectory;
    // Defaults to 0 when absent or never set. No range check is applied, so zero and negative
    // counts are stored as given.
    protected int backupsRetainCount;
    // Held separately from backupsDirectory; setting one never changes the other.
    protected String defaultBackupsDirectory;
    // The field keeps its is prefix, so the accessor comes out as isIsEmailNotificationEnabled.
    // The XML element name follows the field, not the accessor.
    protected boolean isEmailNotificationEnabled;
    // These string fields stay null until set or unmarshalled, so callers must handle null.
    protected String mostRecentBackupFilename;
    // Held as a plain string, not a date type, so this class does no ordering or comparison on it.
    protected String nextScheduledBackup;

    /**
     * Gets the value of the areBackupsScheduled property.
     * 
     */
    public boolean isAreBackupsScheduled() {
        return areBackupsScheduled;
    }

    /**
     * Sets the value of the areBackupsScheduled property.
     * 
     */
    public void setAreBackupsScheduled(boolean value) {
        this.areBackupsScheduled = value;
    }

    /**
     * Gets the value of the areBackupsScheduledFriday property.
     * 
     */
    public boolean isAreBackupsScheduledFriday() {
        return areBackupsScheduledFriday;
    }

    /**
     * Sets the value of the areBackupsScheduledFriday property.
     * 
     */
    public void setAreBackupsScheduledFriday(boolean value) {
        this.areBackupsScheduledFriday = value;
    }

    /**
     * Gets the value of the areBackupsScheduledMonday property.
     * 
     */
    public boolean isAreBackupsScheduledMonday() {
        return areBackupsScheduledMonday;
    }

    /**
     * Sets the value of the areBackupsScheduledMonday property.
     * 
     */
    public void setAreBackupsScheduledMonday(boolean value) {
        this.areBackupsScheduledMonday = value;
    }

    /**
     * Gets the value of the areBackupsScheduledSaturday property.
     * 
     */
    public boolean isAreBackupsScheduledSaturday() {
        return areBackupsScheduledSaturday;
    }

    /**
     * Sets the value of the areBackupsScheduledSaturday property.
     * 
     */
    public void setAreBackupsScheduledSaturday(boolean value) {
        this.areBackupsScheduledSaturday = value;
    }

    /**
     * Gets the value of the areBackupsScheduledSunday property.
     * 
     */
    public boolean isAreBackupsScheduledSunday() {
        return areBackupsScheduledSunday;
    }

    /**
     * Sets the value of the areBackupsScheduledSunday property.
     * 
     */
    public void setAreBackupsScheduledSunday(boolean value) {
        this.areBackupsScheduledSunday = value;
    }

    /**
     * Gets the value of the areBackupsScheduledThursday property.
     * 
     */
    public boolean isAreBackupsScheduledThursday() {
        return areBackupsScheduledThursday;
    }

    /**
     * Sets the value of the areBackupsScheduledThursday property.
     * 
     */
    public void setAreBackupsScheduledThursday(boolean value) {
        this.areBackupsScheduledThursday = value;
    }

    /**
     * Gets the value of the areBackupsScheduledTuesday property.
     * 
     */
    public boolean isAreBackupsScheduledTuesday() {
        return areBackupsScheduledTuesday;
    }

    /**
     * Sets the value of the areBackupsScheduledTuesday property.
     * 
     */
    public void setAreBackupsScheduledTuesday(boolean value) {
        this.areBackupsScheduledTuesday = value;
    }

    /**
     * Gets the value of the areBackupsScheduledWednesday property.
     * 
     */
    public boolean isAreBackupsScheduledWednesday() {
        return areBackupsScheduledWednesday;
    }

    /**
     * Sets the value of the areBackupsScheduledWednesday property.
     * 
     */
    public void setAreBackupsScheduledWednesday(boolean value) {
        this.areBackupsScheduledWednesday = value;
    }

    /**
     * Gets the value of the backupScheduledTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBackupScheduledTime() {
        return backupScheduledTime;
    }

    /**
     * Sets the value of the backupScheduledTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBackupScheduledTime(String value) {
        this.backupScheduledTime = value;
    }

    /**
     * Gets the value of the backupsDirectory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBackupsDirectory() {
        return backupsDirectory;
    }

    /**
     * Sets the value of the backupsDirectory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBackupsDirectory(String value) {
        this.backupsDirectory = value;
    }

    /**
     * Gets the value of the backupsRetainCount property.
     * 
     */
    public int getBackupsRetainCount() {
        return backupsRetainCount;
    }

    /**
     * Sets the value of the backupsRetainCount property.
     * 
     */
    public void setBackupsRetainCount(int value) {
        this.backupsRetainCount = value;
    }

    /**
     * Gets the value of the defaultBackupsDirectory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultBackupsDirectory() {
        return defaultBackupsDirectory;
    }

    /**
     * Sets the value of the defaultBackupsDirectory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultBackupsDirectory(String value) {
        this.defaultBackupsDirectory = value;
    }

    /**
     * Gets the value of the isEmailNotificationEnabled property.
     * 
     */
    public boolean isIsEmailNotificationEnabled() {
        return isEmailNotificationEnabled;
    }

    /**
     * Sets the value of the isEmailNotificationEnabled property.
     * 
     */
    public void setIsEmailNotificationEnabled(boolean value) {
        this.isEmailNotificationEnabled = value;
    }

    /**
     * Gets the value of the mostRecentBackupFilename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMostRecentBackupFilename() {
        return mostRecentBackupFilename;
    }

    /**
     * Sets the value of the mostRecentBackupFilename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMostRecentBackupFilename(String value) {
        this.mostRecentBackupFilename = value;
    }

    /**
     * Gets the value of the nextScheduledBackup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNextScheduledBackup() {
        return nextScheduledBackup;
    }

    /**
     * Sets the value of the nextScheduledBackup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNextScheduledBackup(String value) {
        this.nextScheduledBackup = value;
    }

}
