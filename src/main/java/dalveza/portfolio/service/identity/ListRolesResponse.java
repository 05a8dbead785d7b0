/*
 * Holds the reply to a list-roles request as a list of Role entries, written by JAXB directly into
 * the field.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Role;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listRolesResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listRolesResponse", propOrder = {
    "_return"
})
public class ListRolesResponse {

    // Each return element maps to one entry, and a nil element becomes a null entry.
    @XmlElement(name = "return", nillable = true)
    protected List<Role> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<Role> getReturn() {
        // The list is built on first access, so callers always get the same non-null list to read
        // or extend.
        if (_return == null) {
            _return = new ArrayList<Role>();
        }
        return this._return;
    }

}
