/*
 * Holds the MetadataDefinition list read from a response's return element.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.MetadataDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addMetadataDefinitionsResponse", propOrder = {
    "_return"
})
public class AddMetadataDefinitionsResponse {

    // Because the element is nillable, an entry marked xsi:nil is unmarshalled as a null in this
    // list, so code walking it must check each element.
    @XmlElement(name = "return", nillable = true)
    protected List<MetadataDefinition> _return;

    // Swaps in an empty list when nothing was read, so the result is never null.
    public List<MetadataDefinition> getReturn() {
        if (_return == null) {
            _return = new ArrayList<MetadataDefinition>();
        }
        return this._return;
    }

}
