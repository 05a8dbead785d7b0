/*
 * Reads a watch folder body; each key is optional, with a fixed fallback of null, false or 0. It
 * then settles the synchronize mode: an explicit synchronize wins, and otherwise the mode is
 * derived from the sync frequency just read, so that setter must run first.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The keys WatchFolderToJSONObject writes, all optional. Without synchronize, the legacy
 * syncFrequencyInSeconds values tell it: -1 manual, -2 whenChangesAreFound, above 0 onSchedule.
 */
public class JsonObjectToWatchFolder implements JSONMapper<JSONObject, WatchFolder>
{
	@Override
	public WatchFolder map(JSONObject json) throws JSONException
	{
		WatchFolder f = new WatchFolder();
		f.setWatchFolderId(json.optString("watchFolderId", null));
		f.setPath(json.optString("path", null));
		f.setScanContinuouslyForChanges(json.optBoolean("scanContinuouslyForChanges", false));
		f.setSyncFrequencyInSeconds(json.optInt("syncFrequencyInSeconds", 0));
		f.setSyncStartTimeInSecondsFromMidnight(json.optInt("syncStartTimeInSecondsFromMidnight", 0));
		f.setRemoveMissingItems(json.optBoolean("removeMissingItems", false));
		f.setCatalogingOptionsId(json.optString("catalogingOptionsId", null));
		// Derived cases: a frequency of -2 gives whenChangesAreFound, 3600 gives onSchedule, and
		// -1, 0 or a missing frequency give manual. An explicit synchronize must match a
		// SyncOptions name exactly or valueOf throws IllegalArgumentException.
		if (json.has("synchronize"))
			f.setSynchronize(WatchFolder.SyncOptions.valueOf(json.getString("synchronize")));
		else if (f.getSyncFrequencyInSeconds() == -2)
			f.setSynchronize(WatchFolder.SyncOptions.whenChangesAreFound);
		else if (f.getSyncFrequencyInSeconds() > 0)
			f.setSynchronize(WatchFolder.SyncOptions.onSchedule);
		else
			f.setSynchronize(WatchFolder.SyncOptions.manual);
		return f;
	}
}
