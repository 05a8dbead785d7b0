/*
 * Builds a Task from one task object: the ids and name are optional text, the type must name a
 * TaskType constant, and each settings entry becomes an Attribute. JsonObjectToJob calls this once
 * per task, and TaskPresetToJSONObject writes the same shape.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.util.DamEspException;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * {taskId, catalogId, name, type, settings[{name, value}]}; only type is required. InvalidParameters
 * for a missing or unknown type.
 */
public class JsonObjectToTask implements JSONMapper<JSONObject, Task>
{
	@Override
	public Task map(JSONObject json) throws Exception
	{
		Task task = new Task();
		task.setTaskId(json.optString("taskId", null));
		task.setCatalogId(json.optString("catalogId", null));
		task.setName(json.optString("name", null));
		String type = json.optString("type", null);
		try {
			// A missing type gives valueOf(null) and a NullPointerException, and an unknown name
			// gives an IllegalArgumentException. Catching RuntimeException turns both into
			// InvalidParameters, with the offending text in the message.
			task.setType(TaskType.valueOf(type));
		}
		catch (RuntimeException e) {
			throw new DamEspException(FaultCode.InvalidParameters, "unknown task type: " + type);
		}
		JSONArray settings = json.optJSONArray("settings");
		// With no settings key the result is an empty array, never null. Each entry needs a name,
		// since getString throws otherwise, while an absent value becomes null.
		Attribute[] attributes = new Attribute[settings == null ? 0 : settings.length()];
		for (int i = 0; i < attributes.length; i++) {
			JSONObject setting = settings.getJSONObject(i);
			attributes[i] = new Attribute(setting.getString("name"), setting.optString("value", null));
		}
		task.setSettings(attributes);
		return task;
	}
}
