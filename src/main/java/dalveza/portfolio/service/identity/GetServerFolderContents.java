package dalveza.portfolio.service.identity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getServerFolderContents complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerFolderContents", propOrder = {
    "arg0",
    "arg1",
    "arg2",
    "arg3"
})
public class GetServerFolderContents {

    // Field access binds each field to an element of the same name, in propOrder order. Renaming a
    // field changes the XML and breaks propOrder.
    protected String arg0;
    protected String arg1;
    // A boxed Boolean, so an absent element stays null rather than becoming false.
    protected Boolean arg2;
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
     *
     */
    public Boolean isArg2() {
        return arg2;
    }

    /**
     * Sets the value of the arg2 property.
     *
     */
    public void setArg2(Boolean value) {
        this.arg2 = value;
    }

    /**
     * Gets the value of the arg3 property.
     * <p>
     */
    public List<String> getArg3() {
        // Never returns null. An unset list is replaced by an empty one and kept, and with no
        // setter, callers fill this returned list.
        if (arg3 == null) {
            arg3 = new ArrayList<String>();
        }
        return this.arg3;
    }

}
