/*
 * Checks that AddSuggestedKeywordsTaskHandler refuses an addSuggestedKeywords task with
 * FaultCode.NotSerialized in the temporary server home, even though smart keywords are enabled and
 * configured for the catalog. The test stores the settings for a fresh catalog and builds a
 * one-task job through JobProcessorFactory. It then initialises the handler and passes it a
 * hand-made item state for asset "1". The class-wide id tags the catalog rows, and tearDown
 * removes them once all tests have run.
 */
package dalveza.portfolio.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import dalveza.portfolio.server.async.AddSuggestedKeywordsTaskHandler;
import dalveza.portfolio.server.async.JobProcessor;
import dalveza.portfolio.server.async.JobProcessorFactory;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.SmartKeywordsSettings;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;

import java.util.Arrays;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Suggested keywords: the task handler, behind the smart keywords licence.
 */
public class SuggestedKeywordsTest
{
    private static final String id = UUID.randomUUID().toString();

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
    }

    @AfterClass
    public static void tearDown()
    {
        TestRows.removeRows(id);
    }

    @Test
    public void theTaskNeedsTheSmartKeywordsLicence() throws Exception
    {
        String catalog = TestRows.addCatalog(id);
        SmartKeywordsSettings settings = new SmartKeywordsSettings();
        settings.setEnabled(true);
        settings.setNumKeywords(5);
        settings.setConfidenceLevel(0.5f);
        settings.setEngines(Arrays.asList("SK_ENGINE_GENERAL"));
        settings.setLanguages(Arrays.asList("en"));
        // The settings are keyed by the catalog's internalId from Cache, not by the guid that
        // addCatalog returns.
        new DB().setSmartKeywordsSettings(Cache.getCachedCatalogInfo(catalog).internalId, settings);

        Task task = new Task();
        task.setType(TaskType.addSuggestedKeywords);
        task.setSettings(new Attribute[] { new Attribute("language", "de") });
        Job job = new Job();
        job.setTasks(new Task[] { task });
        JobProcessor pjob = JobProcessorFactory.createJobProcessor("someone", catalog, null, job, null);
        AddSuggestedKeywordsTaskHandler handler = new AddSuggestedKeywordsTaskHandler(pjob);
        // initialize is outside the try block, so it must succeed. The refusal is expected only
        // from handleTask.
        handler.initialize();
        JobProcessor.JobItemState state = new JobProcessor.JobItemState();
        // The state is filled by hand with only the job, the asset id and the file extension that
        // the handler is given here.
        state.pjob = pjob;
        state.assetId = "1";
        state.fileExtension = "png";
        try
        {
            handler.handleTask(task, state);
            // fail throws an AssertionError, which the catch below does not intercept, so a
            // handleTask call that returns normally fails the test.
            fail();
        }
        catch (DamEspException e)
        {
            // Any other fault code fails here, so the refusal must be exactly NotSerialized.
            assertEquals(FaultCode.NotSerialized, e.getFaultCode());
        }
    }
}
