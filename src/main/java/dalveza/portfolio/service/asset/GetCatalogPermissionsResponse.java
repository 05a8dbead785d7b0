/*
 * Binds the getCatalogPermissionsResponse XML type through JAXB. Its repeated return element maps
 * onto a list of CatalogPermissions, which JAXB reads and writes directly as a field.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCatalogPermissionsResponse", propOrder = {
    "_return"
})
public class GetCatalogPermissionsResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<CatalogPermissions> _return;

    // Creates the list on first use and returns that same instance on later calls. There is no
    // setter, so callers add entries to the list this returns.
    public List<CatalogPermissions> getReturn() {
        if (_return == null) {
            _return = new ArrayList<CatalogPermissions>();
        }
        return this._return;
    }

}
