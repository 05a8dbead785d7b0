/*
 * Pairs two converters for a catalog's view settings: the sort field and whether sorting is
 * ascending. One reads them from JSON and the other writes them back under the same two keys.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.CatalogViewSettings;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONObject;

public class CatalogViewSettingsMapper {

	public static class fromJson implements JSONMapper<JSONObject, CatalogViewSettings> {

		@Override
		public CatalogViewSettings map(JSONObject json) throws Exception {
			CatalogViewSettings result = new CatalogViewSettings();
			// A missing sortAscending defaults to false, but sortField is required: getString
			// throws JSONException when it is absent.
			result.setIsAscending(json.optBoolean("sortAscending", false));
			result.setSortField(json.getString("sortField"));
			return result;
		}
	}

	public static class toJson implements JSONMapper<CatalogViewSettings, JSONObject> {

		@Override
		public JSONObject map(CatalogViewSettings settings) throws Exception {
			JSONObject result = new JSONObject();
			// Null settings produce an empty object rather than null.
			if (settings != null) {
				result.put("sortAscending", settings.getIsAscending());
				result.put("sortField", settings.getSortField());
			}
			return result;
		}
	}
}
