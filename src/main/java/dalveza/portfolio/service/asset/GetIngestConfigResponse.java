/*
 * JAXB binding for the getIngestConfigResponse XML type, whose single return element maps to an
 * IngestConfig value.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getIngestConfigResponse", propOrder = {
    "_return"
})
public class GetIngestConfigResponse {

    // Named _return because return is a reserved word in Java.
    @XmlElement(name = "return")
    protected IngestConfig _return;

    public IngestConfig getReturn() {
        return _return;
    }

    public void setReturn(IngestConfig value) {
        this._return = value;
    }

}
