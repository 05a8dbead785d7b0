/*
 * Maps each preset to JSON in list order, creating a new TaskPresetToJSONObject for each task; an
 * empty list gives an empty array.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

/**
 * The presets as TaskPresetToJSONObject writes each.
 */
public class TaskPresetsToJSONArray implements JSONMapper<List<Task>, JSONArray>
{
	@Override
	public JSONArray map(List<Task> tasks) throws JSONException
	{
		JSONArray result = new JSONArray();
		for (Task task : tasks)
			result.put(new TaskPresetToJSONObject().map(task));
		return result;
	}
}
