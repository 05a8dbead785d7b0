/*
 * Builds the JSON form of a catalog's properties. Each non-null section goes to its own mapper,
 * and the output is stored under the name of the matching Property enum constant. Null sections
 * are left out entirely rather than written as JSON null, so clients see keys only for sections
 * that exist.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.CatalogProperties;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class CatalogPropertiesToJSONObject implements JSONMapper<CatalogProperties, JSONObject>
{
	@Override
	public JSONObject map(CatalogProperties props) throws JSONException {

		JSONObject result = new JSONObject();

		// The key comes from the enum constant's toString, so renaming a constant changes the JSON
		// key clients receive.
		if (props.smartKeywordsSettings!=null) {
			result.put(
					CatalogProperties.Property.smartKeywordsSettings.toString(),
					new SmartKeywordsSettingsJsonMapper.ToJson().map(props.smartKeywordsSettings));
		}

		if (props.exclusionInfo!=null) {
			result.put(
					CatalogProperties.Property.exclusionInfo.toString(),
					new ExclusionInfoJsonMapper.ToJson().map(props.exclusionInfo));
		}

		if (props.catalogingOptions!=null) {
			result.put(
					CatalogProperties.Property.catalogingOptions.toString(),
					new CatalogingOptionsJsonMapper.ToJson().map(props.catalogingOptions));
		}

		if (props.ingestConfig!=null) {
			result.put(
					CatalogProperties.Property.ingestConfig.toString(),
					new IngestConfigToJSONObject().map(props.ingestConfig));
		}

		if (props.diskPreviewInfo!=null) {
			result.put(
					CatalogProperties.Property.diskPreviewInfo.toString(),
					new DiskPreviewInfoToJSONObject().map(props.diskPreviewInfo));
		}

		return result;

	}
}
