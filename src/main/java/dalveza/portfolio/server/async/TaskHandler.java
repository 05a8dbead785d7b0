/*
 * Defines the life cycle every task handler follows, gives each the job processor it works for,
 * and supplies uniqueFile, which picks a free file name in a folder by probing the disk.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.Task;

import java.io.File;

/**
 * Does one kind of task for a job processor: initialize once before the job's first asset,
 * handleTask for each asset, finish once after the last (also when the job fails or is canceled).
 * The tasks of an async handler run beside the job's other work; the job waits for them before it
 * finishes.
 */
public abstract class TaskHandler
{
	protected JobProcessor pjob;

	public TaskHandler(JobProcessor pjob)
	{
		this.pjob = pjob;
	}

	public void initialize() throws Exception
	{
	}

	public abstract boolean willHandleTask(Task task);

	/**
	 * Handlers run synchronously unless they override this.
	 */
	public boolean isAsync()
	{
		return false;
	}

	public abstract void handleTask(Task task, JobProcessor.JobItemState state) throws Exception;

	public void finish() throws Exception
	{
	}

	/**
	 * A file of that name in the folder that is not there yet: names that are taken get " (2)",
	 * " (3)", ... before their extension.
	 */
	protected static File uniqueFile(File folder, String name)
	{
		int dot = name.lastIndexOf('.');
		String base = (dot > 0) ? name.substring(0, dot) : name;
		String extension = (dot > 0) ? name.substring(dot) : "";
		File result = new File(folder, name);
		// Each candidate is checked on disk: with "a.jpg" and "a (2).jpg" present the result is "a
		// (3).jpg", and ".hidden" gets ".hidden (2)" since a leading dot is no extension.
		for (int i = 2; result.exists(); i++)
			result = new File(folder, base + " (" + i + ")" + extension);
		return result;
	}
}
