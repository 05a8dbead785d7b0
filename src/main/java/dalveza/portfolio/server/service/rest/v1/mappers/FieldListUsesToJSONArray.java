/*
 * Lists which field list each context uses, one object per usage in list order. Nothing is merged,
 * so a context that appears twice gives two entries.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FieldListUsage;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * [{context, fieldListId}]
 */
public class FieldListUsesToJSONArray implements JSONMapper<List<FieldListUsage>, JSONArray>
{
	@Override
	public JSONArray map(List<FieldListUsage> uses) throws JSONException
	{
		JSONArray result = new JSONArray();
		// A null context or field list id removes that key from its entry, because put with null
		// removes the key.
		for (FieldListUsage flu : uses)
			result.put(new JSONObject().put("context", flu.getContext()).put("fieldListId", flu.getFieldListId()));
		return result;
	}
}
