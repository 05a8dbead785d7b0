/*
 * Holds the reply to a list-media-engines request as a list of MediaEngine entries that JAXB fills
 * through the field, in propOrder order.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.MediaEngine;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listMediaEnginesResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listMediaEnginesResponse", propOrder = {
    "_return"
})
public class ListMediaEnginesResponse {

    // One entry per return element, and a nillable element sent as nil lands in the list as null.
    @XmlElement(name = "return", nillable = true)
    protected List<MediaEngine> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<MediaEngine> getReturn() {
        // The first read makes an empty list, so an empty reply still yields a list, and later
        // edits change this object.
        if (_return == null) {
            _return = new ArrayList<MediaEngine>();
        }
        return this._return;
    }

}
