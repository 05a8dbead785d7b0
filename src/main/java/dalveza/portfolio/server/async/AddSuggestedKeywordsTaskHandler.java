/*
 * Runs addSuggestedKeywords tasks by asking KeywordSuggester to attach suggested keywords to each
 * asset of the job. initialize loads the catalog's smart-keywords settings once into a field, and
 * handleTask reads them as defaults, so initialize must run first or handleTask fails on a null
 * settings.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.SmartKeywordsSettings;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.util.KeywordSuggester;

public class AddSuggestedKeywordsTaskHandler extends TaskHandler {

	private SmartKeywordsSettings settings;
	
	public AddSuggestedKeywordsTaskHandler(JobProcessor job) {
		super(job);
	}

	@Override
	public void initialize() throws Exception {
		Cache.CatalogInfo catInfo = Cache.getCachedCatalogInfo(pjob.catalogInfo.catalogGuid);
		DB db = new DB();
		settings = db.getSmartKeywordsSettings(catInfo.internalId);
	}

	@Override
	public boolean willHandleTask(Task task) {
		return task.getType() == TaskType.addSuggestedKeywords;
	}

	@Override
	public boolean isAsync() {
		return true;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception {
		// Catalog settings supply the defaults, and any of the four task settings below overrides
		// them per task; for example, a task whose maximumCount is "5" asks for 5 keywords
		// whatever the catalog says.
		float minimumProbability = settings.getConfidenceLevel();
		int maximumCount = settings.getNumKeywords();
		String language = task.valueForSetting(TaskSetting.language);
		if (null == language) {
			language = "en";
		}
		String modelName = task.valueForSetting(TaskSetting.model);
		if (null == modelName) {
			modelName = "SK_ENGINE_GENERAL";
		}
		String maximumCountSetting = task.valueForSetting(TaskSetting.maximumCount);
		if (null != maximumCountSetting) {
			// A non-numeric value makes Integer.valueOf throw NumberFormatException, which
			// propagates out of handleTask.
			maximumCount = Integer.valueOf(maximumCountSetting);
		}
		String minimumProbabilitySetting = task.valueForSetting(TaskSetting.minimumProbability);
		if (null != minimumProbabilitySetting) {
			minimumProbability = Float.valueOf(minimumProbabilitySetting).floatValue();
		}
		KeywordSuggester.addSuggestedKeywords(pjob.catalogInfo.catalogGuid, state.assetId, maximumCount, minimumProbability, modelName, language, state.pjob.username, state.fileExtension);
	}

}
