/*
 * Parses a JSON array of objects into a list of nested values. Each object gives a value string
 * and an optional children array of objects of the same shape, read recursively to any depth. A
 * null array yields an empty list.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.NestedValue;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JsonArrayToNestedValueList implements JSONMapper<JSONArray, List<NestedValue>>
{
	@Override
	public List<NestedValue> map(JSONArray json) throws Exception
	{
    	List<NestedValue> nestedValues = new ArrayList<NestedValue>();
    	if (null != json)
    	{
			for (int ix = 0; ix < json.length(); ix++)
			{
				JSONObject nvJson = json.getJSONObject(ix);
				NestedValue nv = parseNestedValueFromJson(nvJson);
				nestedValues.add(nv);
			}
    	}
		return nestedValues;
	}

	/**
	 * Recursion depth equals the nesting depth of the input. An element with no value key, or a
	 * non-object element, makes getString or getJSONObject throw JSONException.
	 */
	private static NestedValue parseNestedValueFromJson(JSONObject nvJson) throws JSONException
	{
		NestedValue nv = new NestedValue();
    	nv.setValue(nvJson.getString("value"));
    	// Without a children key, setChildren is never called and the node keeps whatever a new
    	// NestedValue starts with.
    	if (nvJson.has("children"))
    	{
    		JSONArray childrenJson = nvJson.getJSONArray("children");
    		List<NestedValue> children = new ArrayList<NestedValue>();
			for (int ix = 0; ix < childrenJson.length(); ix++)
			{
				NestedValue child = parseNestedValueFromJson(childrenJson.getJSONObject(ix));
				children.add(child);
			}
    		nv.setChildren(children);
    	}
		return nv;
	}
}
