/*
 * JAXB binding for the getTaskPresetsResponse XML type, mapping repeated return elements onto a
 * list of Task.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTaskPresetsResponse", propOrder = {
    "_return"
})
public class GetTaskPresetsResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<Task> _return;

    // Replaces a null list with an empty one, so a response without return elements reads as empty
    // rather than null.
    public List<Task> getReturn() {
        if (_return == null) {
            _return = new ArrayList<Task>();
        }
        return this._return;
    }

}
