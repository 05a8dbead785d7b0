/*
 * Holds the MediaEngine list returned in a response's return element.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.MediaEngine;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addMediaEnginesResponse", propOrder = {
    "_return"
})
public class AddMediaEnginesResponse {

    // Renamed to return and nillable, so an entry sent as xsi:nil arrives as a null element of the
    // list; callers must expect nulls inside it.
    @XmlElement(name = "return", nillable = true)
    protected List<MediaEngine> _return;

    // Creates an empty list if nothing was read, so the method never returns null.
    public List<MediaEngine> getReturn() {
        if (_return == null) {
            _return = new ArrayList<MediaEngine>();
        }
        return this._return;
    }

}
