/*
 * Copies the script set into a list, sorts it, and writes one object per script. This gives a
 * stable order, which a Set alone does not promise.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.ServerScript;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * [{displayName, filename, hasDownloadResult, processCurrentOrganizer, processNoAssets}], by
 * display name.
 */
public class ServerScriptSetToJSONArray implements JSONMapper<Set<ServerScript>, JSONArray>
{
	@Override
	public JSONArray map(Set<ServerScript> scripts) throws JSONException
	{
		List<ServerScript> sorted = new ArrayList<ServerScript>(scripts);
		// Ties on display name are broken by filename, so two scripts both named Export sort by
		// their filenames. A null display name or filename makes the comparator throw
		// NullPointerException.
		sorted.sort(Comparator.comparing(ServerScript::getDisplayName).thenComparing(ServerScript::getFilename));
		JSONArray result = new JSONArray();
		for (ServerScript s : sorted)
			result.put(new JSONObject().put("displayName", s.getDisplayName()).put("filename", s.getFilename())
					.put("hasDownloadResult", s.getHasDownloadResult())
					.put("processCurrentOrganizer", s.getProcessCurrentOrganizer())
					.put("processNoAssets", s.getProcessNoAssets()));
		return result;
	}
}
