/*
 * Returns which field list the session's user uses in each context of the catalog. The session
 * check supplies the user name, and the cached catalog info maps the catalog id to its internal
 * id. The database lookup is keyed by both of these.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FieldListUsage;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.List;

/**
 * Which field list the session's user shows in each context of the catalog.
 */
public class GetFieldListUses implements Invocable<List<FieldListUsage>>
{
    private String sessionId;
    private String catalogId;

    public GetFieldListUses(String sessionId, String catalogId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
    }

    @Override
    public List<FieldListUsage> invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        return new DB().getFieldListUses(Cache.getCachedCatalogInfo(catalogId).internalId, session.getUserName());
    }
}
