/*
 * Holds the FieldDefinition list carried in a response's return element, bound by field.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.FieldDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addFieldDefinitionsResponse", propOrder = {
    "_return"
})
public class AddFieldDefinitionsResponse {

    @XmlElement(name = "return")
    protected List<FieldDefinition> _return;

    // Creates an empty list when none was unmarshalled, so the result is never null; later calls
    // return that same list object.
    public List<FieldDefinition> getReturn() {
        if (_return == null) {
            _return = new ArrayList<FieldDefinition>();
        }
        return this._return;
    }

}
