/*
 * Holds the reply to a list-catalog-types request as a list of CatalogType entries, filled by JAXB
 * through the field and exposed only through getReturn.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.CatalogType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listCatalogTypesResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listCatalogTypesResponse", propOrder = {
    "_return"
})
public class ListCatalogTypesResponse {

    // Each return element adds one entry, and nillable lets the reply carry a nil entry that
    // becomes null in the list.
    @XmlElement(name = "return", nillable = true)
    protected List<CatalogType> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<CatalogType> getReturn() {
        // Creating the list on demand means no reply, or an empty one, still gives an empty,
        // modifiable list instead of null.
        if (_return == null) {
            _return = new ArrayList<CatalogType>();
        }
        return this._return;
    }

}
