/*
 * Exposes only a media engine's address, as {"address": ...}; no other engine data reaches the
 * JSON.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.MediaEngine;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class MediaEngineToJSONObject implements JSONMapper<MediaEngine, JSONObject>
{
	@Override
	public JSONObject map(MediaEngine engine) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("address", engine.getAddress());
		return result;
	}
}
