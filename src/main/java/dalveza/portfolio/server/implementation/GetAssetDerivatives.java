/*
 * Turns a request for a set of assets into a background job that renders their derivatives, and
 * returns either the job id alone or, when run synchronously, the zip archive the job produced.
 * Each constructor builds the asset query, from a comma-separated id string or from a ready query,
 * and stores the image options JSON. invoke() validates the parameters and the session, then
 * builds a convert task from the options followed by a download task. It hands the job to
 * AsyncJobManager and, unless async is set, polls until the job ends and picks up the archive.
 * JSONImageOptionsToTaskSettings is public so the same option-to-setting mapping can be reused
 * elsewhere.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.JobStatus;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;

public class GetAssetDerivatives implements Invocable<GetAssetDerivatives.Response> {

	/**
	 * Result of invoke(); username holds the session's lowercased username, the same value the job
	 * was run under.
	 */
	static public class Response {
		public File file; 				// populated if !async
		public String mimeType; 		// populated if !async
		public String jobId;			// always filled in
		public String username;
	}


	private String sessionId;
	private String catalogId;
	private AssetQuery query;
	private JSONObject imageOptions;
	/**
	 * Optional per-asset version picks, keyed by asset id; only the id-string constructor fills
	 * it, so it stays null when a prebuilt query is used.
	 */
	private Map<String, String> assetIdToVersion = null;
	
	public boolean async = false;		// this can be a long-running job; if async=true invoke() returns
										// the job id without waiting for the job to complete
	
	public boolean exactBinary = false;
	
	/**
	 * Null means asset data is not collected; a non-null list both tells runJob to gather asset
	 * data and receives that data after a synchronous run.
	 */
	private List<Asset> assetData = null;
	
	/**
	 * Parses ids such as "a:3,b" into the list [a, b] and the map {a=3}, then wraps the list in an
	 * assetsById query.
	 */
	public GetAssetDerivatives(String sessionId, String catalogId, String assetIds, JSONObject imageOptions) {
		
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		
		List<String> assetIdList = new ArrayList<String>();
		assetIdToVersion = new HashMap<String, String>();
		
		assetIdsToListAndVersionMap(assetIds, assetIdList, assetIdToVersion);
		this.query = assetIdsToQuery(assetIdList);
		this.imageOptions = imageOptions;
	}

	
	/**
	 * Leaves assetIdToVersion null, so no per-asset versions are passed to the job.
	 */
	public GetAssetDerivatives(String sessionId, String catalogId, AssetQuery query, JSONObject imageOptions) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.query = query;
		this.imageOptions = imageOptions;
	}

	
	/**
	 * Must be called before invoke() to take effect; passing false discards any list collected
	 * earlier.
	 */
	public void setCollectAssetData(boolean v) {
		assetData = v ? new ArrayList<Asset>() : null;
	}
	
	
	public List<Asset> getAssetData() {
		return assetData;
	}

	

	@Override
	public GetAssetDerivatives.Response invoke() throws DamEspException {
		
		ValidationUtils.checkNullOrEmptyParameter(sessionId, "sessionId");
		ValidationUtils.checkNullOrEmptyParameter(catalogId, "catalogId");
		ValidationUtils.checkNullParameter(query, "query");
		ValidationUtils.checkNullParameter(imageOptions, "imageOptions");
		
		SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
		
		Job job = new Job();
		
		try {
			// Takes a permit on the job's completion semaphore before the job is started; any
			// failure here is rethrown as a DamEspException.
			job.completionSemaphore.acquire();
		} catch (Exception e) {
			throw DamEspException.damEspExceptionForException(e);
		}
		
		// Both flags default to false when missing; originalOnly drops the convert task entirely,
		// so the image options are then not read any further.
		boolean originalsOnly = imageOptions.optBoolean(TaskSetting.originalOnly.toString(), false);
		boolean forCheckout = imageOptions.optBoolean(TaskSetting.forCheckout.toString(), false);
		
		Task download = new Task();
		download.setType(TaskType.download);
		download.setSettings(new Attribute[] {
				new Attribute(TaskSetting.exactBinary.toString(), String.valueOf(exactBinary)),
				new Attribute(TaskSetting.forCheckout.toString(), String.valueOf(forCheckout))
				});
		
		
		Task convert = new Task();
		convert.setType(TaskType.convert);
		
		// Convert is placed before download, so the download step ships the converted files rather
		// than the originals.
		job.setTasks(originalsOnly ? (new Task[] {download}) : (new Task[] {convert, download}));


		if (!originalsOnly) {
			// now configure convert task settings
			List<Attribute> convertSettings = JSONImageOptionsToTaskSettings(imageOptions);
			convert.setSettings(convertSettings.toArray(new Attribute[]{}));
		}

		
		// The job id returned here is needed for both status polling and the archive lookup below.
		String jobId = AsyncJobManager.runJob(session.getUsernameLowerCase(), catalogId, query, job, (assetData != null), assetIdToVersion);
		
		Response result = new Response();
		
		result.username = session.getUsernameLowerCase();
		result.jobId = jobId;

		// In async mode the caller gets only jobId and username and must look up the archive
		// itself later.
		if (!async) {
			JobStatus jobStatus = waitForJobToComplete(job, session.getUsernameLowerCase(), jobId);
			if (assetData != null) {
				assetData.addAll(jobStatus.getAssetData());
			}
			
			String archivePath = AsyncJobManager.getArchivePath(session.getUsernameLowerCase(), jobId);
			
			
			// A job that ended as canceled usually leaves no archive, and that case ends up at
			// this exception too.
			if ((archivePath != null) && (new File(archivePath)).exists()) {
				result.file = new File(archivePath);
				result.mimeType = "application/zip";
			} else {
				throw new DamEspException(FaultCode.UnexpectedError, "job produced no archive");
			}
		}
		
		return result;
	}
	

	/**
	 * Loops until the job reports complete or canceled; every other status keeps the loop going.
	 * Each pass calls tryAcquire(1000) on the job's semaphore and then re-reads the status. A null
	 * or empty status array ends the wait with an UnexpectedError.
	 */
	static public JobStatus waitForJobToComplete(Job job, String username, String jobId) throws DamEspException {
		JobStatus finalStatus = null;
		
		while (finalStatus == null) {
			job.completionSemaphore.tryAcquire(1000);
			JobStatus[] status = AsyncJobManager.getStatusForJobs(username, new String[]{jobId});
			if ((status == null) || (status.length == 0)) {
				throw new DamEspException(FaultCode.UnexpectedError, "no status for job " + jobId);
			}
			switch (status[0].getStatus()) {
				case canceled:
				case complete:
					finalStatus = status[0];
			}
		}
		
		return finalStatus;
	}
	
	
	
	static private void addValueToSettings(TaskSetting setting, JSONObject imageOptions, List<Attribute> convertSettings) {
		
		addValueToSettings(setting, imageOptions, convertSettings, null);
	}

	
	/**
	 * The default is used only when the key is absent; any value found is stored via toString(),
	 * so a JSON number 300 becomes "300". With a null default an absent key adds no setting at
	 * all.
	 */
	static private void addValueToSettings(TaskSetting setting, JSONObject imageOptions, List<Attribute> convertSettings, String defaultValue) {
		
		Object settingValue = imageOptions.opt(setting.toString());
		
		if (settingValue == null) {
			settingValue = defaultValue;
		}
		
		if (settingValue != null) {
			convertSettings.add(new Attribute(setting.toString(), settingValue.toString()));
		}
	}

	
	/**
	 * Only the text before the first colon counts as the id and only the next part as the version,
	 * so "a:2:x" maps a to 2. An empty input yields one empty id.
	 */
	static private void assetIdsToListAndVersionMap(String assetIds, List<String> assetIdList, Map<String, String> assetIdToVersion) {
		String[] idArray = assetIds.split(",");
		for (String id:idArray) {
			String[] idAndVersion = id.split(":");
			
			if (idAndVersion != null) {
				if (idAndVersion.length >= 1) {
					assetIdList.add(idAndVersion[0]);
				}
				
				if (idAndVersion.length >= 2) {
					assetIdToVersion.put(idAndVersion[0], idAndVersion[1]);
				}
			}
		}
	}
	
	
	/**
	 * Builds a single assetsById term whose values keep the input order, duplicates included.
	 */
	static private AssetQuery assetIdsToQuery(List<String> assetIds) {
		
		AssetQuery query = new AssetQuery();
		AssetQueryTerm aqt = new AssetQueryTerm();
		query.setQueryTerm(aqt);
		aqt.setOperator(QueryOperator.assetsById); // by id
		aqt.setValues(assetIds.toArray(new String[assetIds.size()]));

		return query;
	}

	
	/**
	 * Most settings are copied only when present, but outputFileFormat (defaulting to an empty
	 * string), compressionQuality, dngEmbedRawFile and watermarkFont are always emitted.
	 */
	static public List<Attribute> JSONImageOptionsToTaskSettings(JSONObject imageOptions) {

		// now configure convert task settings
		List<Attribute> convertSettings = new ArrayList<Attribute>();
		
		addValueToSettings(TaskSetting.outputFileFormat, imageOptions, convertSettings, "");
		addValueToSettings(TaskSetting.colorMode, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.colors, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.retainTransparency, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.shouldRemoveAlpha, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.processImageFilesOnly, imageOptions, convertSettings);

		String settingName = TaskSetting.compressionQuality.toString();
		// A missing quality defaults to 100, and so does a value that optInt cannot read as a
		// number.
		int quality = imageOptions.optInt(settingName, 100);
		convertSettings.add(new Attribute(settingName, String.valueOf(quality)));

		addValueToSettings(TaskSetting.compressionType, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.endian, imageOptions, convertSettings);

		int width = imageOptions.optInt(TaskSetting.resizeWidth.toString(), 0);
		int height = imageOptions.optInt(TaskSetting.resizeHeight.toString(), 0);
		
		// Resizing is requested only if at least one dimension is nonzero, and then both are sent;
		// for width 800 with no height this adds fitWithin, 800 and 0.
		if ((width != 0) || (height != 0)) {
			convertSettings.add(new Attribute(TaskSetting.resizeType.toString(), Task.ResizeType.fitWithin.toString()));
			convertSettings.add(new Attribute(TaskSetting.resizeWidth.toString(), String.valueOf(width)));
			convertSettings.add(new Attribute(TaskSetting.resizeHeight.toString(), String.valueOf(height)));
		}

		addValueToSettings(TaskSetting.resolution, imageOptions, convertSettings);

		settingName = TaskSetting.dngEmbedRawFile.toString();

		// Embedding the raw file inside DNG output is on unless the options turn it off
		// explicitly.
		convertSettings.add(new Attribute(settingName, String.valueOf(imageOptions.optBoolean(settingName, true))));

		addValueToSettings(TaskSetting.dngJpegPreview, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.dngCameraRawVersion, imageOptions, convertSettings);

		addValueToSettings(TaskSetting.sidCompressionRatio, imageOptions, convertSettings);
		
		addValueToSettings(TaskSetting.applyDynamicRangeStretch, imageOptions, convertSettings);
		
		addValueToSettings(TaskSetting.watermark, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.watermarkType, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.watermarkPosition, imageOptions, convertSettings);
		
		// The font always gets a value, with a fixed default font name, while the style is sent
		// only when the options supply one.
		String watermarkFont = imageOptions.optString(TaskSetting.watermarkFont.toString(), "Journal Sans");
		String watermarkFontStyle = imageOptions.optString(TaskSetting.watermarkFontStyle.toString(), null);
		
		convertSettings.add(new Attribute(TaskSetting.watermarkFont.toString(), watermarkFont));
		
		if (watermarkFontStyle != null) {
			convertSettings.add(new Attribute(TaskSetting.watermarkFontStyle.toString(), watermarkFontStyle));
		}
		
		addValueToSettings(TaskSetting.watermarkFontSize, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.watermarkColor, imageOptions, convertSettings);
		addValueToSettings(TaskSetting.watermarkTransparency, imageOptions, convertSettings);
		
		return convertSettings;
	}
}
