/*
 * Event holding the catalog, the asset and the field value changes made to it; the array is kept
 * as passed, not copied. QuartzEventHandler runs the trigger's actions on that asset.
 */
package dalveza.portfolio.server.trigger.event;

import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.util.event.Event;

/**
 * Field values of an asset were changed.
 */
public class MetadataUpdatedEvent implements Event
{
    public final String catalogId;
    public final String assetId;
    public final FieldValuesChange[] changes;

    public MetadataUpdatedEvent(String catalogId, String assetId, FieldValuesChange[] changes)
    {
        this.catalogId = catalogId;
        this.assetId = assetId;
        this.changes = changes;
    }

    @Override
    public String getType()
    {
        return "METADATA_UPDATED_EVENT";
    }
}
