/*
 * Lists catalogs as a JSON array with one object per catalog, holding its id, name, storage type
 * and versioning flag. The order follows the set's iteration order.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.CatalogDetail;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class CatalogsToJSONArray implements JSONMapper<Set<Catalog>, JSONArray>
{
	@Override
	public JSONArray map(Set<Catalog> catalogs) throws Exception
	{
		JSONArray result = new JSONArray();
		for (Catalog cat : catalogs) {
			JSONObject catalog = new JSONObject();
			catalog.put("id", cat.getCatalogId());
			catalog.put("name", cat.getName());
			catalog.put("storageType", cat.getDetail(CatalogDetail.storageType).getValue());
			// The detail value is text, and Boolean(String) yields true only for "true" in any
			// letter case, so any other text gives false.
			Boolean isVersioningEnabled = new Boolean(cat.getDetail(CatalogDetail.isVersioningEnabled).getValue());
			catalog.put("isVersioningEnabled", isVersioningEnabled);
			result.put(catalog);
		}
		return result;
	}
}
