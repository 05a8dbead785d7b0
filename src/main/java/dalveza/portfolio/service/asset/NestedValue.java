/*
 * A JAXB tree node that holds one string value and child nodes of the same type, so a structured
 * value can nest to any depth; fields are bound directly, value before children.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nestedValue complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nestedValue", propOrder = {
    "value", "children"
})
public class NestedValue {

    protected String value;
    protected List<NestedValue> children;

    /**
     * Gets the value of the value property.
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the children property, a live list that is never null.
     * 
     */
    public List<NestedValue> getChildren() {
        // The list is made on first use rather than at construction, so a leaf read from XML has a
        // null field until asked; there is no setter, so children are added through the returned
        // list.
        if (children == null) {
            children = new ArrayList<NestedValue>();
        }
        return this.children;
    }

}
