/*
 * Holds a string and a list of UserCatalogInfo as the two request arguments, marshalled in the
 * order arg0 then arg1.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.UserCatalogInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addOrUpdateUserCatalogInfo", propOrder = {
    "arg0",
    "arg1"
})
public class AddOrUpdateUserCatalogInfo {

    protected String arg0;
    // nillable makes a null entry in the list go out as an element marked xsi:nil, so nulls keep
    // their place instead of being skipped.
    @XmlElement(nillable = true)
    protected List<UserCatalogInfo> arg1;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    // Creates the list on first use and returns it live; callers fill the argument by adding
    // entries, since no setter exists.
    public List<UserCatalogInfo> getArg1() {
        if (arg1 == null) {
            arg1 = new ArrayList<UserCatalogInfo>();
        }
        return this.arg1;
    }

}
