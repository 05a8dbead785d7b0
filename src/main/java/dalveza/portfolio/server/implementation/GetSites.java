/*
 * Lists the NetPublish sites a session may publish. Each site from the site manager is kept when
 * its "catalogId" property names an existing catalog and the user holds canPublishNetPublishSites
 * there, and the kept sites are then sorted.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The sites of the catalogs where the session's user may publish sites, by name. Sites of
 * catalogs that no longer exist are left out.
 */
public class GetSites implements Invocable<List<NetPublishSite>>
{
    private String sessionId;

    public GetSites(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public List<NetPublishSite> invoke() throws DamEspException
    {
        // No catalog is given, so only the session itself is checked here; rights in each catalog
        // are tested site by site below.
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);
        List<NetPublishSite> result = new ArrayList<NetPublishSite>();
        for (NetPublishSite site : SiteManager.instance().getSites())
        {
            String catalogId = site.getSiteProperties().get("catalogId");
            try
            {
                ImplementationUtils.checkValidCatalog(catalogId);
            }
            catch (DamEspException e)
            {
                // A missing or unknown catalog id drops the site instead of failing the call; this
                // includes a site without a "catalogId" property.
                continue;
            }
            if (ImplementationUtils.hasPermission(session, catalogId, UserPermission.canPublishNetPublishSites))
                result.add(site);
        }
        // The sort ignores case, so "beta" comes before "Gamma".
        result.sort(Comparator.comparing(NetPublishSite::getSiteName, String.CASE_INSENSITIVE_ORDER));
        return result;
    }
}
