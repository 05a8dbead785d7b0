/*
 * Does all its work in initialize, which JobProcessor calls once before it looks up assets, so the
 * mending runs even when the job selects no asset; handleTask then does nothing for each asset.
 * For a catalog that is not a vault, initialize throws, and JobProcessor records that as an error
 * of the whole job and skips the asset loop.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.util.FixContentVersions;
import dalveza.portfolio.util.DamEspException;

/**
 * Mends the versions of the vault catalog's assets that point to the wrong content
 * (FixContentVersions), all of them before the job's first asset; the job needs no query.
 */
public class FixContentVersionsTaskHandler extends TaskHandler
{
	public FixContentVersionsTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.fixContentVersions;
	}

	@Override
	public void initialize() throws Exception
	{
		if (!pjob.catalogInfo.isVault())
			throw new DamEspException(FaultCode.InvalidOperation, "catalog " + pjob.catalogInfo.catalogGuid + " does not keep its assets in a vault");
		FixContentVersions.fixCatalog(pjob.catalogInfo.catalogGuid);
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state)
	{
		// the whole catalog was mended in initialize
	}
}
