/*
 * Converts a JSON array into a typed Java array. The array is created reflectively from the
 * element class, because a generic T[] cannot be created directly, and then each slot is filled
 * with the element mapper's result for the object at the same index.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.lang.reflect.Array;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * A JSON array of objects as an array of T, each element mapped by the element mapper. A null
 * JSON array gives null.
 */
public class JsonArrayToArray<T> implements JSONMapper<JSONArray, T[]>
{
	/**
	 * Runtime class of T, which Array.newInstance needs because the type parameter is erased.
	 */
	private final Class<T> elementType;
	private final JSONMapper<JSONObject, T> elementMapper;

	public JsonArrayToArray(Class<T> elementType, JSONMapper<JSONObject, T> elementMapper)
	{
		this.elementType = elementType;
		this.elementMapper = elementMapper;
	}

	@Override
	public T[] map(JSONArray json) throws Exception
	{
		if (json == null)
			return null;
		@SuppressWarnings("unchecked")
		T[] result = (T[]) Array.newInstance(elementType, json.length());
		for (int i = 0; i < result.length; i++)
			result[i] = elementMapper.map(json.getJSONObject(i));
		return result;
	}
}
