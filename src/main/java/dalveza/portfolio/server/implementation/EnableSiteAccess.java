/*
 * Checks the site through PublishSite.checkSite, then writes the whole map with one setSiteAccess
 * call inside a database transaction, which is what makes it all or none.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Map;

/**
 * Grants (true) or revokes (false) each user's access to the site, all or none.
 */
public class EnableSiteAccess implements Invocable<Void>
{
    private String sessionId;
    private String siteId;
    private Map<String, Boolean> userIdToStatus;

    public EnableSiteAccess(String sessionId, String siteId, Map<String, Boolean> userIdToStatus)
    {
        this.sessionId = sessionId;
        this.siteId = siteId;
        this.userIdToStatus = userIdToStatus;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        PublishSite.checkSite(sessionId, siteId);
        try
        {
            // The null from runDatabaseCommands is what invoke returns.
            return new DB.Transaction<Void>(new DB()) {
                @Override
                public Void runDatabaseCommands() throws Exception
                {
                    db.setSiteAccess(siteId, userIdToStatus);
                    return null;
                }
            }.execute();
        }
        catch (Exception e)
        {
            // Only failures of the transaction are wrapped here; checkSite's faults are thrown as
            // they are.
            throw DamEspException.damEspExceptionForException(e);
        }
    }
}
