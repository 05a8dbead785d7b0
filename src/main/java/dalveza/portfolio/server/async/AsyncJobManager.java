/*
 * Keeps a process-wide registry of asynchronous jobs: runJob builds a JobProcessor, submits it to
 * a shared thread pool and records it under its job id and its owner. Two static maps hold this
 * state: jobInfos maps an id to its processor and future, and userJobs maps a user name to that
 * user's ids. Every method that reads or changes them is synchronized on the class. Status,
 * archive, error and cancel lookups go through these maps and, when given a user name, check
 * ownership first, while removeOldJobs purges jobs that finished more than 48 hours ago.
 */
package dalveza.portfolio.server.async;

import dalveza.esp.util.ISO8601;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.JobStatus;
import dalveza.portfolio.util.DamEspException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsyncJobManager {
	private static final Logger log = LoggerFactory.getLogger(AsyncJobManager.class);

	/**
	 * At most 25 jobs run at once; further submissions wait in the executor's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(25);

	/**
	 * Both maps are plain HashMaps, kept consistent only because every access happens inside a
	 * synchronized static method.
	 */
	private static Map<String, PortfolioJobInfo> jobInfos = new HashMap<String, PortfolioJobInfo>();
	private static Map<String, Set<String>> userJobs = new HashMap<String, Set<String>>();

	private synchronized static void addRunningJob(JobProcessor pjob, String username, Future<JobStatus> future) {
		String jobId = pjob.getJobId();
		jobInfos.put(jobId, new PortfolioJobInfo(pjob, future));
		Set<String> jobsForUser = userJobs.get(username);
		if (null == jobsForUser) {
			jobsForUser = new HashSet<String>();
			userJobs.put(username, jobsForUser);
		}
		jobsForUser.add(jobId);
	}

	public static String runJob(String username, String catalogId, AssetQuery query, Job job) throws DamEspException {
		return runJob(username, catalogId, query, job, false, null);
	}

	public static String runJob(String username, String catalogId, AssetQuery query, Job job, boolean saveAssetData, Map<String, String> assetIdToVersion) throws DamEspException {
		JobProcessor pjob = null;
		try {
			pjob = JobProcessorFactory.createJobProcessor(username, catalogId, query, job, assetIdToVersion);
			pjob.setSaveAssetData(saveAssetData);
		} catch (Exception e) {
			throw new DamEspException(FaultCode.UnexpectedError, e.getMessage());
		}
		// The job is submitted before it is registered, so it may already be running, or even
		// finished, when addRunningJob records it. A factory failure is wrapped as
		// UnexpectedError, and nothing is registered.
		Future<JobStatus> future = executor.submit(pjob);
		addRunningJob(pjob, username, future);
		return pjob.getJobId();
	}

	public synchronized static JobStatus[] getJobStatusesForUser(String username) {
		List<JobStatus> js = new ArrayList<JobStatus>();
		Set<String> jobsIdsForUser = userJobs.get(username);
		if (null != jobsIdsForUser) {
			for (Iterator<String> it = jobsIdsForUser.iterator(); it.hasNext();) {
				String jobId = it.next();
				PortfolioJobInfo pji = jobInfos.get(jobId);
				if (null != pji) {
					js.add(pji.getPortfolioJob().getCurrentStatus());
				}
			}
		}
		return js.toArray(new JobStatus[0]);
	}

	public synchronized static JobStatus[] getStatusForJobs(String username, String[] jobIds) {
		// A null or empty id array, or a user with no jobs, yields an empty array. Ids that are
		// unknown or owned by another user are silently dropped, so the result can be shorter than
		// jobIds.
		if (null != jobIds && 0 != jobIds.length) {
			List<JobStatus> js = new ArrayList<JobStatus>();
			Set<String> jobsForUser = userJobs.get(username);
			if (jobsForUser == null) {
				return new JobStatus[0];
			}
			for (int i = 0; i < jobIds.length; i++) {
				String jobId = jobIds[i];
				PortfolioJobInfo pji = jobInfos.get(jobId);
				if (null != pji && jobsForUser.contains(jobId)) {
					js.add(pji.getPortfolioJob().getCurrentStatus());
				}
			}
			return js.toArray(new JobStatus[0]);
		}
		return new JobStatus[0];
	}

	public synchronized static String getArchivePath(String username, String jobId) {
		// A null user name skips the ownership check, so the lookup is by job id alone.
		if (username != null && false == doesJobBelongToUser(jobId, username)) {
			return null;
		}
		PortfolioJobInfo pji = jobInfos.get(jobId);
		if (pji != null && pji.getPortfolioJob() != null) {
			return pji.getPortfolioJob().getArchivePath();
		}
		return null;
	}

	public synchronized static boolean doesJobBelongToUser(String jobId, String username) {
		Set<String> jobsForUser = userJobs.get(username);
		return jobsForUser != null && true == jobsForUser.contains(jobId);
	}

	public synchronized static Attribute[] getErrorDetailsForJob(String username, String jobId) {
		if (username != null && false == doesJobBelongToUser(jobId, username)) {
			return null;
		}
		PortfolioJobInfo pji = jobInfos.get(jobId);
		if (pji != null && pji.getPortfolioJob() != null) {
			return pji.getPortfolioJob().getExtendedDetails();
		}
		return null;
	}

	public synchronized static void cancelJob(String username, String jobId, boolean deleteJob) {
		if (username != null && false == doesJobBelongToUser(jobId, username)) {
			return;
		}
		PortfolioJobInfo pji = jobInfos.get(jobId);
		JobProcessor job = null;
		if (pji != null) {
			job = pji.getPortfolioJob();
		}
		if (job != null) {
			// The processor is told to stop first, then the future is cancelled with interruption,
			// which also keeps a still-queued job from starting.
			job.cancel();
		}
		if (pji != null) {
			pji.getFuture().cancel(true);
		}
		// Without deleteJob the job stays registered, so its status can still be queried after
		// cancellation. cleanupWork runs only after removal, and a false result is logged, not
		// thrown.
		if (deleteJob) {
			Set<String> jobIds = userJobs.get(username);
			if (jobIds != null) {
				jobIds.remove(jobId);
			}
			jobInfos.remove(jobId);
			if (job != null) {
				if (!job.cleanupWork()) {
					log.error("Unable to clean up work for job " + jobId);
				}
			}
		}
	}

	// Job map cleanup

	public synchronized static void removeOldJobs() {
		// 3600 * 1000 * 48 = 172,800,000 ms, so a job completed 49 hours ago is removed and one
		// completed 47 hours ago is kept. Jobs with no completion time are never removed here.
		long killTime = (new Date()).getTime() - (3600 * 1000 * 48);
		Map<String, String> jobIdsToDelete = new HashMap<String, String>();
		
		Set<String> users = userJobs.keySet();
		for (Iterator<String> it = users.iterator(); it.hasNext();) {
			String user = it.next();
			Set<String> jobIds = userJobs.get(user);
			if (jobIds == null) continue;
			for (Iterator<String> itJobID = jobIds.iterator(); itJobID.hasNext();) {
				String jobId = itJobID.next();
				PortfolioJobInfo pji = jobInfos.get(jobId);
				if (pji == null) continue;
				JobProcessor job = pji.getPortfolioJob();
				JobStatus status = job == null ? null : job.getCurrentStatus();
				if (status != null) {
					if (status.getTimeCompleted() != null) {
						Date dateCompleted = ISO8601.stringToDate(status.getTimeCompleted());
						if (dateCompleted.getTime() < killTime) {
							jobIdsToDelete.put(jobId, user);
						}
					}
				}
			}
		}
		
		// Deletion happens in a second pass because cancelJob removes ids from the userJobs sets
		// iterated above, which would otherwise throw ConcurrentModificationException. Each
		// failure is logged and the loop continues with the next id.
		Set<String> jobIds = jobIdsToDelete.keySet();
		for (Iterator<String> it = jobIds.iterator(); it.hasNext();) {
			String jobId = it.next();
			try {
				cancelJob(jobIdsToDelete.get(jobId), jobId, true);
			} catch (Exception e) {
				log.error("cancelJob failed", e);
			}
		}
	}

	public synchronized static String[] getJobIDs(String username) {
		Set<String> jobs = userJobs.get(username);
		if (null == jobs) return new String[0];
		// Returns an array rather than the live set, so callers cannot change the registry through
		// it.
		return jobs.toArray(new String[] {});
	}

	// Helper PortfolioJobInfo class

	public static class PortfolioJobInfo {
		private JobProcessor portfolioJob;
		private Future<JobStatus> future;

		public PortfolioJobInfo(JobProcessor pjob, Future<JobStatus> future) {
			portfolioJob = pjob;
			this.future = future;
		}

		public JobProcessor getPortfolioJob() {
			return portfolioJob;
		}

		public Future<JobStatus> getFuture() {
			return future;
		}

	}
	
	public static void shutdown() {
		// Interrupts running jobs and discards queued ones. The static executor is not recreated,
		// so any later runJob call is rejected by the executor.
		executor.shutdownNow();
	}

}
