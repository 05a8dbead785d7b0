/*
 * JAXB binding for the getServerSystemInformationResponse XML type, exposing its return elements
 * as a list of Attribute.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerSystemInformationResponse", propOrder = {
    "_return"
})
public class GetServerSystemInformationResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<Attribute> _return;

    // Creates an empty list when none exists and returns the same stored list afterwards, so
    // changes made through it persist.
    public List<Attribute> getReturn() {
        if (_return == null) {
            _return = new ArrayList<Attribute>();
        }
        return this._return;
    }

}
