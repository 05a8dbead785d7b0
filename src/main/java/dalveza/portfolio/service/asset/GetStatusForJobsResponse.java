/*
 * JAXB binding for the getStatusForJobsResponse XML type, mapping each return element to one
 * JobStatus in a list.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStatusForJobsResponse", propOrder = {
    "_return"
})
public class GetStatusForJobsResponse {

    // nillable keeps null entries in the output as nil elements.
    @XmlElement(name = "return", nillable = true)
    protected List<JobStatus> _return;

    public List<JobStatus> getReturn() {
        if (_return == null) {
            _return = new ArrayList<JobStatus>();
        }
        return this._return;
    }

}
