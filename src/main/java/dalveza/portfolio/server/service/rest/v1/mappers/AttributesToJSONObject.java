/*
 * Flattens attributes into one object keyed by name; when a name repeats, the last attribute in
 * the list wins.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {name: value, ...}
 */
public class AttributesToJSONObject implements JSONMapper<List<Attribute>, JSONObject>
{
	@Override
	public JSONObject map(List<Attribute> attributes) throws JSONException
	{
		JSONObject result = new JSONObject();
		// A null value removes that name from the object, and a null name makes put throw a
		// JSONException, which ends the mapping.
		for (Attribute a : attributes)
			result.put(a.getName(), a.getValue());
		return result;
	}
}
