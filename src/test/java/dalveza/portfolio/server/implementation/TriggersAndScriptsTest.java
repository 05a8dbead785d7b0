/*
 * Tests custom server scripts and trigger actions end to end. setUp makes a catalog with a
 * Keywords field, a runner who may add assets and a viewer who may only download previews, indexes
 * two assets, writes two JavaScript files into the custom-scripts folder, starts the script
 * manager and the event handler, and waits until both scripts are registered. Both scripts append
 * lines to one temporary log file through a shared helper, so the tests judge what ran, and in
 * what order, from that file's content. tearDown shuts the handler and manager down before
 * deleting the scripts, log, index and rows.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Action;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.dto.Trigger;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToAction;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToTrigger;
import dalveza.portfolio.server.service.rest.v1.mappers.ServerScriptSetToJSONArray;
import dalveza.portfolio.server.trigger.event.AssetCatalogedEvent;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.server.util.ServerPreviewUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Custom scripts from the custom-scripts folder, listed, run as jobs and on events, and actions
 * bound to the asset-cataloged trigger. stamp.js logs each of its entry points to a file;
 * watch.js has only onCataloged.
 */
public class TriggersAndScriptsTest
{
    private static final String id = UUID.randomUUID().toString();
    /**
     * Shared by both tests, which rely on setUp having run once for the class.
     */
    private static String catalog, admin, runner, viewer;
    private static File scripts, log;
    private static TestIndex index;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        catalog = TestRows.addCatalog(id);
        TestRows.addField(catalog, "kw-" + id, "Keywords", 0, true, false);
        TestRows.addMember(catalog, TestRows.addUser("runner-" + id, "pw"), "Runner " + id, UserPermission.addAsset);
        TestRows.addMember(catalog, TestRows.addUser("viewer-" + id, "pw"), "Viewer " + id, UserPermission.downloadPreviews);
        admin = Jobs.newSession("Administrator");
        runner = Jobs.newSession("runner-" + id);
        viewer = Jobs.newSession("viewer-" + id);
        index = new TestIndex(catalog);
        // Two assets, ids 1 and 2, so the job run and the cataloged event can be told apart by the
        // asset they touch.
        index.add("1", "Filename", "a.jpg");
        index.add("2", "Filename", "b.jpg");

        scripts = new File(Manifest.getDataDirectory(), "custom-scripts");
        scripts.mkdirs();
        log = File.createTempFile("script", ".log");
        // JavaScript helper put at the top of both scripts: every call opens the log in append
        // mode, writes one line and closes it, so lines from separate entry points accumulate; the
        // log path is pasted into a string literal.
        String logLine = "function log(line) { var w = new java.io.FileWriter(\"" + log.getPath() + "\", true); w.write(line + \"\\n\"); w.close(); }\n";
        // stamp.js declares a display name, the addAsset permission and three entry points, each
        // writing a distinct line such as "asset 1", "done runner-<id>" or "stamp saw 2".
        Files.write(new File(scripts, "stamp.js").toPath(), (logLine
            + "function getProperties() { return { displayName: \"Stamp\", permissions: [\"addAsset\"],"
            + " triggerPoints: [\"onJobEachAsset\", \"onJobFinalize\", \"onCataloged\"] }; }\n"
            + "function onJobEachAsset(params) { log(\"asset \" + params.get(\"assetId\")); }\n"
            + "function onJobFinalize(params) { log(\"done \" + params.get(\"username\")); }\n"
            + "function onCataloged(catalogId, assetId) { log(\"stamp saw \" + assetId); }\n").getBytes(StandardCharsets.UTF_8));
        // watch.js declares only onCataloged, with no display name or permissions.
        Files.write(new File(scripts, "watch.js").toPath(), (logLine
            + "function getProperties() { return { triggerPoints: [\"onCataloged\"] }; }\n"
            + "function onCataloged(catalogId, assetId) { log(\"watch saw \" + assetId); }\n").getBytes(StandardCharsets.UTF_8));
        ScriptManager.initialize();
        QuartzEventHandler.initialize();
        // Polls until both scripts are registered, because both tests depend on them being loaded.
        waitFor(() -> ScriptManager.getScriptsWithAnyOf(ScriptManager.EntryPoint.values(), null).size() == 2);
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        // Stops the event handler and the script manager before the script files and log they use
        // are deleted.
        QuartzEventHandler.shutdown();
        ScriptManager.shutdown();
        new File(scripts, "stamp.js").delete();
        new File(scripts, "watch.js").delete();
        log.delete();
        index.close();
        TestRows.removeRows(id);
    }

    /**
     * Checks the condition up to 300 times, 50 ms apart, about 15 seconds in all, then asserts it
     * once more so that a timeout fails the test instead of passing silently.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 300 && !condition.call(); i++)
            Thread.sleep(50);
        assertTrue(condition.call());
    }

    private static String log() throws Exception
    {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void scriptsAreListedAndRunAsJobs() throws Exception
    {
        JSONArray listed = Jobs.run(new GetScripts(runner, catalog), new ServerScriptSetToJSONArray());
        // Only stamp.js is listed for the runner; watch.js, which declares only onCataloged, is
        // not.
        assertEquals(1, listed.length());
        assertEquals("Stamp", listed.getJSONObject(0).getString("displayName"));
        assertEquals("stamp.js", listed.getJSONObject(0).getString("filename"));
        // The viewer lacks addAsset, which stamp.js requires, so nothing is listed.
        assertEquals(0, Jobs.run(new GetScripts(viewer, catalog), new ServerScriptSetToJSONArray()).length());

        String jobId = Jobs.run(new RunJob(runner, catalog, JobsTest.byIds("1", "2"),
            JobsTest.job(JobsTest.task(TaskType.runScript, TaskSetting.scriptName.name(), "stamp.js"))), null);
        assertEquals("complete", JobsTest.waitForJob(runner, jobId).getString("status"));
        String log = log();
        // The log must show asset 1, then asset 2, then the finalize line naming the runner; the
        // whole log is the failure message.
        assertTrue(log, log.contains("asset 1\n") && log.indexOf("asset 2\n") > log.indexOf("asset 1\n")
                   && log.indexOf("done runner-" + id) > log.indexOf("asset 2\n"));

        // The viewer fails stamp.js's addAsset requirement.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new RunJob(viewer, catalog, JobsTest.byIds("1"),
            JobsTest.job(JobsTest.task(TaskType.runScript, TaskSetting.scriptName.name(), "stamp.js")))));
        // Even the runner is refused watch.js as a job script.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new RunJob(runner, catalog, JobsTest.byIds("1"),
            JobsTest.job(JobsTest.task(TaskType.runScript, TaskSetting.scriptName.name(), "watch.js")))));
    }

    @Test
    public void actionsRunWhenTheirTriggerFires() throws Exception
    {
        // An action the server is not licensed for, bound first, is refused before its job starts.
        Task unlicensed = JobsTest.task(TaskType.convert, TaskSetting.outputFileFormat.name(), "DNG");
        unlicensed.setCatalogId(catalog);
        // Bound before the tag action, this one sits at index 0 of the trigger's action list,
        // which is why the tag action is read at index 1 below.
        Action refused = new JsonObjectToAction().map(new JSONObject().put("catalogId", catalog)
            .put("taskId", Jobs.run(new CreateTaskPreset(admin, unlicensed), new IdentityMapper<Task>()).getTaskId()));
        Jobs.run(new AddActionToTrigger(admin, new JsonObjectToTrigger().map(new JSONObject().put("trigger", "ASSET_CATALOGED_EVENT")), refused), null);
        // The bound action adds the keyword "seen" to the Keywords property of the asset named by
        // the event.
        Task tag = JobsTest.task(TaskType.updateAssetProperties, "propertyName", "Keywords", "action", "add", "newValue", "seen");
        tag.setCatalogId(catalog);
        String taskId = Jobs.run(new CreateTaskPreset(admin, tag), new IdentityMapper<Task>()).getTaskId();
        // One body feeds both mappers, giving the trigger name and the action's catalog and task
        // ids.
        JSONObject body = new JSONObject().put("trigger", "ASSET_CATALOGED_EVENT").put("catalogId", catalog).put("taskId", taskId);
        Trigger trigger = new JsonObjectToTrigger().map(body);
        Action action = new JsonObjectToAction().map(body);
        Jobs.run(new AddActionToTrigger(admin, trigger, action), null);
        // The runner may not bind actions to a trigger.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new AddActionToTrigger(runner, trigger, action)));
        Trigger unknown = new JsonObjectToTrigger().map(new JSONObject().put("trigger", "ASSET_PAINTED_EVENT"));
        // A trigger name that does not exist is rejected as an invalid parameter.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new AddActionToTrigger(admin, unknown, action)));

        JSONObject actions = Jobs.run(new GetActionsForTrigger(admin, "ASSET_CATALOGED_EVENT"), new IdentityMapper<JSONObject>());
        assertEquals(taskId, actions.getJSONArray("actions").getJSONObject(1).getString("taskId"));
        assertEquals("administrator", actions.getJSONArray("actions").getJSONObject(1).getString("owner"));
        // The runner is shown no actions for the same trigger.
        assertEquals(0, Jobs.run(new GetActionsForTrigger(runner, "ASSET_CATALOGED_EVENT"), new IdentityMapper<JSONObject>()).getJSONArray("actions").length());

        // The event reaches the scripts that handle it and starts the action's job on its asset.
        int jobs = AsyncJobManager.getJobIDs("administrator").length;
        QuartzEventHandler.handleEvent(new AssetCatalogedEvent(catalog, "2"));
        // Waits until asset 2's Keywords holds exactly [seen].
        waitFor(() -> "[seen]".equals(Arrays.toString(ServerPreviewUtils.getAsset(catalog, "2", "Keywords").getAttributes().get("Keywords"))));
        assertEquals(jobs + 1, AsyncJobManager.getJobIDs("administrator").length);
        // Both scripts declare onCataloged, so each logs asset 2.
        waitFor(() -> log().contains("stamp saw 2") && log().contains("watch saw 2"));
        // Asset 1 was not part of the event, so its Keywords stay unset.
        assertEquals(null, ServerPreviewUtils.getAsset(catalog, "1", "Keywords").getAttributes().get("Keywords"));

        Jobs.run(new RemoveActionFromTrigger(admin, trigger, action), null);
        // Removing both bindings empties the trigger's list again; removing the same action a
        // second time reports ItemNotFound.
        Jobs.run(new RemoveActionFromTrigger(admin, trigger, refused), null);
        assertEquals(0, Jobs.run(new GetActionsForTrigger(admin, "ASSET_CATALOGED_EVENT"), new IdentityMapper<JSONObject>()).getJSONArray("actions").length());
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new RemoveActionFromTrigger(admin, trigger, action)));
    }
}
