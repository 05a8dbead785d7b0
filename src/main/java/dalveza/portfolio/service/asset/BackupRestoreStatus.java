package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the fields directly, so field names are the element names and must match
 * propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "backupRestoreStatus", propOrder = {
    "currentOperationState",
    "faultCode",
    "lastCompleteDate",
    "spaceAvailable",
    "spaceRequired"
})
public class BackupRestoreStatus {

    // Written as an XML string holding the constant name. The field stays null when the element is
    // missing, so callers must not assume a state is always present.
    @XmlSchemaType(name = "string")
    protected BackupRestoreState currentOperationState;
    // Primitive fields default to 0 when their element is absent, so a zero fault code cannot be
    // told apart from one that was never sent.
    protected int faultCode;
    protected String lastCompleteDate;
    // Both are longs. This class neither compares available with required space nor checks either
    // for sign.
    protected long spaceAvailable;
    protected long spaceRequired;

    /**
     * Gets the value of the currentOperationState property.
     *
     * @return possible object is
     * {@link BackupRestoreState }
     *
     */
    public BackupRestoreState getCurrentOperationState() {
        return currentOperationState;
    }

    /**
     * Sets the value of the currentOperationState property.
     *
     * @param value allowed object is
     * {@link BackupRestoreState }
     *
     */
    public void setCurrentOperationState(BackupRestoreState value) {
        this.currentOperationState = value;
    }

    /**
     * Gets the value of the faultCode property.
     *
     */
    public int getFaultCode() {
        return faultCode;
    }

    /**
     * Sets the value of the faultCode property.
     *
     */
    public void setFaultCode(int value) {
        this.faultCode = value;
    }

    /**
     * Gets the value of the lastCompleteDate property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getLastCompleteDate() {
        return lastCompleteDate;
    }

    /**
     * Sets the value of the lastCompleteDate property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setLastCompleteDate(String value) {
        this.lastCompleteDate = value;
    }

    /**
     * Gets the value of the spaceAvailable property.
     *
     */
    public long getSpaceAvailable() {
        return spaceAvailable;
    }

    /**
     * Sets the value of the spaceAvailable property.
     *
     */
    public void setSpaceAvailable(long value) {
        this.spaceAvailable = value;
    }

    /**
     * Gets the value of the spaceRequired property.
     *
     */
    public long getSpaceRequired() {
        return spaceRequired;
    }

    /**
     * Sets the value of the spaceRequired property.
     *
     */
    public void setSpaceRequired(long value) {
        this.spaceRequired = value;
    }

}
