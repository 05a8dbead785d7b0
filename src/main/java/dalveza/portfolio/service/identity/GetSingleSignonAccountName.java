package dalveza.portfolio.service.identity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getSingleSignonAccountName complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSingleSignonAccountName", propOrder = {
    "arg0"
})
public class GetSingleSignonAccountName {

    // Sent as element arg0. With field access the field name is the element name, so it must stay
    // arg0.
    protected String arg0;

    /**
     * Gets the value of the arg0 property.
     *
     */
    public String getArg0() {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     *
     */
    public void setArg0(String value) {
        this.arg0 = value;
    }

}
