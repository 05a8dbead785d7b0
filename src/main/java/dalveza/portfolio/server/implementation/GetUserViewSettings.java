/*
 * Reads the session user's stored view settings for one catalog, keyed by the catalog's cached
 * internal id and the user name.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.CatalogViewSettings;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * The session user's view settings for the catalog, or null when the user has stored none.
 */
public class GetUserViewSettings implements Invocable<CatalogViewSettings>
{
    private String sessionId;
    private String catalogId;

    public GetUserViewSettings(String sessionId, String catalogId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
    }

    @Override
    public CatalogViewSettings invoke() throws DamEspException
    {
        // Given a catalog id, this also checks that the catalog exists and that the user is a
        // member of it.
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        // The user name is passed as getUserName returns it, not lower-cased as GetStatusForJobs
        // passes it.
        return new DB().getUserViewSettings(Cache.getCachedCatalogInfo(catalogId).internalId, session.getUserName());
    }
}
