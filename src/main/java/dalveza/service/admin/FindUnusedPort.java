package dalveza.service.admin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for findUnusedPort complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findUnusedPort", propOrder = {
        "arg0"
})
public class FindUnusedPort
{

    // Field access maps this field to the element arg0, so renaming it alters the message format.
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
