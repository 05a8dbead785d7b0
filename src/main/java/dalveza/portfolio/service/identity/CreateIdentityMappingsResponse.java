/*
 * Holds the IdentityMapping list read from a response's return element.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.IdentityMapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createIdentityMappingsResponse", propOrder = {
    "_return"
})
public class CreateIdentityMappingsResponse {

    @XmlElement(name = "return")
    protected List<IdentityMapping> _return;

    // Creates an empty list when no return element was read, so callers never get null; later
    // calls return the same list.
    public List<IdentityMapping> getReturn() {
        if (_return == null) {
            _return = new ArrayList<IdentityMapping>();
        }
        return this._return;
    }

}
