package dalveza.service.admin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getBackupRestoreStatus complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBackupRestoreStatus", propOrder = {
        "arg0"
})
public class GetBackupRestoreStatus
{

    // Field access makes arg0 the XML element name, so a rename changes the expected message
    // layout.
    protected String arg0;

    /**
     * Gets the value of the arg0 property.
     *
     */
    public String getArg0()
    {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     *
     */
    public void setArg0(String value)
    {
        this.arg0 = value;
    }

}
