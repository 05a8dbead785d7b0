/*
 * Checks the session against the catalog and requires a non-empty context. It then confirms the
 * field list through GetFieldLists and stores the usage in the database under the catalog's
 * internal id and the session's user name.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldListUsage;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Sets the field list the session's user shows in a context of the catalog: one the user sees.
 */
public class SetFieldListUsage implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private FieldListUsage usage;

    public SetFieldListUsage(String sessionId, String catalogId, FieldListUsage usage)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.usage = usage;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        if (usage.getContext() == null || usage.getContext().isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "a field list usage needs a context");
        // The fetched lists are discarded; the call is made for its checks. Any DamEspException it
        // throws ends the call before the usage is stored.
        new GetFieldLists(sessionId, catalogId, usage.getFieldListId(), false).invoke();
        // The stored usage is keyed by the catalog's internal id from the cache, not by the
        // catalogId argument, together with the user's name.
        new DB().setFieldListUsage(Cache.getCachedCatalogInfo(catalogId).internalId, session.getUserName(), usage);
        return null;
    }
}
