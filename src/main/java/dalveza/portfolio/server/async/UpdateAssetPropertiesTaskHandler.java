/*
 * Runs updateAssetProperties tasks: for each asset it turns the task into field value changes
 * through ManagerUtils and applies them with UpdateAssetFieldValues for the job's catalog, its
 * field definitions and the job's user.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.implementation.UpdateAssetFieldValues;
import dalveza.portfolio.server.manager.ManagerUtils;

/**
 * Makes the field value changes an updateAssetProperties task describes to each asset, as the
 * job's user. A destination setting of "true" asks for the changes in the original file too (the
 * setting RunJob checks modifyAssetContents for).
 */
public class UpdateAssetPropertiesTaskHandler extends TaskHandler
{
	public UpdateAssetPropertiesTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.updateAssetProperties;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		// The changes are rebuilt from the task for every asset.
		FieldValuesChange[] changes = ManagerUtils.updateAssetPropertiesTaskToFieldValuesChanges(task);
		// Only the exact string "true" sets embed; any other value, or none, passes false.
		boolean embed = "true".equals(task.valueForSetting(TaskSetting.destination));
		UpdateAssetFieldValues.updateFieldValuesForSingleAsset(state.assetId, pjob.catalogInfo, changes,
				pjob.catalogInfo.fieldDefinitionMap, embed, null, pjob.username, null);
	}
}
