/*
 * Holds a string and a Role as the two arguments of a request, marshalled in the order arg0 then
 * arg1.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Role;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createRole", propOrder = {
    "arg0",
    "arg1"
})
public class CreateRole {

    protected String arg0;
    protected Role arg1;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    // Returns the stored Role object itself, or null when none was set or read.
    public Role getArg1() {
        return arg1;
    }

    public void setArg1(Role value) {
        this.arg1 = value;
    }

}
