package dalveza.service.admin;

import dalveza.portfolio.service.asset.BackupConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getBackupConfigResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBackupConfigResponse", propOrder = {
        "_return"
})
public class GetBackupConfigResponse
{

    // The field is named _return because return is a keyword. The annotation keeps the XML element
    // named "return" for the config.
    @XmlElement(name = "return")
    protected BackupConfig _return;

    /**
     * Gets the value of the return property.
     *
     */
    public BackupConfig getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     */
    public void setReturn(BackupConfig value)
    {
        this._return = value;
    }

}
