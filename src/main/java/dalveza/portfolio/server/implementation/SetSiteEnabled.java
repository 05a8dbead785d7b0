/*
 * Loads and checks the site through PublishSite.checkSite and copies it. It then sets the copy's
 * "enabled" property to "true" or "false" and saves the copy through SiteManager.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;


/**
 * Takes the site online (enabled true) or offline: its property "enabled".
 */
public class SetSiteEnabled implements Invocable<Void>
{
    private String sessionId;
    private String siteId;
    private Boolean enabled;

    public SetSiteEnabled(String sessionId, String siteId, Boolean enabled)
    {
        this.sessionId = sessionId;
        this.siteId = siteId;
        this.enabled = enabled;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        NetPublishSite site = PublishSite.checkSite(sessionId, siteId);
        ValidationUtils.checkNullParameter(enabled, "enabled");
        // The change is made on a copy whose property map is separate from the loaded site's map.
        NetPublishSite changed = UpdateSite.copy(site);
        // Boolean.toString gives "true" or "false". The null check just above keeps this line from
        // throwing.
        changed.getSiteProperties().put("enabled", enabled.toString());
        SiteManager.instance().saveSite(changed);
        return null;
    }
}
