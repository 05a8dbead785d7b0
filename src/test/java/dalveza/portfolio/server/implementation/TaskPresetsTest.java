/*
 * Tests the task preset jobs against one catalog made for the class, with two members: an editor
 * whose role may save output settings and a reader who may only download previews. Presets are
 * built from JSON the way a POST body gives them, then created, listed with and without a type
 * filter, updated and deleted, with each change read back through the reader. A second test checks
 * the faults for a missing permission, an unacceptable setting value, an unknown type filter and
 * an unknown task id. Every user and role name carries the random id, so tearDown removes them all
 * in one call.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToTask;
import dalveza.portfolio.server.service.rest.v1.mappers.TaskPresetToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.TaskPresetsToJSONArray;

import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Task presets of a catalog, made by a user who may save output settings, seen by a member who
 * may not.
 */
public class TaskPresetsTest
{
    /**
     * Random suffix shared by every name created here; removeRows is given it to find and delete
     * those rows.
     */
    private static final String id = UUID.randomUUID().toString();
    private static String catalog, editor, reader;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        catalog = TestRows.addCatalog(id);
        TestRows.addMember(catalog, TestRows.addUser("editor-" + id, "pw"), "Editor " + id, UserPermission.saveOutputSetting);
        TestRows.addMember(catalog, TestRows.addUser("reader-" + id, "pw"), "Reader " + id, UserPermission.downloadPreviews);
        editor = Jobs.newSession("editor-" + id);
        reader = Jobs.newSession("reader-" + id);
    }

    @AfterClass
    public static void tearDown()
    {
        TestRows.removeRows(id);
    }

    /** The preset as the POST body gives it, for the catalog of the path. */
    private static Task preset(String json) throws Exception
    {
        // The JSON supplies name, type and settings; the catalog id belongs to the request path,
        // so it is set separately.
        Task task = new JsonObjectToTask().map(new JSONObject(json));
        task.setCatalogId(catalog);
        return task;
    }

    @Test
    public void createListUpdateAndDelete() throws Exception
    {
        JSONObject small = Jobs.run(new CreateTaskPreset(editor, preset("{\"name\": \"Small\", \"type\": \"convert\", \"settings\": "
            + "[{\"name\": \"resizeWidth\", \"value\": \"100\"}, {\"name\": \"outputFileFormat\", \"value\": \"JPEG\"}]}")),
            new TaskPresetToJSONObject());
        JSONObject tag = Jobs.run(new CreateTaskPreset(editor, preset("{\"name\": \"Tag\", \"type\": \"updateAssetProperties\", \"settings\": "
            + "[{\"name\": \"propertyName\", \"value\": \"Keywords\"}, {\"name\": \"action\", \"value\": \"add\"}, "
            + "{\"name\": \"newValue\", \"value\": \"done\"}]}")), new TaskPresetToJSONObject());
        assertEquals("resizeWidth", small.getJSONArray("settings").getJSONObject(0).getString("name"));

        JSONArray all = Jobs.run(new GetTaskPresets(reader, catalog, null), new TaskPresetsToJSONArray());
        assertEquals(2, all.length());
        // The reader's list is expected to hold Small first, identical to the editor's create
        // response.
        assertEquals(small.toString(), all.getJSONObject(0).toString());
        // Filtering by convert leaves only Small, because Tag is of type updateAssetProperties.
        JSONArray converts = Jobs.run(new GetTaskPresets(reader, catalog, "convert"), new TaskPresetsToJSONArray());
        assertEquals(1, converts.length());
        assertEquals("Small", converts.getJSONObject(0).getString("name"));

        Task changed = preset("{\"name\": \"Tiny\", \"type\": \"convert\", \"settings\": [{\"name\": \"resizeWidth\", \"value\": \"10\"}]}");
        changed.setTaskId(small.getString("taskId"));
        // The update is keyed by the taskId copied from Small's create response; the follow-up
        // read expects the new name and the new resizeWidth value.
        Jobs.run(new UpdateTaskPreset(editor, changed), null);
        JSONObject tiny = Jobs.run(new GetTaskPresets(reader, catalog, "convert"), new TaskPresetsToJSONArray()).getJSONObject(0);
        assertEquals("Tiny", tiny.getString("name"));
        assertEquals("10", tiny.getJSONArray("settings").getJSONObject(0).getString("value"));

        // Deletion needs only the catalog and task id, with no name, type or settings.
        Task gone = new Task();
        gone.setCatalogId(catalog);
        gone.setTaskId(tag.getString("taskId"));
        Jobs.run(new DeleteTaskPreset(editor, gone), null);
        // An empty type filter behaves like null here: the one preset left is returned.
        assertEquals(1, Jobs.run(new GetTaskPresets(reader, catalog, ""), new TaskPresetsToJSONArray()).length());
        // Deleting the same preset a second time reports it as not found.
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new DeleteTaskPreset(editor, gone)));
    }

    @Test
    public void refusesWhatItChecks() throws Exception
    {
        // The reader's role lacks saveOutputSetting, so creation is refused.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new CreateTaskPreset(reader, preset("{\"type\": \"download\"}"))));
        // A compressionQuality of 150 is expected to be rejected as an invalid parameter.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new CreateTaskPreset(editor, preset(
            "{\"type\": \"convert\", \"settings\": [{\"name\": \"compressionQuality\", \"value\": \"150\"}]}"))));
        // An unknown type filter is a parameter fault, unlike the empty filter used above.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new GetTaskPresets(reader, catalog, "paint")));
        Task unknown = preset("{\"type\": \"download\"}");
        // An id with no preset behind it makes the update report ItemNotFound.
        unknown.setTaskId("999999999");
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new UpdateTaskPreset(editor, unknown)));
    }
}
