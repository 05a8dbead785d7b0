/*
 * Holds the single DirectoryServiceDescription read from a response's return element; getReturn
 * gives null if the element was absent.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.DirectoryServiceDescription;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createDirectoryServiceResponse", propOrder = {
    "_return"
})
public class CreateDirectoryServiceResponse {

    // Mapped to the element name return, because that word is reserved in Java.
    @XmlElement(name = "return")
    protected DirectoryServiceDescription _return;

    public DirectoryServiceDescription getReturn() {
        return _return;
    }

    public void setReturn(DirectoryServiceDescription value) {
        this._return = value;
    }

}
