/*
 * Holds the single Catalog read from a response's return element. Unlike the list responses,
 * getReturn can give null when that element is absent.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCatalogResponse", propOrder = {
    "_return"
})
public class CreateCatalogResponse {

    // Named return in XML, since return is a Java keyword and cannot be a field name.
    @XmlElement(name = "return")
    protected Catalog _return;

    public Catalog getReturn() {
        return _return;
    }

    public void setReturn(Catalog value) {
        this._return = value;
    }

}
