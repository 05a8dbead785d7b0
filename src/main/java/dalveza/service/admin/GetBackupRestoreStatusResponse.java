package dalveza.service.admin;

import dalveza.portfolio.service.asset.BackupRestoreStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getBackupRestoreStatusResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBackupRestoreStatusResponse", propOrder = {
        "_return"
})
public class GetBackupRestoreStatusResponse
{

    // The field is named _return because return is a keyword. The annotation restores the element
    // name "return" for the status value.
    @XmlElement(name = "return")
    protected BackupRestoreStatus _return;

    /**
     * Gets the value of the return property.
     *
     */
    public BackupRestoreStatus getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     */
    public void setReturn(BackupRestoreStatus value)
    {
        this._return = value;
    }

}
