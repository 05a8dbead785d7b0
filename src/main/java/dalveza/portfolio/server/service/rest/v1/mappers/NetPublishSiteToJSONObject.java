/*
 * Writes a site back to JSON, undoing the flattening done by JsonObjectToNetPublishSite: value
 * guesses the JSON type of each stored property string.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {siteId, siteName, ...properties}, the form JsonObjectToNetPublishSite reads: properties holding
 * JSON objects or arrays come out as such, "true" and "false" as booleans.
 */
public class NetPublishSiteToJSONObject implements JSONMapper<NetPublishSite, JSONObject>
{
	@Override
	public JSONObject map(NetPublishSite site) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("siteId", site.getSiteId());
		result.put("siteName", site.getSiteName());
		for (Map.Entry<String, String> p : site.getSiteProperties().entrySet())
			result.put(p.getKey(), value(p.getValue()));
		return result;
	}

	private static Object value(String text)
	{
		// A null property maps to null.
		if (text == null)
			return null;
		// Only exact lowercase text becomes a boolean, so "True" stays a string. Numbers are not
		// restored, so "42" goes out as the string "42".
		if ("true".equals(text) || "false".equals(text))
			return Boolean.valueOf(text);
		// Text starting with { or [ is parsed, and when parsing fails the text is returned as it
		// is; for example, "[draft]" stays a string.
		try {
			if (text.startsWith("{"))
				return new JSONObject(text);
			if (text.startsWith("["))
				return new JSONArray(text);
		}
		catch (JSONException e) {
			// plain text that looks like JSON
		}
		return text;
	}
}
