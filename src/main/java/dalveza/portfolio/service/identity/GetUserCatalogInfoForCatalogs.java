package dalveza.portfolio.service.identity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getUserCatalogInfoForCatalogs complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUserCatalogInfoForCatalogs", propOrder = {
    "arg0",
    "arg1"
})
public class GetUserCatalogInfoForCatalogs {

    protected String arg0;
    // nillable lets a null entry in this list be written as an element marked nil.
    @XmlElement(nillable = true)
    protected List<String> arg1;

    /**
     * Gets the value of the arg0 property.
     *
     */
    public String getArg0() {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     *
     */
    public void setArg0(String value) {
        this.arg0 = value;
    }

    /**
     * Gets the value of the arg1 property.
     * <p>
     */
    public List<String> getArg1() {
        // Creates the list on first use so it is never null. Add catalog entries to the returned
        // list directly.
        if (arg1 == null) {
            arg1 = new ArrayList<String>();
        }
        return this.arg1;
    }

}
