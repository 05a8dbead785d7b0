/*
 * Event for an asset newly in a catalog; QuartzEventHandler reads its two public ids to run the
 * trigger's actions on that one asset, looked up by the type string below.
 */
package dalveza.portfolio.server.trigger.event;

import dalveza.portfolio.util.event.Event;

/**
 * An asset was added to a catalog.
 */
public class AssetCatalogedEvent implements Event
{
    public final String catalogId;
    public final String assetId;

    public AssetCatalogedEvent(String catalogId, String assetId)
    {
        this.catalogId = catalogId;
        this.assetId = assetId;
    }

    @Override
    public String getType()
    {
        return "ASSET_CATALOGED_EVENT";
    }
}
