/*
 * Holds the reply to a server-system-information request as a list of Attribute entries that JAXB
 * writes directly into the field, with element order fixed by propOrder.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Attribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getServerSystemInformationResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerSystemInformationResponse", propOrder = {
    "_return"
})
public class GetServerSystemInformationResponse {

    // Maps every return element to one entry; nillable lets an entry arrive as nil and sit in the
    // list as null.
    @XmlElement(name = "return", nillable = true)
    protected List<Attribute> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<Attribute> getReturn() {
        // Lazy creation means getReturn never returns null, and changes to the returned list
        // change this response.
        if (_return == null) {
            _return = new ArrayList<Attribute>();
        }
        return this._return;
    }

}
