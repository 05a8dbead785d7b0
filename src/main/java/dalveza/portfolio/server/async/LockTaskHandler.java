/*
 * Runs a job's lock and unlock tasks: initialize, called once before any asset, refuses a catalog
 * that keeps no vault, and handleTask passes each asset to VaultAssets with a step built from the
 * catalog, the job's user and whether the task locks.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.util.DamEspException;

/**
 * Locks the assets of a vault catalog for the job's user, or unlocks them, as LockUnlockAssets
 * does; an asset that cannot be fails with the reason (ASSET_LOCKED, ASSET_CHECKED_OUT, ...).
 */
public class LockTaskHandler extends TaskHandler
{
	public LockTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.lock || task.getType() == TaskType.unlock;
	}

	@Override
	public void initialize() throws Exception
	{
		if (!pjob.catalogInfo.isVault())
			throw new DamEspException(FaultCode.InvalidOperation, "catalog " + pjob.catalogInfo.catalogGuid + " does not keep its assets in a vault");
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		String catalogId = pjob.catalogInfo.catalogGuid;
		// A non-null result is the reason this asset could not be locked or unlocked; it becomes
		// the asset's InvalidOperation fault, while null means the step succeeded.
		String failure = VaultAssets.forAsset(catalogId, state.assetId,
				VaultAssets.lockStep(catalogId, pjob.username, task.getType() == TaskType.lock));
		if (failure != null)
			throw new DamEspException(FaultCode.InvalidOperation, failure);
	}
}
