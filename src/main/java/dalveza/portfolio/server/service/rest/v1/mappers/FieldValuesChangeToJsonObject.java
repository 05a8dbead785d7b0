/*
 * Writes a field-value change in the shape clients submit it, with the action as its toString
 * text.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Arrays;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * A change in the form clients send it: {action, field, existingValues[], newValues[]}. Null
 * parts are left out.
 */
public class FieldValuesChangeToJsonObject implements JSONMapper<FieldValuesChange, JSONObject>
{
	@Override
	public JSONObject map(FieldValuesChange change) throws JSONException
	{
		JSONObject result = new JSONObject();
		if (change.getAction() != null)
			result.put("action", change.getAction().toString());
		if (change.getFieldName() != null)
			result.put("field", change.getFieldName());
		// Unlike the query term mapper, an empty existingValues or newValues array is still
		// written as []; only null leaves it out.
		if (change.getExistingValues() != null)
			result.put("existingValues", new JSONArray(Arrays.asList(change.getExistingValues())));
		if (change.getNewValues() != null)
			result.put("newValues", new JSONArray(Arrays.asList(change.getNewValues())));
		return result;
	}
}
