package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getWatchFoldersResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getWatchFoldersResponse", propOrder = {
    "_return"
})
public class GetWatchFoldersResponse {

    // Because the element is nillable, an entry sent as xsi:nil unmarshals as a null element.
    // Callers iterating the list should expect nulls.
    @XmlElement(name = "return", nillable = true)
    protected List<WatchFolder> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link WatchFolder }
     * 
     * 
     */
    public List<WatchFolder> getReturn() {
        // The list is created on first access, so this never returns null. An absent element and
        // an empty list look the same to callers.
        if (_return == null) {
            _return = new ArrayList<WatchFolder>();
        }
        return _return;
    }

}
