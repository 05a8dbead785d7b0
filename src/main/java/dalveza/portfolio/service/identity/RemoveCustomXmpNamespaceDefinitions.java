package dalveza.portfolio.service.identity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for removeCustomXmpNamespaceDefinitions complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeCustomXmpNamespaceDefinitions", propOrder = {
    "arg0",
    "arg1"
})
public class RemoveCustomXmpNamespaceDefinitions {

    protected String arg0;
    // Not nillable, unlike the string lists in the other request types here.
    protected List<String> arg1;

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

    /**
     * Gets the value of the arg1 property.
     * <p>
     */
    public List<String> getArg1() {
        // Never null. The list is created on first read and kept, so entries added to it are the
        // ones sent.
        if (arg1 == null) {
            arg1 = new ArrayList<String>();
        }
        return this.arg1;
    }

}
