/*
 * Holds the two arguments of a request for JAXB, a string and a list of NamespaceDefinition,
 * written in the order arg0 then arg1.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.NamespaceDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCustomXmpNamespaceDefinitions", propOrder = {
    "arg0",
    "arg1"
})
public class AddCustomXmpNamespaceDefinitions {

    protected String arg0;
    protected List<NamespaceDefinition> arg1;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    // Creates the list on first call and returns that same live list, not a copy. There is no
    // setter, so callers fill this argument by adding to the returned list, and the additions are
    // marshalled.
    public List<NamespaceDefinition> getArg1() {
        if (arg1 == null) {
            arg1 = new ArrayList<NamespaceDefinition>();
        }
        return this.arg1;
    }

}
