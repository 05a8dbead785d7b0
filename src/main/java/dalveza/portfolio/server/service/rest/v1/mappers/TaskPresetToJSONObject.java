/*
 * Writes one task preset in the shape JsonObjectToTask reads, building the settings array first
 * and then chaining the fields into one object.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {taskId, catalogId, name, type, settings[{name, value}]}, as JsonObjectToTask reads it. A
 * preset without a name has none in the object.
 */
public class TaskPresetToJSONObject implements JSONMapper<Task, JSONObject>
{
	@Override
	public JSONObject map(Task task) throws JSONException
	{
		JSONArray settings = new JSONArray();
		for (Attribute setting : task.getSettings())
			settings.put(new JSONObject().put("name", setting.getName()).put("value", setting.getValue()));
		// putOpt skips the name when it is null. The type is required here, because toString is
		// called on it directly, so a preset with no type throws NullPointerException.
		return new JSONObject().put("taskId", task.getTaskId()).put("catalogId", task.getCatalogId())
				.putOpt("name", task.getName()).put("type", task.getType().toString()).put("settings", settings);
	}
}
