/*
 * JAXB binding for the getFieldDefinitionsResponse XML type, mapping each return element to one
 * FieldDefinition in a list.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFieldDefinitionsResponse", propOrder = {
    "_return"
})
public class GetFieldDefinitionsResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<FieldDefinition> _return;

    // With no setter, the list returned here is the only way to fill it. It is created empty on
    // first call.
    public List<FieldDefinition> getReturn() {
        if (_return == null) {
            _return = new ArrayList<FieldDefinition>();
        }
        return this._return;
    }

}
