/*
 * JAXB binding for the getCatalogingOptionsResponse XML type, holding one CatalogingOptions value
 * under the element name return.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCatalogingOptionsResponse", propOrder = {
    "_return"
})
public class GetCatalogingOptionsResponse {

    // The field is named _return because return is a Java keyword, and the annotation restores the
    // XML name.
    @XmlElement(name = "return")
    protected CatalogingOptions _return;

    public CatalogingOptions getReturn() {
        return _return;
    }

    public void setReturn(CatalogingOptions value) {
        this._return = value;
    }

}
