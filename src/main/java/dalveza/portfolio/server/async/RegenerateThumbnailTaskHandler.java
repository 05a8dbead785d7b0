/*
 * Runs regenerateThumbnail tasks: for each asset it takes the path stored on the asset, not the
 * file earlier tasks of the job may have made, and hands it with the catalog and asset id to
 * ServerPreviewUtils.createThumbnail.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

/**
 * Makes each asset's thumbnail again from the asset's file.
 */
public class RegenerateThumbnailTaskHandler extends TaskHandler
{
	public RegenerateThumbnailTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.regenerateThumbnail;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		String path = state.asset.getSingleValueForName(ServerPreviewUtils.PATH_FIELD);
		// An asset with no stored path fails with FileNotFound.
		if (path == null)
			throw new DamEspException(FaultCode.FileNotFound, "No file for asset " + state.assetId);
		ServerPreviewUtils.createThumbnail(pjob.catalogInfo.catalogGuid, state.assetId, path);
	}
}
