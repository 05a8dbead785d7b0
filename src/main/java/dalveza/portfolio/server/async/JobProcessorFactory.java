/*
 * Builds a JobProcessor, then matches each of the job's tasks to the first handler in a fixed list
 * whose willHandleTask accepts it, and registers that handler in task order. One instance of each
 * handler type is made per processor, so all tasks of a type share that handler and its state,
 * such as the download archive or the export rows.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Makes the processor of a job, with a handler for each of its tasks.
 */
public class JobProcessorFactory
{
	/**
	 * UnsupportedType when a task is of a type no handler does (importData and ingestAssets belong
	 * with the cataloging of files and have none here). This server's catalogs keep one
	 * file per asset, so assetIdToVersion plays no part: a job works on the current files.
	 */
	public static JobProcessor createJobProcessor(String username, String catalogId, AssetQuery query, Job job,
			Map<String, String> assetIdToVersion) throws Exception
	{
		Cache.CatalogInfo catalogInfo = (catalogId == null) ? null : Cache.getCachedCatalogInfo(catalogId);
		JobProcessor pjob = new JobProcessor(username, catalogInfo, query, job);
		// The first match wins, so if two handlers accepted the same type, the one earlier in this
		// list would take every such task.
		List<TaskHandler> handlers = Arrays.asList(new ConvertTaskHandler(pjob), new DownloadTaskHandler(pjob),
				new UpdateAssetPropertiesTaskHandler(pjob), new AddSuggestedKeywordsTaskHandler(pjob),
				new RunScriptTaskHandler(pjob), new SaveOnDiskTaskHandler(pjob), new RegenerateThumbnailTaskHandler(pjob),
				new CopyMoveAssetsTaskHandler(pjob), new ExportAssetsTaskHandler(pjob), new ExportDataTaskHandler(pjob),
				new UpdatePathTaskHandler(pjob), new LockTaskHandler(pjob), new ContactSheetTaskHandler(pjob),
				new CleanUpVaultTaskHandler(pjob), new FixContentVersionsTaskHandler(pjob));
		for (Task task : job.getTasks())
		{
			TaskHandler handler = handlers.stream().filter(h -> h.willHandleTask(task)).findFirst().orElse(null);
			// One unsupported task fails the whole creation, so no job is returned and none of its
			// tasks run.
			if (handler == null)
				throw new DamEspException(FaultCode.UnsupportedType, "Tasks of type " + task.getType() + " cannot be run");
			pjob.addTaskHandler(handler);
		}
		return pjob;
	}
}
