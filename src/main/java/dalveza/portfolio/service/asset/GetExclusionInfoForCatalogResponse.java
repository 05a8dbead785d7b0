/*
 * JAXB binding for the getExclusionInfoForCatalogResponse XML type, holding a single ExclusionInfo
 * under the return element.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getExclusionInfoForCatalogResponse", propOrder = {
    "_return"
})
public class GetExclusionInfoForCatalogResponse {

    @XmlElement(name = "return")
    protected ExclusionInfo _return;

    // Returns null when no value was set or read in, since nothing creates a default.
    public ExclusionInfo getReturn() {
        return _return;
    }

    public void setReturn(ExclusionInfo value) {
        this._return = value;
    }

}
