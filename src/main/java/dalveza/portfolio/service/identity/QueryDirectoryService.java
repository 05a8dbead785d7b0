package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Attribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for queryDirectoryService complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryDirectoryService", propOrder = {
    "arg0",
    "arg1",
    "arg2",
    "arg3"
})
public class QueryDirectoryService {

    // Elements are written in propOrder order, arg0 to arg3, whatever order the fields are set in.
    protected String arg0;
    protected String arg1;
    protected List<Attribute> arg2;
    // Only arg3 is nillable, so null strings in it can be sent as nil elements. Nulls in arg2 are
    // not marked that way.
    @XmlElement(nillable = true)
    protected List<String> arg3;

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
     *
     */
    public String getArg1() {
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     *
     */
    public void setArg1(String value) {
        this.arg1 = value;
    }

    /**
     * Gets the value of the arg2 property.
     * <p>
     */
    public List<Attribute> getArg2() {
        // Both list getters create and keep an empty list when unset. Callers fill arg2 and arg3
        // through the returned lists.
        if (arg2 == null) {
            arg2 = new ArrayList<Attribute>();
        }
        return this.arg2;
    }

    /**
     * Gets the value of the arg3 property.
     * <p>
     */
    public List<String> getArg3() {
        if (arg3 == null) {
            arg3 = new ArrayList<String>();
        }
        return this.arg3;
    }

}
