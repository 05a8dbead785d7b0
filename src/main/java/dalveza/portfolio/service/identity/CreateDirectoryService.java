/*
 * Holds a string and a DirectoryServiceDescription as the two arguments of a request, written in
 * the order arg0 then arg1.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.DirectoryServiceDescription;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createDirectoryService", propOrder = {
    "arg0",
    "arg1"
})
public class CreateDirectoryService {

    protected String arg0;
    protected DirectoryServiceDescription arg1;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    // Returns the stored object, not a copy, or null when nothing was set or read.
    public DirectoryServiceDescription getArg1() {
        return arg1;
    }

    public void setArg1(DirectoryServiceDescription value) {
        this.arg1 = value;
    }

}
