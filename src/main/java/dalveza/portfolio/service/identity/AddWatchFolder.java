/*
 * Holds four request arguments for JAXB, two strings, a WatchFolder and a boolean, marshalled in
 * the order arg0 to arg3.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.WatchFolder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addWatchFolder", propOrder = {
    "arg0",
    "arg1",
    "arg2",
    "arg3"
})
public class AddWatchFolder {

    protected String arg0;
    protected String arg1;
    protected WatchFolder arg2;
    // A primitive boolean, so it is always written and reads as false when its element is absent.
    protected boolean arg3;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String value) {
        this.arg1 = value;
    }

    // Returns the stored WatchFolder itself, not a copy, so changes made through the returned
    // object alter what gets marshalled.
    public WatchFolder getArg2() {
        return arg2;
    }

    public void setArg2(WatchFolder value) {
        this.arg2 = value;
    }

    public boolean isArg3() {
        return arg3;
    }

    public void setArg3(boolean value) {
        this.arg3 = value;
    }

}
