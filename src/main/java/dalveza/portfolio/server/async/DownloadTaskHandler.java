/*
 * Gathers the archive across the whole job. Each handleTask call adds one zip entry per asset to
 * an archive that is opened only when first needed, in the job's work folder. JobProcessor calls
 * finish once, after all assets. It closes the stream and, unless the job was canceled, gives the
 * archive path to the job as both its archive and its download location.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.util.DamEspException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Puts each asset's file, as the tasks before left it (the original, or what a conversion made),
 * into the job's zip archive. Names that repeat get " (2)", " (3)", ... before their extension.
 * The archive is made with the first file; a job that delivers none, or is canceled, has none.
 */
public class DownloadTaskHandler extends TaskHandler
{
	private File archive;
	private ZipOutputStream zip;
	private final Set<String> names = new HashSet<String>();

	public DownloadTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.download;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		if (state.file == null || !state.file.isFile())
			throw new DamEspException(FaultCode.FileNotFound, "File not found for asset " + state.assetId + ": " + state.file);
		// The stream opens with the first asset that gets this far, so a job whose assets all fail
		// before this point leaves zip null and finish publishes nothing.
		if (zip == null)
		{
			archive = new File(pjob.getWorkFolder(), "archive.zip");
			zip = new ZipOutputStream(new FileOutputStream(archive));
		}
		zip.putNextEntry(new ZipEntry(uniqueName(state.filename)));
		Files.copy(state.file.toPath(), zip);
		zip.closeEntry();
	}

	private String uniqueName(String name)
	{
		int dot = name.lastIndexOf('.');
		String base = (dot > 0) ? name.substring(0, dot) : name;
		String extension = (dot > 0) ? name.substring(dot) : "";
		String result = name;
		// Names are compared in lower case, so photo.JPG after photo.jpg becomes "photo (2).JPG".
		// A name with no dot, or with only a leading dot such as ".hidden", takes the number at
		// its end: ".hidden (2)".
		for (int i = 2; !names.add(result.toLowerCase()); i++)
			result = base + " (" + i + ")" + extension;
		return result;
	}

	@Override
	public void finish() throws IOException
	{
		if (zip != null)
		{
			zip.close();
			if (!pjob.isCanceled())
			{
				pjob.setArchivePath(archive.getPath());
				pjob.setDownloadLocation(archive.getPath());
			}
		}
	}
}
