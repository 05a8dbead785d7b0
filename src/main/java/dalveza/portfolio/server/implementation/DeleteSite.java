/*
 * Checks the site through PublishSite.checkSite, has SiteManager delete it, then removes the
 * site's access entries in the database.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Removes the site, its folder and its users' access.
 */
public class DeleteSite implements Invocable<Void>
{
    private String sessionId;
    private String siteId;

    public DeleteSite(String sessionId, String siteId)
    {
        this.sessionId = sessionId;
        this.siteId = siteId;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        PublishSite.checkSite(sessionId, siteId);
        SiteManager.instance().deleteSite(siteId);
        // Comes after the site is deleted, so a failure there leaves access as it was.
        new DB().removeSiteAccess(siteId);
        return null;
    }
}
