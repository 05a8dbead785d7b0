/*
 * Holds the NestedValue list carried in a response's return element.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.NestedValue;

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

    // Not nillable, unlike the media engine and metadata responses, so an entry sent as xsi:nil is
    // not read back as a list entry.
    @XmlElement(name = "return")
    protected List<NestedValue> _return;

    // Creates the list on first call if none was read, so the method never returns null.
    public List<NestedValue> getReturn() {
        if (_return == null) {
            _return = new ArrayList<NestedValue>();
        }
        return this._return;
    }

}
