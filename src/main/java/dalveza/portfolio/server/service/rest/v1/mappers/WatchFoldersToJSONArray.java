/*
 * Turns a list of watch folders into a JSON array with one element per folder, in list order. Each
 * element is made by a fresh WatchFolderToJSONObject, and an empty list gives an empty array.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

/**
 * The watch folders as WatchFolderToJSONObject writes each.
 */
public class WatchFoldersToJSONArray implements JSONMapper<List<WatchFolder>, JSONArray>
{
	@Override
	public JSONArray map(List<WatchFolder> folders) throws JSONException
	{
		JSONArray result = new JSONArray();
		for (WatchFolder f : folders)
			result.put(new WatchFolderToJSONObject().map(f));
		return result;
	}
}
