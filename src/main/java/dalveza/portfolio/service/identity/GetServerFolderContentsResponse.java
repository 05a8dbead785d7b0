/*
 * Holds the reply to a server-folder-contents request as a list of FileSystemObject entries, which
 * JAXB fills straight into the field because access is set to FIELD.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.FileSystemObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getServerFolderContentsResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerFolderContentsResponse", propOrder = {
    "_return"
})
public class GetServerFolderContentsResponse {

    // Each repeated return element becomes one list entry, and an entry sent as explicit nil
    // becomes null.
    @XmlElement(name = "return", nillable = true)
    protected List<FileSystemObject> _return;

    /**
     * Gets the value of the return property.
     * <p>
     */
    public List<FileSystemObject> getReturn() {
        // The list is made on first read, so an empty reply yields an empty list rather than null,
        // and callers edit this object's own list.
        if (_return == null) {
            _return = new ArrayList<FileSystemObject>();
        }
        return this._return;
    }

}
