/*
 * JAXB binding for the getFolderTreeForWatchFolderResponse XML type, holding one Folder as its
 * return element.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFolderTreeForWatchFolderResponse", propOrder = {
    "_return"
})
public class GetFolderTreeForWatchFolderResponse {

    // Stays null unless it is set or read from a return element.
    @XmlElement(name = "return")
    protected Folder _return;

    public Folder getReturn() {
        return _return;
    }

    public void setReturn(Folder value) {
        this._return = value;
    }

}
