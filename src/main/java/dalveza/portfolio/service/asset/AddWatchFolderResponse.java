/*
 * Response carrying the WatchFolder returned for an add-watch-folder request.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addWatchFolderResponse", propOrder = {
    "_return"
})
public class AddWatchFolderResponse {

    // Mapped to an element named return, which is a Java keyword, so the field takes an
    // underscore.
    @XmlElement(name = "return")
    protected WatchFolder _return;

    public WatchFolder getReturn() {
        return _return;
    }

    public void setReturn(WatchFolder value) {
        this._return = value;
    }

}
