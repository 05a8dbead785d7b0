/*
 * Writes a watch folder using the key set JsonObjectToWatchFolder reads, plus currentStatus, which
 * that reader ignores.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {watchFolderId, path, scanContinuouslyForChanges, synchronize, syncFrequencyInSeconds,
 * syncStartTimeInSecondsFromMidnight, removeMissingItems, catalogingOptionsId?, currentStatus}
 */
public class WatchFolderToJSONObject implements JSONMapper<WatchFolder, JSONObject>
{
	@Override
	public JSONObject map(WatchFolder f) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("watchFolderId", f.getWatchFolderId());
		result.put("path", f.getPath());
		// Boolean.TRUE.equals turns a null flag into false instead of failing.
		result.put("scanContinuouslyForChanges", Boolean.TRUE.equals(f.getScanContinuouslyForChanges()));
		// synchronize goes out by enum name, which matches valueOf on the way back; a null mode
		// throws NullPointerException here.
		result.put("synchronize", f.getSynchronize().name());
		result.put("syncFrequencyInSeconds", f.getSyncFrequencyInSeconds());
		result.put("syncStartTimeInSecondsFromMidnight", f.getSyncStartTimeInSecondsFromMidnight());
		result.put("removeMissingItems", f.getRemoveMissingItems());
		// When catalogingOptionsId is null it is left out rather than written, and the reader then
		// gets null from optString.
		if (f.getCatalogingOptionsId() != null)
			result.put("catalogingOptionsId", f.getCatalogingOptionsId());
		result.put("currentStatus", f.getCurrentStatus());
		return result;
	}
}
