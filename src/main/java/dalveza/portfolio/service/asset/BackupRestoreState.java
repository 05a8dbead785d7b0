/*
 * Enumerates backup and restore progress states bound to the XML enumeration backupRestoreState,
 * where each constant's XML text is its exact name.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for backupRestoreState.
 * 
 */
@XmlType(name = "backupRestoreState")
@XmlEnum
public enum BackupRestoreState {

    BACKUP_PREFLIGHT,
    BACKUP_SHUTTING_DOWN_SERVER,
    BACKUP_BACKING_UP_DATA,
    BACKUP_RESTARTING_SERVER,
    BACKUP_COMPLETE,
    BACKUP_FAILED,
    BACKUP_CANCELLED,
    RESTORE_SHUTTING_DOWN_SERVER,
    RESTORE_RESTORE_DATA,
    RESTORE_RESTARTING_SERVER,
    RESTORE_COMPLETE,
    RESTORE_FAILED,
    NONE;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws for unknown text, so "backup_complete" fails.
     */
    public static BackupRestoreState fromValue(String v) {
        return valueOf(v);
    }

}
