/*
 * Holds a string and a list of MetadataDefinition as the two request arguments, written in the
 * order arg0 then arg1.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.MetadataDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addMetadataDefinitions", propOrder = {
    "arg0",
    "arg1"
})
public class AddMetadataDefinitions {

    protected String arg0;
    // nillable keeps null entries of the list in the XML as xsi:nil elements rather than omitting
    // them, so the receiver sees the same count and positions.
    @XmlElement(nillable = true)
    protected List<MetadataDefinition> arg1;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    // Lazily creates the list and returns it live; there is no setter, so the argument is built by
    // adding to this list.
    public List<MetadataDefinition> getArg1() {
        if (arg1 == null) {
            arg1 = new ArrayList<MetadataDefinition>();
        }
        return this.arg1;
    }

}
