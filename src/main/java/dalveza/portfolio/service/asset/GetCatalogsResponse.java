/*
 * JAXB binding for the getCatalogsResponse XML type, mapping each return element to one Catalog in
 * a list.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCatalogsResponse", propOrder = {
    "_return"
})
public class GetCatalogsResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<Catalog> _return;

    // Lazily creates the list and hands back the stored instance, so callers fill it through this
    // reference.
    public List<Catalog> getReturn() {
        if (_return == null) {
            _return = new ArrayList<Catalog>();
        }
        return this._return;
    }

}
