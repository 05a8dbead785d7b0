/*
 * Creates a net publish site. It validates the name, checks the publishing permission in the
 * site's catalog and assigns a fresh id and url name. The user access and the site are stored in
 * one database transaction, and a tracking event follows. checkSite runs the same session and
 * permission checks for a site that already exists.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.RTI.RTI_Utils;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;

import java.util.Map;
import java.util.UUID;

/**
 * Publishes a new site of a catalog (its property catalogId), with a new id and the url name of
 * its name, and gives the users their access to it. The user needs canPublishNetPublishSites in
 * the catalog.
 */
public class PublishSite implements Invocable<NetPublishSite>
{
    private String sessionId;
    private NetPublishSite site;
    private Map<String, Boolean> userAccessChanges;

    public PublishSite(String sessionId, NetPublishSite site, Map<String, Boolean> userAccessChanges)
    {
        this.sessionId = sessionId;
        this.site = site;
        this.userAccessChanges = userAccessChanges;
    }

    @Override
    public NetPublishSite invoke() throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, null);
        ValidationUtils.checkNullOrEmptyParameter(site.getSiteName(), "siteName");
        // Null values are removed from the caller's own property map, so the returned site has
        // none either.
        site.getSiteProperties().values().removeIf(v -> v == null);
        ImplementationUtils.checkPermission(sessionId, site.getSiteProperties().get("catalogId"), UserPermission.canPublishNetPublishSites);
        // Any site id the caller sent is overwritten; the id is always generated here.
        site.setSiteId(UUID.randomUUID().toString());
        // The url name is derived from the site name and replaces any the caller put in the
        // properties.
        site.getSiteProperties().put(SiteManager.URL_NAME, ImplementationUtils.humanReadableNameToUrlName(site.getSiteName()));
        try
        {
            // Access rows and the saved site run in one transaction; an exception from either is
            // turned into a DamEspException.
            new DB.Transaction<Void>(new DB()) {
                @Override
                public Void runDatabaseCommands() throws Exception
                {
                    db.setSiteAccess(site.getSiteId(), userAccessChanges);
                    SiteManager.instance().saveSite(site);
                    return null;
                }
            }.execute();
        }
        catch (Exception e)
        {
            throw DamEspException.damEspExceptionForException(e);
        }
        // The tracking event is sent only after the transaction returned without an exception.
        RTI_Utils.sendTrackEventForNetpublishSite(site);
        return site;
    }

    /**
     * The site, after checking that the session's user may publish in its catalog; ItemNotFound
     * when there is no such site.
     */
    static NetPublishSite checkSite(String sessionId, String siteId) throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, null);
        NetPublishSite site = SiteManager.instance().getSiteById(siteId);
        // The permission can only be checked after the lookup, because the catalog comes from the
        // found site's properties.
        if (site == null)
            throw new DamEspException(FaultCode.ItemNotFound, "No site found for id: " + siteId);
        ImplementationUtils.checkPermission(sessionId, site.getSiteProperties().get("catalogId"), UserPermission.canPublishNetPublishSites);
        return site;
    }
}
