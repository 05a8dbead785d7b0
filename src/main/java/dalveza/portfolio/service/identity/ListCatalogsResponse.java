/*
 * Holds the reply to a list-catalogs request as a list of Catalog entries that JAXB writes
 * straight into the field.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Catalog;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listCatalogsResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listCatalogsResponse", propOrder = {
    "_return"
})
public class ListCatalogsResponse {

    // Repeated return elements become list entries in order; an element sent as nil becomes a null
    // entry.
    @XmlElement(name = "return", nillable = true)
    protected List<Catalog> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<Catalog> getReturn() {
        // The first call creates an empty list, so callers never see null and their edits go into
        // this response.
        if (_return == null) {
            _return = new ArrayList<Catalog>();
        }
        return this._return;
    }

}
