/*
 * Builds the /job/run request body from a Job by walking its tasks in order and, inside each task,
 * its settings, turning each into a nested JSON object. The order of the output arrays follows the
 * order of the Task and Attribute arrays.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * A job in the form /job/run takes it: {tasks[{taskId, catalogId, type, settings[{name, value}]}]}.
 * Null ids and types are left out.
 */
public class JobToJsonObject implements JSONMapper<Job, JSONObject>
{
	@Override
	public JSONObject map(Job job) throws JSONException
	{
		JSONArray tasks = new JSONArray();
		for (Task task : job.getTasks()) {
			JSONObject jsonTask = new JSONObject();
			// Each optional key is written only when set, so a reader using optString with a null
			// default sees it as missing rather than as text.
			if (task.getTaskId() != null)
				jsonTask.put("taskId", task.getTaskId());
			if (task.getCatalogId() != null)
				jsonTask.put("catalogId", task.getCatalogId());
			if (task.getType() != null)
				jsonTask.put("type", task.getType().toString());
			// The settings array is always present, and it is empty when the task has no settings.
			JSONArray settings = new JSONArray();
			for (Attribute setting : task.getSettings()) {
				JSONObject jsonSetting = new JSONObject();
				jsonSetting.put("name", setting.getName());
				jsonSetting.put("value", setting.getValue());
				settings.put(jsonSetting);
			}
			jsonTask.put("settings", settings);
			tasks.put(jsonTask);
		}
		JSONObject result = new JSONObject();
		result.put("tasks", tasks);
		return result;
	}
}
