/*
 * Wraps the list of items that a directory service query returns; the items are bound to repeated
 * items elements.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directoryServiceQueryResult", propOrder = {"items"})
public class DirectoryServiceQueryResult
{

    // nillable lets a null entry in the list marshal as an element marked xsi:nil instead of being
    // dropped.
    @XmlElement(nillable = true)
    protected List<DirectoryServiceQueryResultItem> items;

    public List<DirectoryServiceQueryResultItem> getItems()
    {
        // Lazy creation keeps getItems from ever returning null; results are added to the returned
        // list.
        if (items == null)
        {
            items = new ArrayList<DirectoryServiceQueryResultItem>();
        }
        return this.items;
    }

}
