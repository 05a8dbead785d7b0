/*
 * Holds a string and a list of IdentityMapping as the two request arguments, marshalled in the
 * order arg0 then arg1.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.IdentityMapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createIdentityMappings", propOrder = {
    "arg0",
    "arg1"
})
public class CreateIdentityMappings {

    protected String arg0;
    protected List<IdentityMapping> arg1;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    // Creates the list on first call and returns it live; with no setter, callers add mappings to
    // this list to fill the argument.
    public List<IdentityMapping> getArg1() {
        if (arg1 == null) {
            arg1 = new ArrayList<IdentityMapping>();
        }
        return this.arg1;
    }

}
