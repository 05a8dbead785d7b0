/*
 * Result options for an asset query: cluster options, a list of field names, a page size and a
 * starting index, in that XML order.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assetQueryResultOptions", propOrder = {
    "clusterOptions",
    "fieldNames",
    "pageSize",
    "startingIndex"
})
public class AssetQueryResultOptions {

    protected ClusterOptions clusterOptions;
    // Created lazily by getFieldNames, with no setter, so entries are added to the returned list.
    @XmlElement(nillable = true)
    protected List<String> fieldNames;
    // Both ints default to 0 when not set, and a primitive is always written, so 0 is sent rather
    // than nothing.
    protected int pageSize;
    protected int startingIndex;

    public ClusterOptions getClusterOptions() {
        return clusterOptions;
    }

    public void setClusterOptions(ClusterOptions value) {
        this.clusterOptions = value;
    }

    public List<String> getFieldNames() {
        if (fieldNames == null) {
            fieldNames = new ArrayList<String>();
        }
        return this.fieldNames;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int value) {
        this.pageSize = value;
    }

    public int getStartingIndex() {
        return startingIndex;
    }

    public void setStartingIndex(int value) {
        this.startingIndex = value;
    }

}
