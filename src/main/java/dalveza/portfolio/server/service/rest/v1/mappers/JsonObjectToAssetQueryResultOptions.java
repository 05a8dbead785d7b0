/*
 * Starts from a freshly built options object and overwrites only the parts the body carries. The
 * defaults are therefore whatever AssetQueryResultOptions holds when it is built.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.server.service.rest.v1.RestFault;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The result options of an asset query request: {fields[], pageSize, startingIndex}. A missing
 * part, or a missing body, leaves the default (all fields, the largest page, the first result). A
 * part of the wrong type is a RestFault InvalidParameters; map declares no checked exception.
 */
public class JsonObjectToAssetQueryResultOptions implements JSONMapper<JSONObject, AssetQueryResultOptions>
{
	@Override
	public AssetQueryResultOptions map(JSONObject json)
	{
		AssetQueryResultOptions options = new AssetQueryResultOptions();
		// A null body returns the untouched defaults rather than null, so callers always get an
		// options object.
		if (json == null)
			return options;
		try {
			JSONArray fields = json.optJSONArray("fields");
			if (fields != null) {
				String[] names = new String[fields.length()];
				for (int i = 0; i < names.length; i++)
					names[i] = fields.getString(i);
				options.setFieldNames(names);
			}
			// getInt is used instead of optInt, so a present pageSize that is not an integer
			// raises JSONException, which becomes a fault below, instead of silently falling back.
			// No range check is done here, so 0 or negative values pass through.
			if (json.has("pageSize"))
				options.setPageSize(json.getInt("pageSize"));
			if (json.has("startingIndex"))
				options.setStartingIndex(json.getInt("startingIndex"));
		} catch (JSONException e) {
			throw new RestFault(FaultCode.InvalidParameters, "invalid result options: " + e.getMessage());
		}
		return options;
	}
}
