/*
 * Builds a FieldList from a request body. The fields array is handed to JsonArrayToStringArray, so
 * numeric entries come back as their text.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FieldList;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {name, fields[] (system names), shared (default false)}; name and fields are required.
 */
public class JsonObjectToFieldList implements JSONMapper<JSONObject, FieldList>
{
	@Override
	public FieldList map(JSONObject json) throws JSONException
	{
		FieldList result = new FieldList();
		// getString and getJSONArray throw JSONException when name or fields is absent. This is
		// how the required parts are enforced, and the exception reaches the caller unchanged.
		result.setName(json.getString("name"));
		result.setFields(new JsonArrayToStringArray().map(json.getJSONArray("fields")));
		result.setShared(json.optBoolean("shared", false));
		return result;
	}
}
