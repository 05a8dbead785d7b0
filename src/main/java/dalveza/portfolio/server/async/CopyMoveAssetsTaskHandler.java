/*
 * Handles one asset per call within a job that JobProcessor runs. It first places the file on disk
 * and then records it in a catalog through FileCataloger. When a folder is given, a move relocates
 * the file and points state.file at the new place, so later tasks for the same asset see it there;
 * a copy leaves state.file on the original. A move inside the source catalog ends with updateAsset
 * on the existing id. Every other case catalogs the file in the destination and repoints the new
 * asset to it, and a move then also removes the source asset.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.cataloging.FileCataloger;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.util.DamEspException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Copies or moves each asset to the destinationCatalog (the job's own or another) and its file,
 * as the tasks before left it, to the folder destinationPath (when there is one; a file of that
 * name must not be there). A copy is a new asset with the asset's field values; a move within
 * the catalog takes a destinationPath and keeps the asset, one to another catalog makes the copy
 * and removes the asset.
 */
public class CopyMoveAssetsTaskHandler extends TaskHandler
{
	public CopyMoveAssetsTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.copyAssets || task.getType() == TaskType.moveAssets;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		if (state.file == null || !state.file.isFile())
			throw new DamEspException(FaultCode.FileNotFound, "File not found for asset " + state.assetId + ": " + state.file);
		boolean move = task.getType() == TaskType.moveAssets;
		String source = pjob.catalogInfo.catalogGuid;
		String destination = task.valueForSetting(TaskSetting.destinationCatalog);
		String folder = task.valueForSetting(TaskSetting.destinationPath);
		boolean toFolder = folder != null && !folder.isEmpty();
		// Without a folder, a move within the same catalog would change neither the file nor the
		// catalog, so it is refused before anything is touched.
		if (move && !toFolder && destination.equals(source))
			throw new DamEspException(FaultCode.InvalidParameters, "A move within the catalog needs a destinationPath");

		File file = state.file;
		if (toFolder)
		{
			file = new File(folder, state.filename);
			// Checked before any file operation, so a name clash leaves both the source file and
			// the catalogs as they were.
			if (file.exists())
				throw new DamEspException(FaultCode.DuplicateFile, "There is a file " + file + " already");
			file.getParentFile().mkdirs();
			if (move)
			{
				Files.move(state.file.toPath(), file.toPath());
				state.file = file;
			}
			else
				Files.copy(state.file.toPath(), file.toPath());
		}
		if (move && destination.equals(source))
		{
			FileCataloger.updateAsset(source, state.assetId, file);
			return;
		}
		// The new asset exists before the source asset is removed below, so a failure here leaves
		// the source asset in its catalog.
		String copyId = FileCataloger.catalogFile(destination, file, fields(state.asset.getAttributes()));
		// the copied values named the asset's file: the new asset's file is this one
		FileCataloger.updateAsset(destination, copyId, file);
		if (move)
			FileCataloger.removeAssets(source, Collections.singletonList(state.assetId));
	}

	/** The field values as catalogFile takes them: [{field, values}]. */
	private static String fields(Map<String, String[]> values) throws Exception
	{
		JSONArray result = new JSONArray();
		for (Map.Entry<String, String[]> e : values.entrySet())
			if (e.getValue() != null)
				result.put(new JSONObject().put("field", e.getKey()).put("values", new JSONArray(Arrays.asList(e.getValue()))));
		return result.toString();
	}
}
