/*
 * Is a Callable. call moves the status from queued to inProgress and then to complete or canceled.
 * On the way it initializes each distinct handler once, fetches the assets, runs every task on
 * each asset in processItem, waits for the asynchronous tasks and then calls finish on every
 * handler, whatever happened. The tasks for one asset share a single JobItemState, so each task
 * sees the file and filename the previous one left. The status, errors and download location are
 * guarded by the processor's own lock, so getCurrentStatus, cancel and the handlers' setters can
 * be called from other threads while the job runs.
 */
package dalveza.portfolio.server.async;

import dalveza.esp.util.FileUtils;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.JobDetailType;
import dalveza.portfolio.server.dto.JobStatus;
import dalveza.portfolio.server.dto.JobStatusType;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.DateUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs one job: each task of the job, in order, on each asset the job's query selects, through
 * the task's handler. A task that fails for an asset ends the asset's turn and is recorded as an
 * error detail {cause, asset id}; the job goes on with the next asset. Its files (converted
 * images, the download archive) are kept in a folder of the work folder until cleanupWork.
 */
public class JobProcessor implements Callable<JobStatus>
{
	private static final Logger log = LoggerFactory.getLogger(JobProcessor.class);

	/**
	 * Runs the tasks of async handlers for all jobs.
	 */
	private static final ExecutorService asyncTaskExecutor = Executors.newFixedThreadPool(4);

	/**
	 * The job's catalog; null for a job without one.
	 */
	public final Cache.CatalogInfo catalogInfo;
	public final String username;

	/**
	 * The random id also names the work folder, so each job's files sit in a folder of their own.
	 */
	private final String jobId = UUID.randomUUID().toString();
	private final AssetQuery query;
	private final Job job;
	/**
	 * Kept parallel to job.getTasks(): processItem takes the handler at a task's index, so
	 * addTaskHandler must be called once per task, in task order.
	 */
	private final List<TaskHandler> taskHandlers = new ArrayList<TaskHandler>();
	private final List<Future<?>> asyncTasks = new ArrayList<Future<?>>();
	private final List<Attribute> errors = new ArrayList<Attribute>();
	/**
	 * A set, so an asset that fails in several tasks counts once in filesWithErrors.
	 */
	private final Set<String> assetsWithErrors = new HashSet<String>();
	private final JobStatus status = new JobStatus();
	private final File workFolder;
	private boolean saveAssetData;
	/**
	 * Volatile because cancel sets it from another thread while the asset loop reads it without
	 * the lock.
	 */
	private volatile boolean canceled;
	private String archivePath;
	private String downloadLocation;

	/**
	 * One asset's turn in the job.
	 */
	public static class JobItemState
	{
		public String assetId;
		public String fileExtension;
		public JobProcessor pjob;
		public Asset asset;
		/**
		 * The asset's file as the tasks so far have left it: its stored file, then what a
		 * conversion made of it. Null when the asset has no file.
		 */
		public File file;
		/**
		 * The name that file goes by in what the job delivers.
		 */
		public String filename;
	}

	JobProcessor(String username, Cache.CatalogInfo catalogInfo, AssetQuery query, Job job)
	{
		this.username = username;
		this.catalogInfo = catalogInfo;
		this.query = query;
		this.job = job;
		workFolder = new File(GlobalSettingsManager.getWorkFolder(true), "job-" + jobId);
		status.setJobId(jobId);
		status.setCatalogId(catalogInfo == null ? null : catalogInfo.catalogGuid);
		status.setDescription(job.getDescription());
		status.setStatus(JobStatusType.queued);
		status.setTimeSubmitted(DateUtils.dateWithMillisecondsToString(new Date(), false));
		// Starts the details at 0 of 0 so that a queued job already reports them.
		setDetails(0, 0);
	}

	/**
	 * The handler for the job's next task, in the order of the job's tasks.
	 */
	void addTaskHandler(TaskHandler handler)
	{
		taskHandlers.add(handler);
	}

	List<Task> getTasks()
	{
		return job.getTasks();
	}

	public String getJobId()
	{
		return jobId;
	}

	/**
	 * With saveAssetData the job's status keeps the data of each asset it went through.
	 */
	public void setSaveAssetData(boolean saveAssetData)
	{
		this.saveAssetData = saveAssetData;
	}

	public boolean isCanceled()
	{
		return canceled;
	}

	@Override
	public JobStatus call() throws Exception
	{
		// One handler can serve several tasks, for example a job with two download tasks; the set
		// runs initialize and finish once per handler, in first-use order.
		Set<TaskHandler> handlers = new LinkedHashSet<TaskHandler>(taskHandlers);
		try
		{
			synchronized (this)
			{
				// Stops a job that was canceled while queued; the finally block still runs, so the
				// handlers' finish is called and the semaphore is released.
				if (canceled)
					return getCurrentStatus();
				status.setStatus(JobStatusType.inProgress);
			}
			for (TaskHandler handler : handlers)
				handler.initialize();
			List<Asset> assets = findAssets();
			setDetails(assets.size(), 0);
			// Cancel is checked only between assets, so the asset in hand still runs all of its
			// tasks.
			for (int i = 0; i < assets.size() && !canceled; i++)
			{
				processItem(assets.get(i));
				setDetails(assets.size(), i + 1);
			}
			// Waits so that finish sees what the asynchronous tasks produced; their exceptions
			// were already caught and recorded inside the submitted code.
			for (Future<?> f : asyncTasks)
				f.get();
		}
		catch (Exception e)
		{
			log.error("job " + jobId + " failed", e);
			// An empty asset id marks an error of the whole job; the job still ends as complete,
			// and the error appears in getExtendedDetails.
			addError("", e);
		}
		finally
		{
			for (TaskHandler handler : handlers)
			{
				try
				{
					handler.finish();
				}
				catch (Exception e)
				{
					log.error("job " + jobId + " could not finish", e);
					addError("", e);
				}
			}
			synchronized (this)
			{
				// Recorded errors do not change the final status; only a cancel does.
				status.setStatus(canceled ? JobStatusType.canceled : JobStatusType.complete);
				status.setTimeCompleted(DateUtils.dateWithMillisecondsToString(new Date(), false));
			}
			// Released in finally, so whatever waits on the semaphore wakes however the job ends.
			job.completionSemaphore.release();
			DB.clearHandle();
		}
		return getCurrentStatus();
	}

	/**
	 * Every asset of the query, a page at a time, with all its fields but the system ones; none
	 * for a job without a query.
	 */
	private List<Asset> findAssets() throws DamEspException
	{
		if (query == null || catalogInfo == null)
			return new ArrayList<Asset>();
		return ElasticSearchServer.getAllAssets(catalogInfo.catalogGuid, query, new ArrayList<String>(), username);
	}

	private void processItem(Asset asset)
	{
		JobItemState state = new JobItemState();
		state.pjob = this;
		state.asset = asset;
		state.assetId = asset.getAssetId();
		state.fileExtension = asset.getSingleValueForName("Extension Win");
		state.filename = asset.getSingleValueForName("Filename");
		String path = asset.getSingleValueForName(ServerPreviewUtils.PATH_FIELD);
		state.file = (path == null) ? null : new File(path);
		// Without a Filename field, the file's own name is used; both stay null for an asset
		// without a path.
		if (state.filename == null && state.file != null)
			state.filename = state.file.getName();
		try
		{
			List<Task> tasks = job.getTasks();
			for (int t = 0; t < tasks.size(); t++)
			{
				Task task = tasks.get(t);
				TaskHandler handler = taskHandlers.get(t);
				// An asynchronous task runs later on the shared pool with the same state object,
				// so the tasks after it for this asset may run before it has finished.
				if (handler.isAsync())
				{
					asyncTasks.add(asyncTaskExecutor.submit(() -> {
						try
						{
							handler.handleTask(task, state);
						}
						catch (Exception e)
						{
							addError(state.assetId, e);
						}
						finally
						{
							DB.clearHandle();
						}
					}));
				}
				else
				{
					// An exception here leaves the loop, so the asset's later tasks are skipped,
					// while tasks already submitted to the pool keep running.
					handler.handleTask(task, state);
				}
			}
		}
		catch (Exception e)
		{
			addError(state.assetId, e);
		}
		// The asset is kept whether or not its tasks failed.
		if (saveAssetData)
		{
			synchronized (this)
			{
				status.getAssetData().add(asset);
			}
		}
	}

	private synchronized void addError(String assetId, Exception e)
	{
		log.debug("job " + jobId + ": asset " + assetId + " failed", e);
		errors.add(new Attribute(e.getMessage() == null ? e.toString() : e.getMessage(), assetId));
		// Errors of the whole job carry the empty id and are not counted among the assets with
		// errors.
		if (!assetId.isEmpty())
			assetsWithErrors.add(assetId);
		// Rebuilds the details from the current totals so that filesWithErrors shows the new error
		// at once.
		status.setJobDetails(details(status.detail(JobDetailType.totalFiles), status.detail(JobDetailType.currentIndex)));
	}

	private synchronized void setDetails(int totalFiles, int currentIndex)
	{
		status.setJobDetails(details(String.valueOf(totalFiles), String.valueOf(currentIndex)));
	}

	/**
	 * Called only from synchronized methods, since it reads assetsWithErrors and downloadLocation.
	 * For 10 assets, 3 of them done and one failed, it gives totalFiles=10, currentIndex=3,
	 * filesWithErrors=1, plus downloadLocation once that is set.
	 */
	private Attribute[] details(String totalFiles, String currentIndex)
	{
		List<Attribute> details = new ArrayList<Attribute>(Arrays.asList(
				new Attribute(JobDetailType.totalFiles.name(), totalFiles),
				new Attribute(JobDetailType.currentIndex.name(), currentIndex),
				new Attribute(JobDetailType.filesWithErrors.name(), String.valueOf(assetsWithErrors.size()))));
		if (downloadLocation != null)
			details.add(new Attribute(JobDetailType.downloadLocation.name(), downloadLocation));
		return details.toArray(new Attribute[0]);
	}

	/**
	 * The file the job has made for its user (a contact sheet, an export), which its status names.
	 */
	synchronized void setDownloadLocation(String path)
	{
		downloadLocation = path;
		status.setJobDetails(details(status.detail(JobDetailType.totalFiles), status.detail(JobDetailType.currentIndex)));
	}

	/**
	 * A copy, so that the job's later progress does not change it.
	 */
	public synchronized JobStatus getCurrentStatus()
	{
		JobStatus copy = new JobStatus();
		copy.setJobId(status.getJobId());
		copy.setCatalogId(status.getCatalogId());
		copy.setDescription(status.getDescription());
		copy.setStatus(status.getStatus());
		copy.setTimeSubmitted(status.getTimeSubmitted());
		copy.setTimeCompleted(status.getTimeCompleted());
		copy.setJobDetails(status.getJobDetails().clone());
		copy.setAssetData(new ArrayList<Asset>(status.getAssetData()));
		return copy;
	}

	/**
	 * The zip archive of the files the job delivers, or null when it has made none.
	 */
	public synchronized String getArchivePath()
	{
		return archivePath;
	}

	synchronized void setArchivePath(String archivePath)
	{
		this.archivePath = archivePath;
	}

	/**
	 * The errors so far, {cause, asset id} (an empty id for an error of the whole job).
	 */
	public synchronized Attribute[] getExtendedDetails()
	{
		return errors.toArray(new Attribute[0]);
	}

	/**
	 * Stops the job before its next asset. A job that has not started yet will not.
	 */
	public synchronized void cancel()
	{
		canceled = true;
		// A job that has already finished keeps its status and completion time; only the flag
		// changes.
		if (status.getTimeCompleted() == null)
		{
			// a running job sets its completion time when it stops
			if (status.getStatus() == JobStatusType.queued)
				status.setTimeCompleted(DateUtils.dateWithMillisecondsToString(new Date(), false));
			status.setStatus(JobStatusType.canceled);
		}
	}

	/**
	 * Deletes the job's files; true when none are left.
	 */
	public boolean cleanupWork()
	{
		FileUtils.deleteFolderStructure(workFolder, true);
		return !workFolder.exists();
	}

	/**
	 * A new file of that name in a folder of its own within the job's folder.
	 */
	File newWorkFile(String name) throws IOException
	{
		workFolder.mkdirs();
		// Each call makes a fresh directory, so two items with the same file name do not overwrite
		// each other.
		return new File(Files.createTempDirectory(workFolder.toPath(), "item").toFile(), name);
	}

	File getWorkFolder()
	{
		workFolder.mkdirs();
		return workFolder;
	}
}
