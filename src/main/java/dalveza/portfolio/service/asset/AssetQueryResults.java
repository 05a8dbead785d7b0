/*
 * Results of an asset query: the matching assets, any clusters, a query cache ID and a total
 * count.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assetQueryResults", propOrder = {
    "assets",
    "clusters",
    "queryCacheId",
    "totalNumberOfAssets"
})
public class AssetQueryResults {

    @XmlElement(nillable = true)
    protected List<Asset> assets;
    @XmlElement(nillable = true)
    protected List<Cluster> clusters;
    // Required and nillable, so a null ID still appears as an xsi:nil element.
    @XmlElement(required = true, nillable = true)
    protected String queryCacheId;
    // Held apart from the assets list, and nothing in this class ties it to assets.size().
    protected int totalNumberOfAssets;

    // Both list getters create an empty list when the field is null, so callers can iterate
    // without a null check.
    public List<Asset> getAssets() {
        if (assets == null) {
            assets = new ArrayList<Asset>();
        }
        return this.assets;
    }

    public List<Cluster> getClusters() {
        if (clusters == null) {
            clusters = new ArrayList<Cluster>();
        }
        return this.clusters;
    }

    public String getQueryCacheId() {
        return queryCacheId;
    }

    public void setQueryCacheId(String value) {
        this.queryCacheId = value;
    }

    public int getTotalNumberOfAssets() {
        return totalNumberOfAssets;
    }

    public void setTotalNumberOfAssets(int value) {
        this.totalNumberOfAssets = value;
    }

}
