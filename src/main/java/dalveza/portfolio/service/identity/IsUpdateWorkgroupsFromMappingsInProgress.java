package dalveza.portfolio.service.identity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for isUpdateWorkgroupsFromMappingsInProgress complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isUpdateWorkgroupsFromMappingsInProgress", propOrder = {
    "arg0"
})
public class IsUpdateWorkgroupsFromMappingsInProgress {

    // Bound to element arg0 by field access. The field name must keep matching the propOrder
    // entry.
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
