/*
 * Holds a string and a Catalog as the two arguments of a request, written in the order arg0 then
 * arg1.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCatalog", propOrder = {
    "arg0",
    "arg1"
})
public class CreateCatalog {

    protected String arg0;
    protected Catalog arg1;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    // Returns the same Catalog object that was set or unmarshalled, or null if neither happened.
    public Catalog getArg1() {
        return arg1;
    }

    public void setArg1(Catalog value) {
        this.arg1 = value;
    }

}
