/*
 * Mutable job description: an ordered task list, a client-facing description, and a semaphore that
 * a waiting caller shares with the job processor.
 */
package dalveza.portfolio.server.dto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * A job: tasks run in order over the assets of a query. The last task decides what the job
 * produces (download, save on disk, ...).
 */
public class Job
{
	/**
	 * Starts with one permit. A caller that waits for the job takes it before the job runs; the
	 * job processor releases a permit when the job ends.
	 */
	public final Semaphore completionSemaphore = new Semaphore(1);

	private List<Task> tasks = new ArrayList<Task>();
	private String description;

	public Job()
	{
	}

	/**
	 * What the client calls the job; its status carries it.
	 */
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	public void setTasks(Task[] tasks)
	{
		// Copies into a growable ArrayList, so later edits to the caller's array do not reach the
		// job, and null becomes an empty list rather than null.
		this.tasks = (tasks == null) ? new ArrayList<Task>() : new ArrayList<Task>(Arrays.asList(tasks));
	}

	/**
	 * The last task, or null for a job without tasks.
	 */
	public Task getDestinationTask()
	{
		// Without this guard get(-1) would throw IndexOutOfBoundsException for an empty task list.
		if ( tasks.isEmpty() )
		{
			return null;
		}
		return tasks.get(tasks.size() - 1);
	}
}
