/*
 * Builds on ExportDataTaskHandler. Each call copies the asset's file into folder() and queues a
 * row through addRow. The inherited finish writes all the rows once the assets are done, so the
 * text file describes the copies rather than the source files.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Exports the assets: each asset's file, as the tasks before left it, into the folder an
 * exportData task would write to (a name that is taken gets a number), and their field values,
 * Path and Filename naming the exported files, into its text file.
 */
public class ExportAssetsTaskHandler extends ExportDataTaskHandler
{
	public ExportAssetsTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.exportAssets;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		if (state.file == null || !state.file.isFile())
			throw new DamEspException(FaultCode.FileNotFound, "File not found for asset " + state.assetId + ": " + state.file);
		File copy = uniqueFile(folder(), state.filename);
		Files.copy(state.file.toPath(), copy.toPath());
		// A copy of the attributes, so overriding Path and Filename here does not change the asset
		// that later tasks and the job's asset data see.
		Map<String, String[]> values = new LinkedHashMap<String, String[]>(state.asset.getAttributes());
		values.put(ServerPreviewUtils.PATH_FIELD, new String[] { copy.getPath() });
		values.put("Filename", new String[] { copy.getName() });
		addRow(values);
	}
}
