/*
 * Reads the context and field list id of a field list usage. getString enforces both, a missing
 * key raising JSONException to the caller, and a numeric id comes back as its text.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FieldListUsage;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {context, fieldListId}, both required.
 */
public class JsonObjectToFieldListUsage implements JSONMapper<JSONObject, FieldListUsage>
{
	@Override
	public FieldListUsage map(JSONObject json) throws JSONException
	{
		FieldListUsage result = new FieldListUsage();
		result.setContext(json.getString("context"));
		result.setFieldListId(json.getString("fieldListId"));
		return result;
	}
}
