/*
 * Works on a copy of the checked site. It applies the name and properties mapped from the JSON and
 * checks the publish permission in the catalog named by the merged properties. It then stores the
 * url name derived from the site name and saves the copy. The copy method is also used by
 * SetSiteEnabled.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToNetPublishSite;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;

/**
 * Changes the site's name and the properties the JSON names (a null value removes one), keeping
 * the others; returns its url name, made from its name. Moving it to another catalog needs
 * canPublishNetPublishSites there too.
 */
public class UpdateSite implements Invocable<String>
{
    private String sessionId;
    private String siteId;
    private JSONObject json;

    public UpdateSite(String sessionId, String siteId, JSONObject json)
    {
        this.sessionId = sessionId;
        this.siteId = siteId;
        this.json = json;
    }

    @Override
    public String invoke() throws DamEspException
    {
        NetPublishSite site = copy(PublishSite.checkSite(sessionId, siteId));
        NetPublishSite changes = new JsonObjectToNetPublishSite().map(json);
        // A null or empty name in the JSON keeps the current name.
        if (changes.getSiteName() != null && !changes.getSiteName().isEmpty())
            site.setSiteName(changes.getSiteName());
        // Properties the JSON leaves out are kept. For example, current {a=1, b=2} with changes
        // {b=null, c=3} becomes {a=1, c=3}.
        for (Map.Entry<String, String> p : changes.getSiteProperties().entrySet())
        {
            if (p.getValue() == null)
                site.getSiteProperties().remove(p.getKey());
            else
                site.getSiteProperties().put(p.getKey(), p.getValue());
        }
        // The check uses the catalogId after the merge, so a site moved to another catalog is
        // checked against its new catalog. Nothing is saved unless this check passes.
        ImplementationUtils.checkPermission(sessionId, site.getSiteProperties().get("catalogId"), UserPermission.canPublishNetPublishSites);
        // The url name is recomputed on every update, so renaming a site also changes its URL_NAME
        // property.
        String urlName = ImplementationUtils.humanReadableNameToUrlName(site.getSiteName());
        site.getSiteProperties().put(SiteManager.URL_NAME, urlName);
        SiteManager.instance().saveSite(site);
        return urlName;
    }

    /**
     * A copy to change, so that the site stays as it is until the changes are saved.
     */
    static NetPublishSite copy(NetPublishSite site)
    {
        NetPublishSite result = new NetPublishSite();
        result.setSiteId(site.getSiteId());
        result.setSiteName(site.getSiteName());
        // The property map is copied into a new HashMap, so changes to the result's map leave the
        // given site's map as it was.
        result.setSiteProperties(new HashMap<String, String>(site.getSiteProperties()));
        return result;
    }
}
