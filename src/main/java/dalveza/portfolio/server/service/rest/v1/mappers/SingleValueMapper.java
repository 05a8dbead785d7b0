/*
 * Holds one key fixed at construction and writes each value under it as JSON text, so one instance
 * serves every value for that key.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Wraps a value as the JSON text of a one-key object, e.g. {"session": "..."}.
 */
public class SingleValueMapper implements JSONMapper<String, String>
{
	private final String key;

	public SingleValueMapper(String key)
	{
		this.key = key;
	}

	@Override
	public String map(String value) throws JSONException
	{
		// JSONObject escapes the value when producing the text, so quotes inside it still yield
		// valid JSON.
		return new JSONObject().put(key, value).toString();
	}
}
