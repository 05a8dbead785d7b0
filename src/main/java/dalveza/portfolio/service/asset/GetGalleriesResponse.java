/*
 * JAXB binding for the getGalleriesResponse XML type, mapping repeated return elements onto a list
 * of Gallery.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getGalleriesResponse", propOrder = {
    "_return"
})
public class GetGalleriesResponse {

    // Unlike GetCatalogsResponse and similar list responses, this element is not nillable, so null
    // entries are not written as nil elements.
    @XmlElement(name = "return")
    protected List<Gallery> _return;

    public List<Gallery> getReturn() {
        if (_return == null) {
            _return = new ArrayList<Gallery>();
        }
        return this._return;
    }

}
