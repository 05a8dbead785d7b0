/*
 * Turns per-catalog change counters into an array with one object per catalog. Inside it, each
 * counter is keyed by its change type's text.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * [{"catalogId", "cn": {"diskPreviewInfoModified": n, ...}}], one entry per catalog.
 */
public class ChangeStatusToJSONArray implements JSONMapper<Map<String, Map<ChangeStatusType, Long>>, JSONArray>
{
	@Override
	public JSONArray map(Map<String, Map<ChangeStatusType, Long>> statusByCatalog) throws JSONException
	{
		JSONArray result = new JSONArray();
		// The order follows the outer map's iteration order; an empty map gives [].
		for (Map.Entry<String, Map<ChangeStatusType, Long>> catalog : statusByCatalog.entrySet()) {
			JSONObject numbers = new JSONObject();
			for (Map.Entry<ChangeStatusType, Long> n : catalog.getValue().entrySet()) {
				// The key is the ChangeStatusType's toString text, so a counter of 3 for
				// folderTreeModified gives "folderTreeModified": 3.
				numbers.put(n.getKey().toString(), n.getValue().longValue());
			}
			JSONObject json = new JSONObject();
			json.put("catalogId", catalog.getKey());
			json.put("cn", numbers);
			result.put(json);
		}
		return result;
	}
}
