/*
 * Writes one gallery, with its type and access type as enum names; a saved find is written through
 * AssetQueryTermToJSONObject.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {id, name, type, owner, accessType, savedFind (smart galleries)}
 */
public class GalleryToJsonObject implements JSONMapper<Gallery, JSONObject>
{
	@Override
	public JSONObject map(Gallery g) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("id", g.getGalleryId());
		result.put("name", g.getName());
		// name() is used, so the JSON holds the constant's declared name whatever toString
		// returns.
		result.put("type", g.getType().name());
		result.put("owner", g.getOwner());
		result.put("accessType", g.getAccessType().name());
		if (g.getSavedFind() != null)
			result.put("savedFind", new AssetQueryTermToJSONObject().map(g.getSavedFind()));
		return result;
	}
}
