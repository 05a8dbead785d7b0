/*
 * Checks the session against the catalog and looks the sort field up by name in the cached field
 * definitions. It then stores the settings under the catalog's internal id and the session's user
 * name.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.CatalogViewSettings;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Stores the session user's view settings for the catalog. The sort field must be a field of the
 * catalog.
 */
public class SetUserViewSettings implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private CatalogViewSettings settings;

    public SetUserViewSettings(String sessionId, String catalogId, CatalogViewSettings settings)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.settings = settings;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        // The sort field is matched by name through the cache. A name with no definition, such as
        // a misspelt one, fails with InvalidParameters and nothing is stored. None of the other
        // settings are checked here.
        if (Cache.getCachedFieldDefinitionByName(catalogId, settings.getSortField()) == null)
            throw new DamEspException(FaultCode.InvalidParameters, "no field named " + settings.getSortField());
        new DB().setUserViewSettings(Cache.getCachedCatalogInfo(catalogId).internalId, session.getUserName(), settings);
        return null;
    }
}
