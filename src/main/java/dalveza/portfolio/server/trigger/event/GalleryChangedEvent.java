/*
 * Immutable record of a gallery change, read through getters. QuartzEventHandler matches actions
 * by getCatalogGuid and runs them over getAssetQuery as given, where the other events are narrowed
 * to a single asset id.
 */
package dalveza.portfolio.server.trigger.event;

import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.util.event.Event;

/**
 * Items were added to or removed from a gallery. The query selects the items concerned and
 * assetCount is how many there were.
 */
public class GalleryChangedEvent implements Event
{
    private final String catalogGuid;
    private final String galleryId;
    private final boolean wereItemsAdded;
    private final AssetQuery assetQuery;
    private final long assetCount;

    public GalleryChangedEvent(String catalogGuid, String galleryId, boolean wereItemsAdded,
                               AssetQuery assetQuery, long assetCount)
    {
        this.catalogGuid = catalogGuid;
        this.galleryId = galleryId;
        this.wereItemsAdded = wereItemsAdded;
        this.assetQuery = assetQuery;
        this.assetCount = assetCount;
    }

    @Override
    public String getType()
    {
        // Must stay equal to the entry in QuartzEventHandler.eventTypes, since actions are looked
        // up by this string.
        return "GALLERY_CHANGED_EVENT";
    }

    public String getCatalogGuid()
    {
        return catalogGuid;
    }

    public String getGalleryId()
    {
        return galleryId;
    }

    public boolean getWereItemsAdded()
    {
        return wereItemsAdded;
    }

    public AssetQuery getAssetQuery()
    {
        return assetQuery;
    }

    public long getAssetCount()
    {
        return assetCount;
    }
}
