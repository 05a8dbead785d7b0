package dalveza.service.admin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for backup complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "backup", propOrder = {
        "arg0"
})
public class Backup
{

    // With field access the field name is the XML element name, so renaming arg0 changes the
    // message format.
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
