package dalveza.service.admin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getBrandingSettings complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBrandingSettings", propOrder = {
        "arg0"
})
public class GetBrandingSettings
{

    // The element is named after this field under field access, so renaming arg0 changes the XML
    // message shape.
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
