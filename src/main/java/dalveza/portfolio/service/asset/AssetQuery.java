/*
 * Query that selects assets by a gallery ID, a query cache ID, a root AssetQueryTerm and
 * SortOptions, in that element order. AddItemsToGallery uses it to choose which assets to add.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assetQuery", propOrder = {
    "galleryId",
    "queryCacheId",
    "queryTerm",
    "sortOptions"
})
public class AssetQuery {

    // Every field is required and nillable, so a null value is still written, as an xsi:nil
    // element, rather than left out.
    @XmlElement(required = true, nillable = true)
    protected String galleryId;
    @XmlElement(required = true, nillable = true)
    protected String queryCacheId;
    // Root of the term tree, with nested terms hanging under its subqueries list.
    @XmlElement(required = true, nillable = true)
    protected AssetQueryTerm queryTerm;
    @XmlElement(required = true, nillable = true)
    protected SortOptions sortOptions;

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String value) {
        this.galleryId = value;
    }

    public String getQueryCacheId() {
        return queryCacheId;
    }

    public void setQueryCacheId(String value) {
        this.queryCacheId = value;
    }

    public AssetQueryTerm getQueryTerm() {
        return queryTerm;
    }

    public void setQueryTerm(AssetQueryTerm value) {
        this.queryTerm = value;
    }

    public SortOptions getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(SortOptions value) {
        this.sortOptions = value;
    }

}
