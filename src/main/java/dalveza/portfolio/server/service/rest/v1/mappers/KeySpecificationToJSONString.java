/*
 * Serializes a key specification's modulus and exponent into JSON text rather than a JSONObject,
 * so the caller receives a ready string.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.KeySpecification;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The JSON text {"modulusBase16", "exponent"}.
 */
public class KeySpecificationToJSONString implements JSONMapper<KeySpecification, String>
{
	@Override
	public String map(KeySpecification key) throws JSONException
	{
		JSONObject result = new JSONObject();
		// The modulus is written as the getter returns it; no base conversion happens here.
		result.put("modulusBase16", key.getModulusBase16());
		result.put("exponent", key.getExponent());
		return result.toString();
	}
}
