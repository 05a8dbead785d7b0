/*
 * Writes cataloging options to JSON as two entries, keywordsFromPathStyle and
 * useConstrainedIngest. The key names are public constants, so other code can read the same keys.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.CatalogingOptions;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class CatalogingOptionsJsonMapper
{
	public static final String KEY_KEYWORDS_FROM_PATH_STYLE	= "keywordsFromPathStyle";
	public static final String KEY_USE_CONSTRAINED_INGEST	= "useConstrainedIngest";

	public static class ToJson implements JSONMapper<CatalogingOptions, JSONObject>
	{
		@Override
		public JSONObject map(CatalogingOptions co) throws JSONException {

			JSONObject result = new JSONObject();

			// A null options object throws NullPointerException here, so callers such as the
			// catalog properties mapper check for null first.
			result.put(KEY_KEYWORDS_FROM_PATH_STYLE, co.getKeywordsFromPathStyle());
			result.put(KEY_USE_CONSTRAINED_INGEST, co.getUseConstrainedIngest());

			return result;
 		}
	}
}
