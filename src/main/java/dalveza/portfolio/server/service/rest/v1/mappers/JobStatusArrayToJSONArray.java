/*
 * Converts an array of job statuses into a JSON array with one object per job. Each object carries
 * status, progress, failureCount, currentIndex and totalFiles. The keys results, jobId, catalogId,
 * timeSubmitted, timeCompleted and description appear only when the status has a value for them. A
 * null array yields an empty JSON array.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.JobDetailType;
import dalveza.portfolio.server.dto.JobStatus;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JobStatusArrayToJSONArray implements JSONMapper<JobStatus[], JSONArray>
{
	@Override
	public JSONArray map(JobStatus[] statuses) throws JSONException {

		JSONArray result = new JSONArray();

		if (statuses != null) {
			for (JobStatus status : statuses) {

				JSONObject o = new JSONObject();

				o.put("status", status.getStatus().toString());

				String total = status.detail(JobDetailType.totalFiles);
				String sCurrentIndex = status.detail(JobDetailType.currentIndex);
				// The index defaults to 0 when the detail is absent. A non-numeric value makes
				// Integer.valueOf throw NumberFormatException, and the same holds for the failure
				// count below.
				int currentIndex = 0;
				if (sCurrentIndex != null) {
					currentIndex = Integer.valueOf(sCurrentIndex);
				}
				// Progress is the index and the raw total string joined by a slash: index 3 with
				// total "10" gives "3/10", and a missing total shows as the text null.
				o.put("progress", currentIndex + "/" + total);

				String sFailureCount = status.detail(JobDetailType.filesWithErrors);
				int failureCount = 0;
				if (sFailureCount != null) {
					failureCount = Integer.valueOf(sFailureCount);
				}
				o.put("failureCount", failureCount);

				String downloadLocation = status.detail(JobDetailType.downloadLocation);
				if (downloadLocation != null) {
					// The single download location is wrapped in a one-element array under
					// results.
					JSONArray a = new JSONArray();
					a.put(downloadLocation);
					o.put("results", a);
				}

				String jobId = status.getJobId();
				if (jobId != null) {
					o.put("jobId", jobId);
				}

				String catalogId = status.getCatalogId();
				if (catalogId != null) {
					o.put("catalogId", catalogId);
				}

				String timeSubmitted = status.getTimeSubmitted();
				if (timeSubmitted != null) {
					o.put("timeSubmitted", timeSubmitted);
				}

				String timeCompleted = status.getTimeCompleted();
				if (timeCompleted != null) {
					o.put("timeCompleted", timeCompleted);
				}

				String description = status.getDescription();
				if (description != null) {
					o.put("description", description);
				}

				o.put("currentIndex", currentIndex);
				o.put("totalFiles", total);

				result.put(o);
			}
		}

		return result;
	}
}
