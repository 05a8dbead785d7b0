/*
 * Maps a list of galleries by running GalleryToJsonObject on each one, keeping the list order.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

/**
 * [{id, name, type, owner, accessType, savedFind?}], as GalleryToJsonObject writes each.
 */
public class GalleriesToJSONArray implements JSONMapper<List<Gallery>, JSONArray>
{
	@Override
	public JSONArray map(List<Gallery> galleries) throws JSONException
	{
		JSONArray result = new JSONArray();
		// A new mapper per gallery; GalleryToJsonObject has no fields, so this costs only an
		// allocation.
		for (Gallery g : galleries)
			result.put(new GalleryToJsonObject().map(g));
		return result;
	}
}
