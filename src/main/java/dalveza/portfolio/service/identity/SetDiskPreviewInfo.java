package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.DiskPreviewInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bind directly and propOrder fixes the element sequence from arg0 to arg3. arg0 and arg1
 * are both strings, so swapping them in propOrder would silently swap their meaning on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setDiskPreviewInfo", propOrder = {
    "arg0",
    "arg1",
    "arg2",
    "arg3"
})
public class SetDiskPreviewInfo {

    protected String arg0;
    protected String arg1;
    protected DiskPreviewInfo arg2;
    // A primitive boolean cannot be null, so arg3 is always sent. Left unset, it goes out as
    // false, the same as an explicit false.
    protected boolean arg3;

    /**
     * Gets the value of the arg0 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArg0() {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg0(String value) {
        this.arg0 = value;
    }

    /**
     * Gets the value of the arg1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArg1() {
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg1(String value) {
        this.arg1 = value;
    }

    /**
     * Gets the value of the arg2 property.
     * 
     * @return
     *     possible object is
     *     {@link DiskPreviewInfo }
     *     
     */
    public DiskPreviewInfo getArg2() {
        return arg2;
    }

    /**
     * Sets the value of the arg2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiskPreviewInfo }
     *     
     */
    public void setArg2(DiskPreviewInfo value) {
        this.arg2 = value;
    }

    /**
     * Gets the value of the arg3 property.
     * 
     */
    public boolean isArg3() {
        return arg3;
    }

    /**
     * Sets the value of the arg3 property.
     * 
     */
    public void setArg3(boolean value) {
        this.arg3 = value;
    }

}
