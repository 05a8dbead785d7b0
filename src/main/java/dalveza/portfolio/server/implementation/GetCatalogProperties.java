/*
 * Reads the requested settings for one catalog from the database into a single CatalogProperties
 * result. After the session check, the catalog id is mapped to its internal id through Cache, and
 * each requested property fills only its own field. Properties that are not requested stay at the
 * result's defaults. Any failure discards the partial result and is rethrown through
 * damEspExceptionForException.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.CatalogProperties;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

public class GetCatalogProperties
    implements Invocable<CatalogProperties>
{
    private String sessionId;
    private String catalogId;
    private CatalogProperties.Property [] properties;

    public GetCatalogProperties(String sessionId,
                                String catalogId,
                                CatalogProperties.Property [] properties)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.properties = properties;
    }

    @Override
    public CatalogProperties invoke()
        throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, catalogId);

        CatalogProperties result = new CatalogProperties();

        try
        {
            // Database lookups are keyed by the internal catalog id, not by the external
            // catalogId.
            long internalCatId = Cache.getCachedCatalogInfo(catalogId).internalId;

            DB db = new DB();

            // Properties are handled in the given order; a duplicate fetches its setting again and
            // overwrites the earlier value.
            for (CatalogProperties.Property property : this.properties)
            {
                switch (property)
                {
                case smartKeywordsSettings:
                    result.smartKeywordsSettings = db.getSmartKeywordsSettings(internalCatId);
                    break;

                case exclusionInfo:
                    result.exclusionInfo = db.getExclusionInfo(internalCatId);
                    break;

                case catalogingOptions:
                    result.catalogingOptions = db.getCatalogingOptions(internalCatId);
                    break;

                case diskPreviewInfo:
                    result.diskPreviewInfo = db.getDiskPreviewInfo(internalCatId);
                    break;

                case ingestConfig:
                case ingestConfig_predef:
                    // Both ingest variants write the same field, with the boolean set only for
                    // ingestConfig_predef. If both are requested, the one later in the array wins.
                    result.ingestConfig = db.getIngestConfig(internalCatId, property == CatalogProperties.Property.ingestConfig_predef);
                    break;
                }
            }
        }
        catch(Exception e)
        {
            throw DamEspException.damEspExceptionForException(e);
        }

        return result;
    }
}
