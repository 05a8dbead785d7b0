/*
 * Writes attributes as an array of name/value pairs, which keeps duplicate names and list order
 * where an object keyed by name would not.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * [{name, value}], in the list's order.
 */
public class AttributesToJSONArray implements JSONMapper<List<Attribute>, JSONArray>
{
	@Override
	public JSONArray map(List<Attribute> attributes) throws JSONException
	{
		JSONArray result = new JSONArray();
		// A null value drops the value key from that pair, because put with null removes the key;
		// only the name is left.
		for (Attribute a : attributes)
			result.put(new JSONObject().put("name", a.getName()).put("value", a.getValue()));
		return result;
	}
}
