package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getWatchFolderResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getWatchFolderResponse", propOrder = {
    "_return"
})
public class GetWatchFolderResponse {

    // A Java field cannot be named return, so the field is _return and the annotation maps it to
    // the element name. The field is null when no element arrived.
    @XmlElement(name = "return")
    protected WatchFolder _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link WatchFolder }
     *     
     */
    public WatchFolder getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link WatchFolder }
     *     
     */
    public void setReturn(WatchFolder value) {
        this._return = value;
    }

}
