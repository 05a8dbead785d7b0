/*
 * Holds the NamespaceDefinition list read from a response element named return; the field is
 * called _return because return is a Java keyword.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.NamespaceDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCustomXmpNamespaceDefinitionsResponse", propOrder = {
    "_return"
})
public class AddCustomXmpNamespaceDefinitionsResponse {

    @XmlElement(name = "return")
    protected List<NamespaceDefinition> _return;

    // Never returns null: when no return element was read the field stays null, and this call
    // swaps in an empty list, so callers can loop without a check.
    public List<NamespaceDefinition> getReturn() {
        if (_return == null) {
            _return = new ArrayList<NamespaceDefinition>();
        }
        return this._return;
    }

}
