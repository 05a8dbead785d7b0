/*
 * Copies a JSON array, element by element, into a String array of the same length and order.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

/**
 * Each element as text, so numbers (such as ids) come as their digits.
 */
public class JsonArrayToStringArray implements JSONMapper<JSONArray, String[]>
{
	@Override
	public String[] map(JSONArray json) throws JSONException
	{
		// The array must be non-null, because length() is called without a check.
		String[] result = new String[json.length()];
		for (int ix = 0; ix < result.length; ix++)
			result[ix] = json.getString(ix);
		return result;
	}
}
