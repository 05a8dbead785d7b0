/*
 * Requires canAdministerCatalog for the catalog, then writes the settings through
 * DB.setSmartKeywordsSettings under the catalog's internal id taken from the cache.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.SmartKeywordsSettings;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Stores a catalog's smart keyword settings; its administrators may.
 */
public class UpdateSmartKeywordsSettings implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private SmartKeywordsSettings settings;

    public UpdateSmartKeywordsSettings(String sessionId, String catalogId, SmartKeywordsSettings settings)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.settings = settings;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canAdministerCatalog);
        // The settings object is passed on as given; none of its fields is checked here. The
        // permission check runs first, so a refused caller writes nothing.
        new DB().setSmartKeywordsSettings(Cache.getCachedCatalogInfo(catalogId).internalId, settings);
        return null;
    }
}
