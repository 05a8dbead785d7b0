/*
 * Bridges a job to ScriptManager: initialize finds the script name and runs the first entry point,
 * handleTask the per-asset one and finish the last, each only when the script defines it, so a
 * script may define any of them. Every later call relies on scriptName having been set in
 * initialize.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.server.scripting.ScriptManager.EntryPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a custom script (the task's scriptName) as a job: its onJobInitialize before the first
 * asset, onJobEachAsset for each asset, onJobFinalize at the end, each for the entry points the
 * script has. Each gets one map: jobId, catalogId, username and, for an asset, assetId and path.
 */
public class RunScriptTaskHandler extends TaskHandler
{
	private String scriptName;

	public RunScriptTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.runScript;
	}

	@Override
	public void initialize() throws Exception
	{
		// When the job has several runScript tasks, the last one's scriptName wins.
		for (Task task : pjob.getTasks())
			if (willHandleTask(task))
				scriptName = task.valueForSetting(TaskSetting.scriptName);
		invoke(EntryPoint.onJobInitialize, params());
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		// A new map per asset, so one asset's keys never reach the next call.
		Map<String, Object> params = params();
		params.put("assetId", state.assetId);
		// path is null when the job item has no file.
		params.put("path", state.file == null ? null : state.file.getPath());
		invoke(EntryPoint.onJobEachAsset, params);
	}

	@Override
	public void finish() throws Exception
	{
		// A canceled job skips onJobFinalize; a failed one still gets it, as only cancellation is
		// checked here.
		if (!pjob.isCanceled())
			invoke(EntryPoint.onJobFinalize, params());
	}

	private Map<String, Object> params()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("jobId", pjob.getJobId());
		params.put("catalogId", pjob.catalogInfo == null ? null : pjob.catalogInfo.catalogGuid);
		params.put("username", pjob.username);
		return params;
	}

	private void invoke(EntryPoint entryPoint, Map<String, Object> params) throws Exception
	{
		if (ScriptManager.hasEntryPoint(scriptName, entryPoint))
			ScriptManager.invokeScriptForEntryPoint(scriptName, entryPoint, params);
	}
}
