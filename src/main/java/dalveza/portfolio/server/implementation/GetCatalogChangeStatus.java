/*
 * Lists every catalog in the database, keeps those for which the user has a permission set, and
 * maps each catalog id to the change counters held in its cached catalog info. The LinkedHashMap
 * keeps the database's listing order.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The change counters of each catalog the user may use, by catalog id. Clients poll them and
 * reload what a counter that went up stands for.
 */
public class GetCatalogChangeStatus implements Invocable<Map<String, Map<ChangeStatusType, Long>>>
{
    private String sessionId;

    public GetCatalogChangeStatus(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public Map<String, Map<ChangeStatusType, Long>> invoke() throws DamEspException
    {
        // The catalog is null because access is checked per catalog below.
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);

        Map<String, Map<ChangeStatusType, Long>> result = new LinkedHashMap<String, Map<ChangeStatusType, Long>>();
        try {
            for (Catalog catalog : new DB().listCatalogs()) {
                // A null permission set stands for no access, and such a catalog is left out. The
                // counters come from the cache, not from the database.
                if (ImplementationUtils.getPermissionSet(session, catalog.getCatalogId()) != null)
                    result.put(catalog.getCatalogId(), Cache.getCachedCatalogInfo(catalog.getCatalogId()).getChangeStatusNumbers());
            }
        }
        catch (EspException e) {
            // EspException from the permission lookup becomes a DamEspException.
            throw DamEspException.damEspExceptionForEspException(e);
        }
        return result;
    }
}
