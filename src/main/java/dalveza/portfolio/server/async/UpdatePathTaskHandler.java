/*
 * Runs updatePath tasks: for each asset it checks the stored path against oldRoot, and for one
 * below it computes the path under newRoot and writes that path and its folder straight into the
 * asset's indexed fields through ElasticSearchServer.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Points the assets whose files are in the folder oldRoot (or below it) at the same files in
 * newRoot, after the files were moved there: their Path and Directory Path change, nothing on
 * disk does. Other assets stay as they are.
 */
public class UpdatePathTaskHandler extends TaskHandler
{
	public UpdatePathTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.updatePath;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		String oldRoot = task.valueForSetting(TaskSetting.oldRoot);
		String newRoot = task.valueForSetting(TaskSetting.newRoot);
		// Missing roots fail every asset with InvalidParameters instead of skipping it.
		if (oldRoot == null || oldRoot.isEmpty() || newRoot == null || newRoot.isEmpty())
			throw new DamEspException(FaultCode.InvalidParameters, "updatePath needs an oldRoot and a newRoot");
		String path = state.asset.getSingleValueForName(ServerPreviewUtils.PATH_FIELD);
		// Path.startsWith matches whole components, so with oldRoot /a a path /ab/c.jpg is left
		// alone.
		if (path == null || !Paths.get(path).startsWith(Paths.get(oldRoot)))
			return;
		// oldRoot /a, newRoot /b and path /a/x/y.jpg give /b/x/y.jpg, with /b/x as Directory Path.
		Path newPath = Paths.get(newRoot).resolve(Paths.get(oldRoot).relativize(Paths.get(path)));
		Map<String, String[]> fields = new HashMap<String, String[]>();
		fields.put(ServerPreviewUtils.PATH_FIELD, new String[] { newPath.toString() });
		fields.put("Directory Path", new String[] { newPath.getParent().toString() });
		ElasticSearchServer.updateAssetFields(pjob.catalogInfo.catalogGuid, state.assetId, fields);
	}
}
