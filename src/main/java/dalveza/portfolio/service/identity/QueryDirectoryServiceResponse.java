package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.DirectoryServiceQueryResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for queryDirectoryServiceResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryDirectoryServiceResponse", propOrder = {
    "_return"
})
public class QueryDirectoryServiceResponse {

    // A single result, not a list. Unlike the list responses, the getter returns null when no
    // return element was received.
    @XmlElement(name = "return")
    protected DirectoryServiceQueryResult _return;

    /**
     * Gets the value of the return property.
     *
     */
    public DirectoryServiceQueryResult getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     */
    public void setReturn(DirectoryServiceQueryResult value) {
        this._return = value;
    }

}
