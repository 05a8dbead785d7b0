/*
 * Builds one TestCatalog for the whole class with four indexed assets. Two of them point at real
 * files in the catalog folder, and one is marked checked out. Removals go through
 * RestApiApplication.removeAssets with the catalog's session. The index, the files and the
 * deletion audit read by GetAssetDeletions are then checked, and the catalog is closed once all
 * tests have run.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.service.rest.v1.RestApiApplication;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToAssetQuery;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Removing assets, and the audit of the removals.
 */
public class RemoveAssetsFromCatalogTest
{
    private static TestCatalog catalog;
    private static File kept, deleted;

    @BeforeClass
    public static void setUp() throws Exception
    {
        catalog = new TestCatalog(new Object[] {"Filename", 0, false}, new Object[] {"Keywords", 0, true});
        kept = new File(catalog.dir, "kept.txt");
        deleted = new File(catalog.dir, "deleted.txt");
        Files.write(kept.toPath(), "k".getBytes());
        Files.write(deleted.toPath(), "d".getBytes());
        catalog.index.add("1", "Filename", "kept.txt", "Path", kept.getPath(), "Keywords", "old");
        // Asset 2 is checked out through CHECKED_OUT_BY_FIELD, so removals skip it and count it as
        // locked.
        catalog.index.add("2", "Filename", "out.txt", "Keywords", "old", RemoveAssetsFromCatalog.CHECKED_OUT_BY_FIELD, "someone");
        catalog.index.add("3", "Filename", "deleted.txt", "Path", deleted.getPath(), "Keywords", "old");
        catalog.index.add("4", "Filename", "new.txt", "Keywords", "new");
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        catalog.close();
    }

    /** Runs the request through the endpoint. */
    private static JSONObject remove(String session, String json) throws Exception
    {
        return new RestApiApplication().removeAssets(session, catalog.guid, new JSONObject(json));
    }

    @Test
    public void assetsAreRemovedUnlessCheckedOutAndTheRemovalsAudited() throws Exception
    {
        // Starting one second back, the audit window takes in every removal made in this test.
        String since = Instant.now().minusSeconds(1).toString();
        // A member session that holds deleteAssetFromCatalog is still refused for this request.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new RemoveAssetsFromCatalog(
            catalog.member(UserPermission.deleteAssetFromCatalog), catalog.guid,
            new JsonObjectToAssetQuery().map(new JSONObject("{term: {operator: 'assetsById', values: ['3']}}")), true, true)));

        // Asset 1 leaves the index, but without deleteContents its file stays.
        assertEquals(0, remove(catalog.session, "{query: {term: {operator: 'assetsById', values: ['1']}}}")
            .getInt("numberOfLockedAssetsNotRemoved"));
        // Assets 2 and 3 are the ones still tagged "old". Asset 2 is checked out and counted as 1
        // locked. Asset 3 is removed, and with deleteContents its file is deleted too; asset 4 is
        // not matched.
        assertEquals(1, remove(catalog.session, "{deleteContents: true, query: {term: {operator: 'equalValue', field: 'Keywords', values: ['old']}}}")
            .getInt("numberOfLockedAssetsNotRemoved"));
        assertNull(ElasticSearchServer.getAssetByIdFilteredByGallery(catalog.guid, "1", null, null));
        assertNotNull(ElasticSearchServer.getAssetByIdFilteredByGallery(catalog.guid, "2", null, null));
        assertNull(ElasticSearchServer.getAssetByIdFilteredByGallery(catalog.guid, "3", null, null));
        assertNotNull(ElasticSearchServer.getAssetByIdFilteredByGallery(catalog.guid, "4", null, null));
        assertTrue(kept.exists());
        assertFalse(deleted.exists());

        JSONArray deletions = Jobs.run(new GetAssetDeletions(catalog.session, catalog.guid, since), new IdentityMapper<JSONArray>());
        // The audit lists the two removals in the order they were made, each with file name, asset
        // id and the removing user.
        assertEquals(2, deletions.length());
        assertEquals("kept.txt", deletions.getJSONObject(0).getString("filename"));
        assertEquals("3", deletions.getJSONObject(1).getString("assetId"));
        assertEquals("Administrator", deletions.getJSONObject(1).getString("username"));
        String later = Instant.now().plusSeconds(60).toString();
        // A start in the future gives an empty audit, and text that is not an instant is refused.
        assertEquals(0, Jobs.run(new GetAssetDeletions(catalog.session, catalog.guid, later), new IdentityMapper<JSONArray>()).length());
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new GetAssetDeletions(catalog.session, catalog.guid, "yesterday")));
        // A query on a field the catalog does not define is refused.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new RemoveAssetsFromCatalog(catalog.session, catalog.guid,
            new JsonObjectToAssetQuery().map(new JSONObject("{term: {operator: 'equalValue', field: 'Colour', values: ['red']}}")), false, true)));
    }
}
