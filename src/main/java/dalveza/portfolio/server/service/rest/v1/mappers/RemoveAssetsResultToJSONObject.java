/*
 * Wraps the count of locked assets that were not removed into a one-key object. intValue unboxes
 * the Integer, so a null count throws NullPointerException instead of producing JSON.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {"numberOfLockedAssetsNotRemoved": n}
 */
public class RemoveAssetsResultToJSONObject implements JSONMapper<Integer, JSONObject>
{
	@Override
	public JSONObject map(Integer numberOfLockedAssetsNotRemoved) throws JSONException
	{
		return new JSONObject().put("numberOfLockedAssetsNotRemoved", numberOfLockedAssetsNotRemoved.intValue());
	}
}
