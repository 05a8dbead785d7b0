/*
 * Lists users together with their access to one NetPublish site. PublishSite.checkSite first vets
 * the session and the site, then the database builds the JSON list for that site id.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.codehaus.jettison.json.JSONArray;

/**
 * The server's users, each with hasAccess when it may see the site.
 */
public class ListUsersForSite implements Invocable<JSONArray>
{
    private String sessionId;
    private String siteId;

    public ListUsersForSite(String sessionId, String siteId)
    {
        this.sessionId = sessionId;
        this.siteId = siteId;
    }

    @Override
    public JSONArray invoke() throws DamEspException
    {
        // This runs before the database read, so nothing is read when the session or site is
        // refused.
        PublishSite.checkSite(sessionId, siteId);
        return new DB().listUsersForSite(siteId);
    }
}
