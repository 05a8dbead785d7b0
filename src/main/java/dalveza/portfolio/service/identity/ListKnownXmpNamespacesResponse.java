/*
 * Holds the reply to a list-known-XMP-namespaces request as a list of NamespaceDefinition entries,
 * filled by JAXB through the field.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.NamespaceDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listKnownXmpNamespacesResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listKnownXmpNamespacesResponse", propOrder = {
    "_return"
})
public class ListKnownXmpNamespacesResponse {

    // Unlike the sibling responses, this element is not marked nillable, so the schema does not
    // allow a nil entry here.
    @XmlElement(name = "return")
    protected List<NamespaceDefinition> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<NamespaceDefinition> getReturn() {
        // Lazy creation gives callers an empty list, not null, when no return elements arrived,
        // and returns the same list on every call.
        if (_return == null) {
            _return = new ArrayList<NamespaceDefinition>();
        }
        return this._return;
    }

}
