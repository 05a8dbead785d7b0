/*
 * Writes each field list with its field names as an array, its owner and its shared flag, in list
 * order.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FieldList;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * [{id, name, fields[], owner, shared}]
 */
public class FieldListsToJSONArray implements JSONMapper<List<FieldList>, JSONArray>
{
	@Override
	public JSONArray map(List<FieldList> fieldLists) throws JSONException
	{
		JSONArray result = new JSONArray();
		for (FieldList fl : fieldLists) {
			// The fields array keeps the order of the list's field names, and a null owner drops
			// the owner key.
			result.put(new JSONObject().put("id", fl.getId()).put("name", fl.getName())
					.put("fields", new JSONArray(Arrays.asList(fl.getFields())))
					.put("owner", fl.getOwner()).put("shared", fl.isShared()));
		}
		return result;
	}
}
