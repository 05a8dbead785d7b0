/*
 * Builds the client form of an asset query. The term is handed to AssetQueryTermToJSONObject, and
 * of the sort options only the sort field name is kept.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * An asset query in the form clients send it: {galleryId, term, sortOptions{field}}. Parts that
 * are null are left out. map declares no checked exception (UsageUtils.logQuery calls it
 * outside any try).
 */
public class AssetQueryToJSONObject implements JSONMapper<AssetQuery, JSONObject>
{
	@Override
	public JSONObject map(AssetQuery query)
	{
		JSONObject result = new JSONObject();
		try {
			if (query.getGalleryId() != null)
				result.put("galleryId", query.getGalleryId());
			if (query.getQueryTerm() != null)
				result.put("term", new AssetQueryTermToJSONObject().map(query.getQueryTerm()));
			// Sort options without a field name leave sortOptions out entirely, not as an empty
			// object.
			if (query.getSortOptions() != null && query.getSortOptions().getSortFieldName() != null) {
				JSONObject sortOptions = new JSONObject();
				sortOptions.put("field", query.getSortOptions().getSortFieldName());
				result.put("sortOptions", sortOptions);
			}
		} catch (JSONException e) {
			// A JSONException from a put or from the term mapper is wrapped here with its cause
			// kept, so it reaches the caller unchecked.
			throw new IllegalStateException("Could not map asset query to JSON", e);
		}
		return result;
	}
}
