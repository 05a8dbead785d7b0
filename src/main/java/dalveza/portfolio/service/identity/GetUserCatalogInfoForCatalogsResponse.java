/*
 * Wraps the reply to a user-catalog-info request as a list of UserCatalogInfo entries, filled by
 * JAXB through the field and read back through the one live list from getReturn.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.UserCatalogInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getUserCatalogInfoForCatalogsResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUserCatalogInfoForCatalogsResponse", propOrder = {
    "_return"
})
public class GetUserCatalogInfoForCatalogsResponse {

    // Repeated return elements map to list entries, and a nillable element sent as nil shows up as
    // a null entry.
    @XmlElement(name = "return", nillable = true)
    protected List<UserCatalogInfo> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<UserCatalogInfo> getReturn() {
        // The first read creates an empty list, so a reply with no return elements still gives
        // callers a list they can iterate or add to.
        if (_return == null) {
            _return = new ArrayList<UserCatalogInfo>();
        }
        return this._return;
    }

}
