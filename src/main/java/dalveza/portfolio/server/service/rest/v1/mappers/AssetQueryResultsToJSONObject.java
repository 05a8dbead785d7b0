/*
 * Turns one page of query results for a catalog into JSON. Each field's definition is looked up in
 * the cached catalog info, and it decides two things: whether the field is written as a single
 * value or an array, and whether its text is converted to a number or boolean. The constructor
 * fixes the catalog and the options; map reads the definitions once and then walks the assets and
 * their attributes.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryResults;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {totalNumberOfAssets, assets[{id, attributes{field: value}}]}, with the fields the options name
 * (all the asset holds when they name none), in the asset's order. A multivalued field of the catalog gives an
 * array of its values, any other field its single value (an array when it holds several); Number
 * and Decimal values are JSON numbers and Boolean values JSON booleans.
 */
public class AssetQueryResultsToJSONObject implements JSONMapper<AssetQueryResults, JSONObject>
{
	/**
	 * Key of the cached catalog info whose fieldDefinitionMap decides types and multiplicity.
	 */
	private final String catalogId;
	private final AssetQueryResultOptions options;

	public AssetQueryResultsToJSONObject(String catalogId, AssetQueryResultOptions options)
	{
		this.catalogId = catalogId;
		this.options = options;
	}

	@Override
	public JSONObject map(AssetQueryResults results) throws Exception
	{
		// Read once per map call, so all assets of a page use the same definitions.
		Map<String, FieldDefinition> defs = Cache.getCachedCatalogInfo(catalogId).fieldDefinitionMap;
		JSONObject result = new JSONObject();
		result.put("totalNumberOfAssets", results.getTotalNumberOfAssets());
		JSONArray assets = new JSONArray();
		for (Asset asset : results.getAssets()) {
			// A copy, so that retainAll below filters the names without removing entries from the
			// asset's own attribute map.
			List<String> names = new ArrayList<String>(asset.getAttributes().keySet());
			// A null options object, null names or an empty array all mean every field; a
			// requested field the asset lacks simply does not appear.
			if (options != null && options.getFieldNames() != null && options.getFieldNames().length > 0)
				names.retainAll(Arrays.asList(options.getFieldNames()));
			JSONObject attributes = new JSONObject();
			for (String name : names) {
				FieldDefinition fd = defs.get(name);
				String[] values = asset.getAttributes().get(name);
				// A field with no definition, or a single-valued one, still becomes an array when
				// it holds zero or several values: two values of a single-valued field give
				// ["a","b"], and one value of a multivalued field gives ["a"].
				if ((fd != null && fd.isMultivalued()) || values.length != 1) {
					JSONArray array = new JSONArray();
					for (String value : values)
						array.put(value(fd, value));
					attributes.put(name, array);
				} else
					attributes.put(name, value(fd, values[0]));
			}
			assets.put(new JSONObject().put("id", asset.getAssetId()).put("attributes", attributes));
		}
		result.put("assets", assets);
		return result;
	}

	private static Object value(FieldDefinition fd, String value) throws JSONException
	{
		try {
			// Only codes 1, 2 and 7 convert the text; fields with no definition (fd null, treated
			// as 0) and all other codes stay strings.
			switch (fd == null ? 0 : fd.getType()) {
			case 1:
				// For example "12" gives 12, while "1.5" under code 1 throws and reaches the
				// catch, so it stays the string "1.5".
				return Long.valueOf(value);
			case 2:
				return Double.valueOf(value);
			case 7:
				// Boolean.valueOf never throws: "true" in any case gives true, and any other text
				// gives false.
				return Boolean.valueOf(value);
			default:
				return value;
			}
		} catch (NumberFormatException e) {
			// a value written before the field's type was known stays text
			return value;
		}
	}
}
