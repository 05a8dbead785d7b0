/*
 * Response holding the list of NestedValue objects returned for an add-nested-values request.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addNestedPredefinedValuesResponse", propOrder = {
    "_return"
})
public class AddNestedPredefinedValuesResponse {

    // The element is named return, which is a Java keyword, so the field takes an underscore.
    // getReturn creates the list lazily and never returns null.
    @XmlElement(name = "return")
    protected List<NestedValue> _return;

    public List<NestedValue> getReturn() {
        if (_return == null) {
            _return = new ArrayList<NestedValue>();
        }
        return this._return;
    }

}
