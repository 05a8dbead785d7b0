/*
 * Runs the watch folder jobs and WatchFolderManager's scans against real folders in a temporary
 * directory. setUp builds a catalog with a Keywords field, an administrator holding the folder
 * permissions, a plain member, a test index and the directory. Jobs go through Jobs.run, or
 * Jobs.fault when a fault is expected, and results are read back three ways: as JSON through the
 * REST mappers, from the index through assets, and as scan state through details and tree. Scans
 * started through the shared manager run in the background, so those tests poll with waitFor.
 * tearDown stops the processors before it removes the index and rows they use.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.service.rest.v1.mappers.AttributesToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.FolderTreeToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToWatchFolder;
import dalveza.portfolio.server.service.rest.v1.mappers.RemoveAssetsResultToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.WatchFolderToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.WatchFoldersToJSONArray;
import dalveza.portfolio.session.SessionFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The watch folder jobs (catalog/{id}/watchfolder/...) and WatchFolderManager's scans, on folders
 * and files in a temporary folder.
 */
public class WatchFoldersTest
{
    /**
     * The random id tags the catalog, users and rows of this run, so removeRows(id) in tearDown
     * deletes only them.
     */
    private final String id = UUID.randomUUID().toString();
    private String catalog, admin, member;
    private TestIndex index;
    private File dir;

    @Before
    public void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        catalog = TestRows.addCatalog(id);
        TestRows.addField(catalog, "kw-" + id, "Keywords", 0, true, false);
        // The administrator gets the permissions that the add, sync, subfolder and upload jobs
        // check. The member gets none of them, and the InsufficientPrivileges checks below depend
        // on that.
        TestRows.addMember(catalog, TestRows.addUser("admin-" + id, "pw"), "Admin " + id, UserPermission.canAdministerCatalog,
                           UserPermission.synchronizeAutoSyncFolder, UserPermission.canModifyFolderStructure, UserPermission.addAsset);
        TestRows.addMember(catalog, TestRows.addUser("member-" + id, "pw"), "Member " + id);
        admin = Jobs.newSession("admin-" + id);
        member = Jobs.newSession("member-" + id);
        index = new TestIndex(catalog);
        // Paths the server returns are compared with strings built from dir, and assets() cuts
        // them at dir's length, so dir is taken in canonical form.
        dir = Files.createTempDirectory("watch").toFile().getCanonicalFile();
    }

    @After
    public void tearDown() throws Exception
    {
        // Processors are stopped first, so that no background scan still writes to the index or
        // rows that the next lines close and delete.
        WatchFolderManager.instance().signalProcessorsToStop();
        index.close();
        SessionFactory.getInstance().invalidateSession(admin);
        SessionFactory.getInstance().invalidateSession(member);
        TestRows.removeRows(id);
        FileUtils.deleteDirectory(dir);
    }

    /**
     * Adds a "path" key to the settings JSON and maps the result the way a REST body is mapped.
     * The tests show what the two flags do: with the first true a missing folder is created (false
     * gives FileNotFound), and with the second true an enclosing folder absorbs existing ones
     * (false gives ContainsExistingFolder).
     */
    private JSONObject add(String path, String settings) throws Exception
    {
        WatchFolder wf = new JsonObjectToWatchFolder().map(new JSONObject(settings).put("path", path));
        return Jobs.run(new AddWatchFolder(admin, catalog, wf, true, false), new WatchFolderToJSONObject());
    }

    private static File write(File file, String content) throws Exception
    {
        // FileUtils creates missing parent folders, so one call can build a nested tree like
        // sub/deep.
        FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
        return file;
    }

    /** The assets under the folder, as "path relative to dir:keywords", sorted. */
    private List<String> assets(File folder) throws Exception
    {
        AssetQuery query = new AssetQuery();
        // The trailing "/" restricts the match to entries beneath the folder, so neither the
        // folder itself nor a sibling such as "one2" beside "one" can match.
        query.setQueryTerm(new AssetQueryTerm(QueryOperator.startsWithValue, "Path", new String[] {folder.getPath() + "/"}, null));
        AssetQueryResultOptions options = new AssetQueryResultOptions();
        options.setFieldNames(new String[] {"Path", "Keywords"});
        List<String> result = new ArrayList<String>();
        for (Asset a : ElasticSearchServer.getAssets(catalog, query, options, null).getAssets()) {
            String[] keywords = a.getAttributes().get("Keywords");
            // The prefix is dir plus its slash, so "<dir>/w/a.jpg" becomes "w/a.jpg"; when
            // keywords are present they are appended, giving for example ":up,loaded".
            result.add(a.getSingleValueForName("Path").substring(dir.getPath().length() + 1) + (keywords == null ? "" : ":" + String.join(",", keywords)));
        }
        // Sorting keeps the comparisons independent of the order the index returns assets in.
        Collections.sort(result);
        return result;
    }

    private JSONObject details(String watchFolderId)
    {
        return Jobs.run(new GetDetailsForWatchFolder(admin, catalog, watchFolderId), new AttributesToJSONObject());
    }

    private JSONObject tree(String watchFolderId)
    {
        return Jobs.run(new GetFolderTreeForWatchFolder(member, catalog, watchFolderId), new FolderTreeToJSONObject(catalog));
    }

    private void waitFor(String watchFolderId, String detail, String value) throws Exception
    {
        // Polls up to 100 times at 100 ms, about ten seconds in all. Details come back as strings,
        // so values are compared as strings, for example "2". The assert after the loop reports
        // the last value seen if the scan never got there.
        for (int i = 0; i < 100 && !details(watchFolderId).getString(detail).equals(value); i++)
            Thread.sleep(100);
        assertEquals(value, details(watchFolderId).getString(detail));
    }

    @Test
    public void watchFoldersAreAddedListedUpdatedAndRemoved() throws Exception
    {
        // Only the path is given, so the other settings show their defaults: synchronize is
        // "manual", and the folder is created because add passes true as the first flag.
        JSONObject a = add(dir + "/a", "{}");
        assertEquals(dir + "/a", a.getString("path"));
        assertEquals("manual", a.getString("synchronize"));
        assertTrue(new File(dir, "a").isDirectory());
        // The legacy frequency -2 means "when changes are found".
        JSONObject b = add(dir + "/b", "{\"scanContinuouslyForChanges\": true, \"syncFrequencyInSeconds\": -2, \"removeMissingItems\": true}");
        assertEquals("whenChangesAreFound", b.getString("synchronize"));
        assertTrue(b.getBoolean("scanContinuouslyForChanges") && b.getBoolean("removeMissingItems"));

        // The update carries only the schedule and its frequency; the listed path below shows that
        // the folder's other settings are kept.
        WatchFolder update = new JsonObjectToWatchFolder().map(new JSONObject("{\"synchronize\": \"onSchedule\", \"syncFrequencyInSeconds\": 3600}"));
        update.setWatchFolderId(a.getString("watchFolderId"));
        Jobs.run(new UpdateWatchFolder(admin, catalog, update), null);
        // Index 0 is expected to be folder a, the first one added; b is still in the list.
        JSONObject listed = Jobs.run(new GetWatchFolders(member, catalog), new WatchFoldersToJSONArray()).getJSONObject(0);
        assertEquals("onSchedule", listed.getString("synchronize"));
        assertEquals(3600, listed.getInt("syncFrequencyInSeconds"));
        assertEquals(dir + "/a", listed.getString("path"));

        WatchFolder folder = new WatchFolder();
        // A WatchFolder with no path is refused with InvalidParameters.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new AddWatchFolder(admin, catalog, folder, true, false)));
        folder.setPath(dir + "/a/inside");
        // A folder inside the existing folder a is refused with AlreadyExists.
        assertEquals(FaultCode.AlreadyExists, Jobs.fault(new AddWatchFolder(admin, catalog, folder, true, false)));
        folder.setPath(dir + "/nowhere");
        assertEquals(FaultCode.FileNotFound, Jobs.fault(new AddWatchFolder(admin, catalog, folder, false, false)));
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new AddWatchFolder(member, catalog, folder, true, false)));
        folder.setPath(dir.getPath());
        // dir encloses a and b, and with the merge flag false it is refused with
        // ContainsExistingFolder.
        assertEquals(FaultCode.ContainsExistingFolder, Jobs.fault(new AddWatchFolder(admin, catalog, folder, false, false)));

        // Combined, the two become one.
        String all = Jobs.run(new AddWatchFolder(admin, catalog, folder, false, true), new WatchFolderToJSONObject()).getString("watchFolderId");
        // The merged folder took the place of a and b, so one folder is listed.
        assertEquals(1, Jobs.run(new GetWatchFolders(member, catalog), new WatchFoldersToJSONArray()).length());
        Jobs.run(new RemoveWatchFolder(admin, catalog, all), null);
        assertEquals(0, Jobs.run(new GetWatchFolders(member, catalog), new WatchFoldersToJSONArray()).length());
        // Removing the same folder a second time gives ItemNotFound.
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new RemoveWatchFolder(admin, catalog, all)));
    }

    @Test
    public void synchronizingCatalogsNewFilesUpdatesChangedOnesAndRemovesMissingOnes() throws Exception
    {
        // Only jpg files are allowed in this catalog. The match ignores case: b.JPG below is
        // catalogued, while c.txt counts as excluded.
        TestRows.execute("INSERT INTO allowed_file_types (catalog_id, title, extensions) SELECT id, 'Images', ARRAY['jpg'] FROM catalogs WHERE guid = ?", catalog);
        File root = new File(dir, "w");
        File a = write(new File(root, "a.jpg"), "a");
        write(new File(root, "sub/b.JPG"), "b");
        write(new File(root, "sub/deep/c.txt"), "c");
        // removeMissingItems lets a sync drop the asset of a file that is gone, as happens with
        // b.JPG below.
        String wf = add(root.getPath(), "{\"removeMissingItems\": true}").getString("watchFolderId");

        // Before a sync: new files (1) in w and sub, an excluded file (16) in deep.
        JSONObject tree = tree(wf);
        // The top node's n is the full path and a subfolder's n is just its name. f is the
        // folder's own flags and m also takes in everything beneath it. Here m is 17: the root's 1
        // combined with deep's 16.
        assertEquals(root.getPath(), tree.getString("n"));
        assertEquals(1, tree.getInt("f"));
        assertEquals(17, tree.getInt("m"));
        JSONObject sub = tree.getJSONArray("s").getJSONObject(0);
        assertEquals("sub", sub.getString("n"));
        // deep holds only the excluded c.txt, so its f and m are both 16, and it has no "s" key
        // because it has no subfolders.
        assertEquals("{\"n\":\"deep\",\"f\":16,\"m\":16}", sub.getJSONArray("s").getJSONObject(0).toString());
        assertTrue(tree.has("changeNumber"));

        // initialize starts the manager's processors, which the sync job needs: once they are
        // stopped at 294, the same job faults with NotAllowed.
        WatchFolderManager.instance().initialize();
        Jobs.run(new SynchronizeFolder(admin, catalog, wf, null), null);
        // The sync runs in the background, so the test waits for the count of two assets.
        waitFor(wf, "numberOfAssets", "2");
        assertEquals("[w/a.jpg, w/sub/b.JPG]", assets(root).toString());
        // status reads "0" here and "1" once the files change below.
        assertEquals("0", details(wf).getString("status"));

        // A changed and a missing file.
        write(a, "changed");
        // The timestamp is moved 10 s ahead so that it differs from the one seen at sync, even if
        // both writes fall in the same second.
        a.setLastModified(a.lastModified() + 10000);
        new File(root, "sub/b.JPG").delete();
        tree = tree(wf);
        // The root's f gains 64 with a.jpg changed, and sub's f gains 32 with b.JPG gone. The
        // root's m is all of these combined: root 1|64, sub 1|32 and deep 16.
        assertEquals(1 | 64, tree.getInt("f"));
        assertEquals(1 | 32 | 16 | 64, tree.getInt("m"));
        assertEquals(1 | 32, tree.getJSONArray("s").getJSONObject(0).getInt("f"));
        JSONObject details = details(wf);
        assertEquals("1", details.getString("status"));
        // Order: files, modified, missing, excluded.
        assertEquals("2 1 1 1", details.getString("numberOfFiles") + " " + details.getString("numberOfModifiedFiles") + " "
                     + details.getString("numberOfMissingFiles") + " " + details.getString("numberOfExcludedFiles"));

        // A subfolder alone, then the whole folder.
        Jobs.run(new SynchronizeFolder(admin, catalog, wf, "sub"), null);
        waitFor(wf, "numberOfMissingFiles", "0");
        assertEquals("1", details(wf).getString("numberOfModifiedFiles"));
        // An empty relative path syncs the whole watch folder.
        Jobs.run(new SynchronizeFolder(admin, catalog, wf, ""), null);
        waitFor(wf, "numberOfModifiedFiles", "0");
        // a.jpg is now the only asset, so [0] is it; "changed" is 7 bytes, hence a File Size of
        // "7".
        Asset updated = ElasticSearchServer.getAssets(catalog, new AssetQuery(), null, null).getAssets()[0];
        assertEquals("7", updated.getSingleValueForName("File Size"));

        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new SynchronizeFolder(member, catalog, wf, null)));
        assertEquals(FaultCode.FileNotFound, Jobs.fault(new SynchronizeFolder(admin, catalog, wf, "nowhere")));
        // A ".." step is refused with InvalidPath, so a relative path cannot leave the watch
        // folder.
        assertEquals(FaultCode.InvalidPath, Jobs.fault(new SynchronizeFolder(admin, catalog, wf, "sub:..")));
        WatchFolderManager.instance().signalProcessorsToStop();
        assertEquals(FaultCode.NotAllowed, Jobs.fault(new SynchronizeFolder(admin, catalog, wf, null)));
    }

    @Test
    public void subfoldersAreCreatedMovedAndDeletedWithTheirAssets() throws Exception
    {
        File one = new File(dir, "one"), two = new File(dir, "two");
        write(new File(one, "x/1.jpg"), "1");
        write(new File(one, "x/y/2.jpg"), "2");
        String wf1 = add(one.getPath(), "{}").getString("watchFolderId");
        String wf2 = add(two.getPath(), "{}").getString("watchFolderId");
        // The manager's synchronize is called directly here, and the next line asserts the assets
        // at once, with no polling.
        WatchFolder first = WatchFolderManager.instance().folderManagerForCatalog(catalog).getFolder(wf1);
        WatchFolderManager.instance().synchronize(catalog, first, one);
        assertEquals("[one/x/1.jpg, one/x/y/2.jpg]", assets(dir).toString());

        // The change number is taken before the create and the move, and each of them raises it by
        // one, hence changes + 2 at 319.
        long changes = tree(wf2).getLong("changeNumber");
        // "p:q" creates p and q under it in one call.
        Jobs.run(new CreateSubfolder(admin, catalog, wf2, "p:q"), null);
        assertTrue(new File(two, "p/q").isDirectory());
        // Moves x of the first watch folder into p of the second. The files move on disk and the
        // asset paths follow them.
        Jobs.run(new MoveSubfolder(admin, catalog, wf1, "x", wf2, "p"), null);
        assertFalse(new File(one, "x").exists());
        assertEquals("[two/p/x/1.jpg, two/p/x/y/2.jpg]", assets(dir).toString());
        JSONObject tree = tree(wf2);
        assertEquals("[{\"n\":\"q\",\"f\":0,\"m\":0},{\"n\":\"x\",\"f\":0,\"s\":[{\"n\":\"y\",\"f\":0,\"m\":0}],\"m\":0}]",
                     tree.getJSONArray("s").getJSONObject(0).getJSONArray("s").toString());
        assertEquals(changes + 2, tree.getLong("changeNumber"));

        // Deleting p:x:y removes the folder along with 2.jpg's asset; no asset is locked, so the
        // count of locked assets not removed is 0.
        assertEquals("{\"numberOfLockedAssetsNotRemoved\":0}",
                     Jobs.run(new DeleteSubfolder(admin, catalog, wf2, "p:x:y"), new RemoveAssetsResultToJSONObject()).toString());
        assertFalse(new File(two, "p/x/y").exists());
        assertEquals("[two/p/x/1.jpg]", assets(dir).toString());

        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new CreateSubfolder(admin, catalog, wf2, null)));
        assertEquals(FaultCode.AlreadyExists, Jobs.fault(new CreateSubfolder(admin, catalog, wf2, "p:q")));
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new CreateSubfolder(member, catalog, wf2, "r")));
        // Moving p into its own child p:x is refused.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new MoveSubfolder(admin, catalog, wf2, "p", wf2, "p:x")));
        assertEquals(FaultCode.FileNotFound, Jobs.fault(new DeleteSubfolder(admin, catalog, wf2, "p:y")));
        // An empty path would name the watch folder itself, and it is refused.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new DeleteSubfolder(admin, catalog, wf2, "")));
    }

    @Test
    public void filesAreUploadedIntoWatchFolders() throws Exception
    {
        File root = new File(dir, "up");
        String wf = add(root.getPath(), "{}").getString("watchFolderId");
        UploadAssetContent.UploadParameters params = new UploadAssetContent.UploadParameters();
        params.watchFolderId = wf;
        // "in:box" becomes in/box under the watch folder and is created as needed.
        params.relativeDestinationFolder = "in:box";
        params.filename = "first.jpg";
        // Keywords are set on the first upload only; the next upload clears ingestFields.
        params.ingestFields = "[{\"field\": \"Keywords\", \"values\": [\"up\", \"loaded\"]}]";
        String firstId = Jobs.run(new UploadAssetContent(admin, catalog, params, null, new ByteArrayInputStream("first".getBytes())), null);
        params.filename = "second.jpg";
        params.ingestFields = null;
        String secondId = Jobs.run(new UploadAssetContent(admin, catalog, params, null, new ByteArrayInputStream("second".getBytes())), null);

        assertFalse(firstId.equals(secondId));
        assertEquals("second", FileUtils.readFileToString(new File(root, "in/box/second.jpg"), StandardCharsets.UTF_8));
        assertEquals("[up/in/box/first.jpg:up,loaded, up/in/box/second.jpg]", assets(root).toString());
        // Nothing is left for a sync to do.
        assertEquals("0 0 0", details(wf).getString("numberOfNewFiles") + " " + details(wf).getString("numberOfModifiedFiles") + " "
                     + details(wf).getString("status"));

        // params still name second.jpg, which is already there, so the upload is refused with
        // DuplicateFile.
        assertEquals(FaultCode.DuplicateFile, Jobs.fault(new UploadAssetContent(admin, catalog, params, null, new ByteArrayInputStream(new byte[1]))));
        params.filename = null;
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new UploadAssetContent(admin, catalog, params, null, new ByteArrayInputStream(new byte[1]))));
        params.filename = "third.jpg";
        // A new file name is used here, so the fault can only come from the member's missing
        // permission and not from a duplicate.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new UploadAssetContent(member, catalog, params, null, new ByteArrayInputStream(new byte[1]))));
    }

    @Test
    public void foldersAreScannedAsTheirSettingsSayWhileRunning() throws Exception
    {
        File onChanges = new File(dir, "changes"), scheduled = new File(dir, "scheduled"), manual = new File(dir, "manual");
        // Three folders, three modes: scanned continuously and synced when changes are found,
        // synced every second on a schedule, and scanned continuously while manual.
        add(onChanges.getPath(), "{\"scanContinuouslyForChanges\": true, \"synchronize\": \"whenChangesAreFound\"}");
        add(scheduled.getPath(), "{\"synchronize\": \"onSchedule\", \"syncFrequencyInSeconds\": 1}");
        String manualId = add(manual.getPath(), "{\"scanContinuouslyForChanges\": true}").getString("watchFolderId");
        write(new File(onChanges, "1.jpg"), "1");
        write(new File(scheduled, "2.jpg"), "2");
        write(new File(manual, "3.jpg"), "3");

        WatchFolderManager.instance().initialize();
        // Polls up to 150 times at 100 ms, until two assets exist and the third listed folder, the
        // manual one (checked by id at 381), reports currentStatus 1.
        for (int i = 0; i < 150 && (assets(dir).size() < 2
                || Jobs.run(new GetWatchFolders(member, catalog), new WatchFoldersToJSONArray()).getJSONObject(2).getInt("currentStatus") != 1); i++)
            Thread.sleep(100);
        // 3.jpg in the manual folder never reaches the catalog.
        assertEquals("[changes/1.jpg, scheduled/2.jpg]", assets(dir).toString());
        // A manual folder scanned continuously is only marked out of sync.
        assertEquals(1, Jobs.run(new GetWatchFolders(member, catalog), new WatchFoldersToJSONArray()).getJSONObject(2).getInt("currentStatus"));
        assertEquals(manualId, Jobs.run(new GetWatchFolders(member, catalog), new WatchFoldersToJSONArray()).getJSONObject(2).getString("watchFolderId"));
    }
}
