/*
 * Keeps one preview request per asset id in a shared map and runs preview tasks on a small pool of
 * background threads. getOrCreatePreviewRequest hands out the request. A new task can be started
 * with submitTask and its Future stored with setFuture. checkForPreviewErrors later turns a failed
 * task, or a fault given through setFault, into an AssetFault and forgets the request.
 */
package dalveza.portfolio.server.service;

import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Still previews made in the background for GetAssetPreview: one pending request per asset, which
 * holds the running task and, once it fails, the fault to report to the next caller.
 */
public class AsyncPreviewUtils
{
	private static final Logger log = LoggerFactory.getLogger(AsyncPreviewUtils.class);

	/** A request whose task has run this long is given up, and the next call starts another. */
	private static final long kRequestLifetimeMillis = 5 * 60 * 1000L;
	/**
	 * Two worker threads; further tasks wait in the pool's queue.
	 */
	private static final int kThreads = 2;

	private static final Map<String, PreviewRequest> requests = new ConcurrentHashMap<String, PreviewRequest>();

	/**
	 * The threads are daemons, so queued or running previews do not keep the JVM from exiting.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(kThreads, r -> {
		Thread thread = new Thread(r, "Preview generation");
		thread.setDaemon(true);
		return thread;
	});

	public static class PreviewRequest
	{
		/**
		 * The lifetime is counted from this moment, when the request is made, not from when its
		 * task starts.
		 */
		private final long created = System.currentTimeMillis();
		/**
		 * Volatile because these fields are set by one thread and read by others without locking.
		 */
		private volatile Future<String> future;
		private volatile AssetFault fault;

		public void setFuture(Future<String> future)
		{
			this.future = future;
		}

		public void setFault(AssetFault fault)
		{
			this.fault = fault;
		}

		/** Its task is yet to be given, or is running, and it has not outlived its time. */
		private boolean isPending()
		{
			// False as soon as a fault is set, the task is done either way, or 300000 ms have
			// passed since creation. A request made at time t stops being pending from t + 300000
			// on, even if its task still runs.
			return fault == null && (future == null || !future.isDone())
					&& System.currentTimeMillis() - created < kRequestLifetimeMillis;
		}
	}

	/** Makes and keeps the still preview of an asset's file; returns it base64. */
	public static class GeneratePreviewTask implements Callable<String>
	{
		private final String catalogId;
		private final String assetId;
		private final String username;
		private final String path;

		public GeneratePreviewTask(String catalogId, String assetId, String username, String path)
		{
			this.catalogId = catalogId;
			this.assetId = assetId;
			this.username = username;
			this.path = path;
		}

		@Override
		public String call() throws Exception
		{
			log.debug("Making the preview of asset " + assetId + " in catalog " + catalogId + " for " + username);
			return ServerPreviewUtils.createStillPreview(catalogId, assetId, path);
		}
	}

	/**
	 * The asset with its path, file name, extension and still preview; ItemNotFound when the
	 * catalog has no such asset.
	 */
	public static Asset getAssetForRid(String catalogId, String assetId) throws DamEspException
	{
		return ServerPreviewUtils.getAssetWithStillPreview(catalogId, assetId);
	}

	/**
	 * Throws the fault of the asset's request when it failed, and forgets the request, so that the
	 * next call tries again.
	 */
	public static void checkForPreviewErrors(String assetId) throws AssetFault
	{
		PreviewRequest pr = requests.get(assetId);
		if (pr == null)
			return;
		AssetFault fault = pr.fault;
		// A set fault takes precedence and the Future is not consulted. A task that is still
		// running, or not yet given, reports nothing. A task that finished well leaves fault null,
		// so the request is kept.
		if (fault == null && pr.future != null && pr.future.isDone())
		{
			try
			{
				pr.future.get();
			}
			catch (ExecutionException e)
			{
				Throwable cause = e.getCause();
				// A DamEspException from the task keeps its own fault code; any other cause
				// becomes ImageGenerationError.
				FaultCode code = (cause instanceof DamEspException) ? ((DamEspException) cause).getFaultCode() : FaultCode.ImageGenerationError;
				fault = new AssetFault(code, cause.getMessage());
			}
			catch (Exception e)
			{
				// Covers an interrupted or cancelled wait.
				fault = new AssetFault(FaultCode.ImageGenerationError, e.getMessage());
			}
		}
		if (fault != null)
		{
			// The two-argument remove drops the entry only if it is still this request, so a
			// request made meanwhile by another caller survives.
			requests.remove(assetId, pr);
			throw fault;
		}
	}

	/**
	 * The asset's pending request, with isNotYetExpired[0] set; else a new request, which replaces
	 * a finished or outlived one.
	 */
	public static PreviewRequest getOrCreatePreviewRequest(String assetId, boolean[] isNotYetExpired)
	{
		// Locking the map makes the look-up and the replacement one step, so two callers for the
		// same asset cannot both get a fresh request.
		synchronized (requests)
		{
			PreviewRequest pr = requests.get(assetId);
			// isNotYetExpired is a one-element out-parameter. True means the returned request is
			// the existing pending one; false means it is new and has no task yet.
			isNotYetExpired[0] = (pr != null && pr.isPending());
			if (!isNotYetExpired[0])
			{
				pr = new PreviewRequest();
				requests.put(assetId, pr);
			}
			return pr;
		}
	}

	public static void removeRequestedPreview(String assetId)
	{
		// Drops whatever request the asset has, pending or not.
		requests.remove(assetId);
	}

	public static Future<String> submitTask(Callable<String> task)
	{
		return executor.submit(task);
	}
}
