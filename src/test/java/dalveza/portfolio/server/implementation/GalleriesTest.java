/*
 * Exercises gallery jobs against a catalog whose search index holds three assets tagged by
 * Keywords: 1 dog, 2 dog and cat, 3 cat. setUp adds a gallery manager, an ordinary member and a
 * second ordinary user ("other"), opens a session for each and fills a TestIndex. Jobs.run
 * executes a job and maps its result, or just runs it when the mapper is null. Jobs.fault yields
 * the FaultCode a refused job raised. The tests check who sees and changes private, public and
 * locked galleries, and how saved and smart galleries get their assets. They also check that
 * adding items fires the onGalleryChanged script entry point. tearDown closes the index, then the
 * sessions, then deletes this run's rows.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.server.service.rest.v1.mappers.GalleriesToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.GalleryToJsonObject;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToGallery;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.session.SessionFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * GET catalog/{id}/galleries/, POST and PUT catalog/{id}/gallery, DELETE catalog/{id}/gallery/{gid},
 * POST and DELETE catalog/{id}/gallery/{gid}/_assets, against a catalog with three assets.
 */
public class GalleriesTest
{
    /**
     * A new random id per test instance keeps users, catalog rows and script file names apart
     * between tests and runs.
     */
    private final String id = UUID.randomUUID().toString();
    private String catalog, manager, member, other;
    private TestIndex index;

    @Before
    public void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        catalog = TestRows.addCatalog(id);
        TestRows.addField(catalog, "kw-" + id, "Keywords", 0, true, false);
        // Only the manager holds canManagePublicGallery; member and other hold no permission, so
        // "other" stands for a second ordinary user.
        TestRows.addMember(catalog, TestRows.addUser("manager-" + id, "pw"), "Manager " + id, UserPermission.canManagePublicGallery);
        TestRows.addMember(catalog, TestRows.addUser("member-" + id, "pw"), "Member " + id);
        TestRows.addMember(catalog, TestRows.addUser("other-" + id, "pw"), "Member " + id);
        manager = Jobs.newSession("manager-" + id);
        member = Jobs.newSession("member-" + id);
        other = Jobs.newSession("other-" + id);
        // Each add puts an asset id and a Keywords value, or several values, into the catalog's
        // index. The smart-gallery and query-based item tests select from these three assets.
        index = new TestIndex(catalog);
        index.add("1", "Keywords", "dog");
        index.add("2", "Keywords", new String[] {"dog", "cat"});
        index.add("3", "Keywords", "cat");
    }

    @After
    public void tearDown() throws Exception
    {
        index.close();
        for (String session : new String[] {manager, member, other})
            SessionFactory.getInstance().invalidateSession(session);
        TestRows.removeRows(id);
    }

    /**
     * Runs CreateGallery as the session, maps the result with GalleryToJsonObject and returns its
     * "id" field.
     */
    private String create(String session, String json) throws Exception
    {
        return Jobs.run(new CreateGallery(session, catalog, new JsonObjectToGallery().map(new JSONObject(json))),
                        new GalleryToJsonObject()).getString("id");
    }

    /**
     * Joins the names of the galleries the session sees with commas and no trailing separator. For
     * example, three galleries give "Dogs,Mine,Public", in the order the job returns them, which
     * the tests expect to be by name.
     */
    private String names(String session)
    {
        JSONArray galleries = Jobs.run(new GetGalleries(session, catalog), new GalleriesToJSONArray());
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < galleries.length(); i++)
            result.append(galleries.optJSONObject(i).optString("name")).append(i + 1 < galleries.length() ? "," : "");
        return result.toString();
    }

    /**
     * Builds an AssetQuery with a single term; assetsById takes a null field and the asset ids as
     * values.
     */
    private static AssetQuery query(QueryOperator operator, String field, String... values)
    {
        AssetQuery query = new AssetQuery();
        query.setQueryTerm(new AssetQueryTerm(operator, field, values, null));
        return query;
    }

    /** The ids of the gallery's assets. */
    private String items(String galleryId) throws Exception
    {
        AssetQuery query = new AssetQuery();
        query.setGalleryId(galleryId);
        StringBuilder ids = new StringBuilder();
        for (Asset a : new GetAssets(member, catalog, query, null).invoke().getAssets())
            ids.append(a.getAssetId());
        return ids.toString();
    }

    @Test
    public void galleriesAreSeenAndChangedAsTheirAccessTypeSays() throws Exception
    {
        String shared = create(manager, "{\"name\": \"Public\", \"type\": \"saved\", \"accessType\": \"publicAccess\"}");
        String mine = create(member, "{\"name\": \"Mine\", \"type\": \"saved\"}");
        // A smart gallery stores a saved find instead of a list of items. Its assets are whatever
        // the find matches: Keywords equal to dog selects 1 and 2.
        JSONObject smart = Jobs.run(new CreateGallery(manager, catalog, new JsonObjectToGallery().map(new JSONObject(
            "{\"name\": \"Dogs\", \"type\": \"smart\", \"accessType\": \"lockedAccess\", " +
            "\"savedFind\": {\"operator\": \"equalValue\", \"field\": \"Keywords\", \"values\": [\"dog\"]}}"))), new GalleryToJsonObject());
        // The owner is taken from the creating session; the JSON gave none.
        assertEquals("manager-" + id, smart.getString("owner"));
        assertEquals("{\"operator\":\"equalValue\",\"field\":\"Keywords\",\"values\":[\"dog\"]}", smart.getJSONObject("savedFind").toString());
        assertEquals("12", items(smart.getString("id")));

        // The member's private "Mine" is hidden from other, while the locked and public galleries
        // are listed for everyone.
        assertEquals("Dogs,Mine,Public", names(member));
        assertEquals("Dogs,Public", names(other));
        // Entry 1 is "Mine", created without an accessType, which therefore defaults to
        // privateAccess.
        assertEquals("privateAccess", Jobs.run(new GetGalleries(member, catalog), new GalleriesToJSONArray()).getJSONObject(1).getString("accessType"));

        // Only the owner or a gallery manager changes a public gallery; the owner stays when none is given.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new UpdateGallery(member, catalog, new JsonObjectToGallery().map(
            new JSONObject().put("id", shared).put("name", "Ours").put("type", "saved").put("accessType", "publicAccess")))));
        // The manager may rename the public gallery, and the owner stays "manager-…" although the
        // update JSON names no owner.
        Jobs.run(new UpdateGallery(manager, catalog, new JsonObjectToGallery().map(
            new JSONObject().put("id", shared).put("name", "Everyone's").put("type", "saved").put("accessType", "publicAccess"))), null);
        assertEquals("Dogs,Everyone's", names(other));
        assertEquals("manager-" + id, Jobs.run(new GetGalleries(other, catalog), new GalleriesToJSONArray()).getJSONObject(1).getString("owner"));

        // Another user's private gallery is reported as ItemNotFound, not as a privilege fault.
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new DeleteGallery(other, catalog, mine)));
        Jobs.run(new DeleteGallery(member, catalog, mine), null);
        assertEquals("Dogs,Everyone's", names(member));

        // Creating a locked gallery needs canManagePublicGallery, which the member lacks.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new CreateGallery(member, catalog, new JsonObjectToGallery().map(
            new JSONObject("{\"name\": \"Shown\", \"type\": \"saved\", \"accessType\": \"lockedAccess\"}")))));
        // Refused as invalid: a gallery with no name, a smart gallery without a savedFind, and a
        // saved find on the unknown field "Colour".
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new CreateGallery(member, catalog, new JsonObjectToGallery().map(
            new JSONObject("{\"type\": \"saved\"}")))));
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new CreateGallery(member, catalog, new JsonObjectToGallery().map(
            new JSONObject("{\"name\": \"No find\", \"type\": \"smart\"}")))));
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new CreateGallery(member, catalog, new JsonObjectToGallery().map(
            new JSONObject("{\"name\": \"Bad find\", \"type\": \"smart\", \"savedFind\": {\"operator\": \"equalValue\", \"field\": \"Colour\", \"values\": [\"red\"]}}")))));
    }

    @Test
    public void itemsAreAddedAndRemovedByQuery() throws Exception
    {
        String mine = create(member, "{\"name\": \"Mine\", \"type\": \"saved\"}");
        String shared = create(manager, "{\"name\": \"Public\", \"type\": \"saved\", \"accessType\": \"publicAccess\"}");
        String locked = create(manager, "{\"name\": \"Locked\", \"type\": \"saved\", \"accessType\": \"lockedAccess\"}");
        String smart = create(manager, "{\"name\": \"Cats\", \"type\": \"smart\", \"savedFind\": {\"operator\": \"equalValue\", \"field\": \"Keywords\", \"values\": [\"cat\"]}}");

        Jobs.run(new AddItemsToGallery(member, catalog, mine, query(QueryOperator.assetsById, null, "1", "2"), true), null);
        assertEquals("12", items(mine));
        // Adding by query selects 2 and 3; asset 2 is already in the gallery, so the result is
        // "123" with no duplicate.
        Jobs.run(new AddItemsToGallery(member, catalog, mine, query(QueryOperator.equalValue, "Keywords", "cat"), true), null);
        assertEquals("123", items(mine));
        Jobs.run(new RemoveItemsFromGallery(member, catalog, mine, query(QueryOperator.assetsById, null, "1"), true), null);
        assertEquals("23", items(mine));

        // Anyone adds to a public gallery, only its owner and gallery managers to a locked one.
        Jobs.run(new AddItemsToGallery(other, catalog, shared, query(QueryOperator.assetsById, null, "3"), true), null);
        assertEquals("3", items(shared));
        // Locked refuses other's additions with InsufficientPrivileges. Adding to the member's
        // private gallery is ItemNotFound, since other cannot see it. A smart gallery refuses
        // manual additions with InvalidOperation, and an unknown field in the removal query gives
        // InvalidParameters.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new AddItemsToGallery(other, catalog, locked, query(QueryOperator.assetsById, null, "3"), true)));
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new AddItemsToGallery(other, catalog, mine, query(QueryOperator.assetsById, null, "3"), true)));
        assertEquals(FaultCode.InvalidOperation, Jobs.fault(new AddItemsToGallery(manager, catalog, smart, query(QueryOperator.assetsById, null, "1"), true)));
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new RemoveItemsFromGallery(member, catalog, mine, query(QueryOperator.equalValue, "Colour", "red"), true)));

        // A deleted gallery is taken from its assets.
        Jobs.run(new DeleteGallery(member, catalog, mine), null);
        // Asset 3 was in both "Mine" and the public gallery. After "Mine" is deleted, its
        // galleries attribute holds only the public gallery's id.
        Asset three = ElasticSearchServer.getAssetByIdFilteredByGallery(catalog, "3", null, Collections.singleton(TestIndex.GALLERIES));
        assertEquals("[" + shared + "]", java.util.Arrays.toString(three.getAttributes().get(TestIndex.GALLERIES)));
    }

    @Test
    public void galleryChangedEventReachesTheScripts() throws Exception
    {
        // Writes a script into custom-scripts under the data directory. getProperties declares
        // onGalleryChanged as a trigger point, and the handler writes its catalog id, gallery id,
        // added flag and count to the .txt file beside it.
        File scripts = new File(Manifest.getDataDirectory(), "custom-scripts");
        scripts.mkdirs();
        File script = new File(scripts, "gallery-" + id + ".js");
        File out = new File(scripts, "gallery-" + id + ".txt");
        Files.write(script.toPath(), ("function getProperties() { return { triggerPoints: { a: 'onGalleryChanged' } }; }\n" +
            "function onGalleryChanged(catalogId, galleryId, added, query, count) {\n" +
            "  var Files = Java.type('java.nio.file.Files'), Paths = Java.type('java.nio.file.Paths');\n" +
            "  Files.writeString(Paths.get('" + out.getPath() + "'), catalogId + ' ' + galleryId + ' ' + added + ' ' + count); }\n")
            .getBytes(StandardCharsets.UTF_8));
        // ScriptManager starts before the event handler. The loop then waits up to 100 × 100 ms,
        // about ten seconds, until a script with the onGalleryChanged entry point is registered.
        ScriptManager.initialize();
        try {
            QuartzEventHandler.initialize();
            for (int i = 0; i < 100 && ScriptManager.getScriptsWithAnyOf(new ScriptManager.EntryPoint[] {ScriptManager.EntryPoint.onGalleryChanged}, null).isEmpty(); i++)
                Thread.sleep(100);
            String mine = create(member, "{\"name\": \"Mine\", \"type\": \"saved\"}");
            // The dog query adds assets 1 and 2, so the script should record added true and count
            // 2.
            Jobs.run(new AddItemsToGallery(member, catalog, mine, query(QueryOperator.equalValue, "Keywords", "dog"), true), null);
            // The event reaches the script off this thread, so the output file is polled for up to
            // about ten seconds until it has content.
            for (int i = 0; i < 100 && out.length() == 0; i++)
                Thread.sleep(100);
            assertTrue(out.exists());
            assertEquals(catalog + " " + mine + " true 2", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        }
        finally {
            // Shuts down in the reverse order of start-up and deletes both files, so later tests
            // find no leftover script or output.
            QuartzEventHandler.shutdown();
            ScriptManager.shutdown();
            script.delete();
            out.delete();
        }
    }
}
