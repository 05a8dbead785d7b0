/*
 * Holds the reply to a list-users request as a list of User entries that JAXB fills through the
 * field.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.User;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listUsersResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listUsersResponse", propOrder = {
    "_return"
})
public class ListUsersResponse {

    // Repeated return elements map to entries in order, and a nil element maps to null.
    @XmlElement(name = "return", nillable = true)
    protected List<User> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<User> getReturn() {
        // The first call creates an empty list, so getReturn never returns null and hands back
        // this response's own list.
        if (_return == null) {
            _return = new ArrayList<User>();
        }
        return this._return;
    }

}
