/*
 * Parses a job by handing each task object to a fresh JsonObjectToTask and collecting the results
 * in order. Every failure is converted to a RestFault, so map declares no checked exception.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.server.service.rest.v1.RestFault;
import dalveza.portfolio.util.DamEspException;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * {description, tasks[task as JsonObjectToTask reads it]}. Input it cannot read is answered with
 * a RestFault (InvalidParameters).
 */
public class JsonObjectToJob implements JSONMapper<JSONObject, Job>
{
	@Override
	public Job map(JSONObject json)
	{
		try {
			Job job = new Job();
			job.setDescription(json.optString("description", null));
			JSONArray tasks = json.optJSONArray("tasks");
			// A missing tasks array gives a job with zero tasks rather than null, so loops over
			// getTasks need no null check.
			Task[] result = new Task[tasks == null ? 0 : tasks.length()];
			for (int i = 0; i < result.length; i++)
				result[i] = new JsonObjectToTask().map(tasks.getJSONObject(i));
			job.setTasks(result);
			return job;
		}
		catch (DamEspException e) {
			throw new RestFault(e.getFaultCode(), e.getMessage());
		}
		catch (Exception e) {
			throw new RestFault(FaultCode.InvalidParameters, "invalid job: " + e.getMessage());
		}
	}
}
