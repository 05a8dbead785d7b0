/*
 * Lists an asset's versions as JSON and turns each timestamp into text through DateUtils.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {"versions": [{versionId, contentId, date (ISO 8601, UTC), user, comment}]}, in list order; a
 * missing user or comment is left out.
 */
public class AssetVersionSummaryListToJSONObject implements JSONMapper<List<AssetVersionSummary>, JSONObject>
{
	@Override
	public JSONObject map(List<AssetVersionSummary> versions) throws JSONException
	{
		JSONArray result = new JSONArray();
		for (AssetVersionSummary v : versions) {
			// The timestamp is read as milliseconds since the epoch by new Date. A null user or
			// comment drops that key, because Jettison's put removes the key instead of storing
			// null.
			result.put(new JSONObject().put("versionId", v.getVersionId()).put("contentId", v.getContentId())
					.put("date", DateUtils.dateWithMillisecondsToString(new Date(v.getTimestamp()), false))
					.put("user", v.getUser()).put("comment", v.getComment()));
		}
		// An empty list gives {"versions": []}.
		return new JSONObject().put("versions", result);
	}
}
