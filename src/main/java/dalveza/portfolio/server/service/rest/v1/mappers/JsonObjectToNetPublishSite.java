/*
 * Copies a site body into a NetPublishSite. siteId and siteName go to their own fields, and every
 * other key except userAccess goes into the site property map, each value turned into text.
 * NetPublishSiteToJSONObject performs the reverse.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Iterator;

import org.codehaus.jettison.json.JSONObject;

/**
 * {siteId, siteName, ...}: every other key is a site property (catalogId, assetQuery, accessType,
 * customization, bannerImage, ...), except "userAccess" (see ImplementationUtils.jsonToUserAccessMap).
 * Objects and arrays are kept as their JSON text, other values as their text; a null value is
 * kept as a null property, which an update removes.
 */
public class JsonObjectToNetPublishSite implements JSONMapper<JSONObject, NetPublishSite>
{
	@Override
	public NetPublishSite map(JSONObject json)
	{
		NetPublishSite result = new NetPublishSite();
		result.setSiteId(json.optString("siteId", null));
		result.setSiteName(json.optString("siteName", null));
		for (Iterator<?> keys = json.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			// These three keys are skipped so that none of them is stored a second time as a
			// property.
			if (key.equals("siteId") || key.equals("siteName") || key.equals("userAccess"))
				continue;
			Object value = json.opt(key);
			// JSONObject.NULL stands for an explicit JSON null and is stored as a null entry, so
			// the key stays in the map. For example, {"bannerImage": null} maps bannerImage to
			// null, and {"customization":{"a":1}} stores the nested object's JSON text.
			result.getSiteProperties().put(key, (value == null || JSONObject.NULL.equals(value)) ? null : value.toString());
		}
		return result;
	}
}
