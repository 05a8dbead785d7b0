/*
 * Pairs each catalog the user is listed for with the user's permission set in it, keeping the
 * database's order.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.CatalogPermissions;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What the session's user may do in each catalog it can access.
 */
public class GetCatalogPermissions implements Invocable<Set<CatalogPermissions>>
{
    private String sessionId;

    public GetCatalogPermissions(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public Set<CatalogPermissions> invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);
        Set<CatalogPermissions> result = new LinkedHashSet<CatalogPermissions>();
        try
        {
            // The catalogs come from listCatalogsForUser, with no status filter, unlike
            // GetCatalogs.
            for (Catalog cat : new DB().listCatalogsForUser(session.getUserName()))
                result.add(new CatalogPermissions(cat.getCatalogId(),
                                                  ImplementationUtils.getPermissionSet(session, cat.getCatalogId())));
        }
        catch (EspException e)
        {
            // An EspException from listing catalogs or looking up permissions becomes a
            // DamEspException.
            throw DamEspException.damEspExceptionForEspException(e);
        }
        return result;
    }
}
