/*
 * A JAXB data holder that pairs a name with a list of string values, bound through its fields and
 * written in the order name, then values.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for multiValuedAttribute complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "multiValuedAttribute", propOrder = {
    "name", "values"
})
public class MultiValuedAttribute {

    protected String name;
    protected List<String> values;

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the values property, a live list that is never null.
     * 
     */
    public List<String> getValues() {
        // The list is made on first use, so an object read from XML without values, or built
        // empty, still returns a list; there is no setter, so callers add to the returned list.
        if (values == null) {
            values = new ArrayList<String>();
        }
        return this.values;
    }

}
