/*
 * Copies each asset's current job file to where the saveOnDisk task says, choosing the name first
 * with name() and then a free one with uniqueFile from TaskHandler. The saved counter runs across
 * all assets this instance handles and drives the numbered renames.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.cataloging.FileCataloger;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Saves each asset's file, as the tasks before left it, on the server's disk. The destination is
 * "replace" (the asset's file is replaced, and the asset then names the new one), "sameFolder"
 * (beside the asset's file, and cataloged unless addToCatalog is "dontAddToCatalog") or a folder
 * (destinationPath when there is no destination). In a folder, preserveFolderStructure keeps the
 * folders the asset's file is in below sourceFolder. With autoRename the file is named by its
 * front, middle and end rename types: "filename" (the file's name), "text" (the value) or
 * "numberFrom" (the value, counted up with each file). A name that is taken gets a number.
 */
public class SaveOnDiskTaskHandler extends TaskHandler
{
	/**
	 * Number of assets named so far; name() reads it before the increment, so the first asset adds
	 * 0.
	 */
	private int saved;

	public SaveOnDiskTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.saveOnDisk;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		// state.file is the file as earlier tasks left it; the asset's own file is read from its
		// stored path below.
		if (state.file == null || !state.file.isFile())
			throw new DamEspException(FaultCode.FileNotFound, "File not found for asset " + state.assetId + ": " + state.file);
		File original = new File(state.asset.getSingleValueForName(ServerPreviewUtils.PATH_FIELD));
		String name = name(task, state.filename);
		saved++;
		String destination = task.valueForSetting(TaskSetting.destination);
		if (Task.OutputDestination.replace.name().equals(destination))
		{
			File target = new File(original.getParentFile(), name);
			// Without a rename the target is the asset's own file, overwritten in place; a new
			// name that is taken gets a number, so "b.jpg" may become "b (2).jpg".
			if (!target.equals(original))
				target = uniqueFile(original.getParentFile(), name);
			// Copying is skipped when the job file already is the target.
			if (!target.equals(state.file))
				Files.copy(state.file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			// The old file is deleted only after the copy and only when the name changed, so an
			// in-place replace never deletes its own result.
			if (!target.equals(original))
				Files.delete(original.toPath());
			FileCataloger.updateAsset(pjob.catalogInfo.catalogGuid, state.assetId, target);
		}
		else if (Task.OutputDestination.sameFolder.name().equals(destination))
		{
			File target = uniqueFile(original.getParentFile(), name);
			Files.copy(state.file.toPath(), target.toPath());
			// Any value other than exactly dontAddToCatalog, null included, catalogs the copy.
			if (!"dontAddToCatalog".equals(task.valueForSetting(TaskSetting.addToCatalog)))
				FileCataloger.catalogFile(pjob.catalogInfo.catalogGuid, target, null);
		}
		else
		{
			// An empty or missing destination falls back to destinationPath.
			if (destination == null || destination.isEmpty())
				destination = task.valueForSetting(TaskSetting.destinationPath);
			if (destination == null || destination.isEmpty())
				throw new DamEspException(FaultCode.InvalidParameters, "saveOnDisk needs a destination");
			File folder = new File(destination);
			String sourceFolder = task.valueForSetting(TaskSetting.sourceFolder);
			if ("true".equals(task.valueForSetting(TaskSetting.preserveFolderStructure)) && sourceFolder != null)
			{
				Path source = new File(sourceFolder).toPath();
				Path parent = original.toPath().getParent();
				// Path.startsWith compares whole components: with sourceFolder /src and the file
				// in /src/a/b the copy goes to destination/a/b, while a file outside /src lands in
				// destination itself.
				if (parent != null && parent.startsWith(source))
					folder = folder.toPath().resolve(source.relativize(parent)).toFile();
			}
			folder.mkdirs();
			Files.copy(state.file.toPath(), uniqueFile(folder, name).toPath());
		}
	}

	/**
	 * The file's name, renamed when the task asks for it; the extension stays.
	 */
	private String name(Task task, String filename)
	{
		if (!"true".equals(task.valueForSetting(TaskSetting.autoRename)))
			return filename;
		int dot = filename.lastIndexOf('.');
		// A leading dot is not an extension: ".profile" keeps its whole name as the base.
		String base = (dot > 0) ? filename.substring(0, dot) : filename;
		StringBuilder result = new StringBuilder();
		TaskSetting[][] parts = {
				{ TaskSetting.frontRenameType, TaskSetting.frontRenameValue },
				{ TaskSetting.middleRenameType, TaskSetting.middleRenameValue },
				{ TaskSetting.endRenameType, TaskSetting.endRenameValue } };
		for (TaskSetting[] part : parts)
		{
			String type = task.valueForSetting(part[0]);
			String value = task.valueForSetting(part[1]);
			if ("filename".equals(type))
				result.append(base);
			else if ("text".equals(type) && value != null)
				result.append(value);
			else if ("numberFrom".equals(type))
				result.append(Long.parseLong(value == null || value.isEmpty() ? "1" : value.trim()) + saved);
		}
		// If no part added anything, for example when every type is unknown, the base name is
		// kept.
		if (result.length() == 0)
			result.append(base);
		return result + ((dot > 0) ? filename.substring(dot) : "");
	}
}
