/*
 * Drives the RunJob task types other than conversion and download against real files, index
 * entries and database rows. Every check starts a job through run(), which goes through the same
 * wrapper as the endpoint and then polls JobsTest.waitForJob until the job is over. The test then
 * inspects the status counts, the files on disk and indexed fields read through field(). setUp
 * builds three catalogs, two users and three sessions, all named with one random suffix so that
 * tearDown can remove exactly these rows. The tests all share catalog C, so asset() hands out
 * fresh ids from a counter instead of reusing fixed ones.
 */
package dalveza.portfolio.server.implementation;

import static dalveza.portfolio.server.implementation.JobsTest.byIds;
import static dalveza.portfolio.server.implementation.JobsTest.job;
import static dalveza.portfolio.server.implementation.JobsTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dalveza.esp.util.FileUtils;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.service.rest.v1.mappers.SingleValueMapper;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.server.vault.Vault;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.server.vault.VaultFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The task types of RunJob beyond conversions and downloads, run as jobs over the pictures of
 * catalog C (each in a folder of its own; "gone" assets have no file), with D a second catalog and
 * V a vault catalog. The worker may do all of them, the viewer none.
 */
public class JobTasksTest
{
    /**
     * One random suffix goes into every catalog guid, user name and field guid, so concurrent or
     * repeated runs never collide and removeRows(id) finds just these rows.
     */
    private static final String id = UUID.randomUUID().toString();
    private static final String C = "CAT-C-" + id, D = "CAT-D-" + id, V = "CAT-VT-" + id;
    private static final String worker = "worker-" + id, viewer = "viewer-" + id;
    private static File dir;
    private static TestIndex indexC, indexD, indexV;
    private static String workerSession, viewerSession, adminSession;
    /**
     * Each asset() call takes the next value as both asset id and folder name, so tests sharing
     * catalog C never reuse an id.
     */
    private static int next = 700000000;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        dir = Files.createTempDirectory("tasks").toFile();
        // C and D are plain catalogs; only V is stored as 'Vault', which the lock tests depend on.
        TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?), (?, ?)", C, "Catalog " + C, D, "Catalog " + D);
        TestRows.execute("INSERT INTO catalogs (guid, name, storage_type) VALUES (?, ?, 'Vault')", V, "Catalog " + V);
        // Only C and V get a Filename field.
        TestRows.addField(C, "filename-c-" + id, "Filename", 0, false, false);
        TestRows.addField(V, "filename-v-" + id, "Filename", 0, false, false);
        String workerGuid = TestRows.addUser(worker, "pw");
        // In C the worker holds every permission the tests use. In D it holds only addAsset, which
        // is enough to copy and move into D. In V it holds canAdministerCatalog, yet the
        // fixContentVersions check later shows that this is not enough for that task.
        TestRows.addMember(C, workerGuid, "Worker C " + id, UserPermission.addAsset, UserPermission.modifyAssetContents,
            UserPermission.modifyAssetProperties, UserPermission.useCustomPresets, UserPermission.canMoveAssets,
            UserPermission.deleteAssetFromCatalog, UserPermission.canAdministerCatalog, UserPermission.canImportMetadata,
            UserPermission.createContactSheet);
        TestRows.addMember(D, workerGuid, "Worker D " + id, UserPermission.addAsset);
        TestRows.addMember(V, workerGuid, "Worker V " + id, UserPermission.canAdministerCatalog);
        // The viewer holds only downloadPreviews, so every privilege check with the viewer session
        // expects InsufficientPrivileges.
        TestRows.addMember(C, TestRows.addUser(viewer, "pw"), "Viewer " + id, UserPermission.downloadPreviews);
        indexC = new TestIndex(C);
        indexD = new TestIndex(D);
        indexV = new TestIndex(V);
        workerSession = Jobs.newSession(worker);
        viewerSession = Jobs.newSession(viewer);
        // The administrator session runs fixContentVersions and cleanUpVault, which the worker is
        // refused.
        adminSession = Jobs.newSession(DamConstants.ADMINISTRATOR_USERNAME);
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        indexC.close();
        indexD.close();
        indexV.close();
        // V's vault is deleted here; the extra "CAT-gone-" vault is expected to be deleted by
        // cleanUpVault inside its test.
        VaultFactory.deleteVault(V);
        TestRows.removeRows(id);
        FileUtils.deleteFolderStructure(dir, true);
    }

    /** An asset of C whose file is a 400x300 picture of the colour (none for null); its id. */
    private static String asset(String name, Color colour, Object... fields) throws Exception
    {
        // Each asset gets a folder of its own, so the "(2)" names in the save tests come only from
        // files the test itself put there.
        String assetId = String.valueOf(next++);
        File file = new File(new File(dir, assetId), name);
        file.getParentFile().mkdirs();
        // With a null colour no file is written, though the folder exists and the Path is indexed.
        // Tasks needing the file then fail for that asset, which gives the failureCount of 1 seen
        // in several tests.
        if (colour != null)
        {
            BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(colour);
            g.fillRect(0, 0, 400, 300);
            g.dispose();
            ImageIO.write(image, "jpeg", file);
        }
        // copyOf pads the six fixed entries with nulls up to 6 + fields.length, and arraycopy
        // fills the tail; for "Caption", "sunset" that gives eight entries, read as name/value
        // pairs.
        Object[] values = Arrays.copyOf(new Object[] { "Path", file.getPath(), "Filename", name, "Extension Win", "jpg" }, 6 + fields.length);
        System.arraycopy(fields, 0, values, 6, fields.length);
        indexC.add(assetId, values);
        return assetId;
    }

    private static String field(String catalog, String assetId, String name) throws Exception
    {
        // Asks for just the one field; an asset no longer in the catalog, such as one moved out,
        // comes back null.
        Asset asset = ElasticSearchServer.getAssetByIdFilteredByGallery(catalog, assetId, null, Collections.singleton(name));
        return (asset == null) ? null : asset.getSingleValueForName(name);
    }

    /** Runs the job as its endpoint does; its status, as the endpoint answers it, once it is over. */
    private static JSONObject run(String session, String catalog, AssetQuery query, Task... tasks) throws Exception
    {
        // The endpoint's answer is a JSON string holding jobId, which is parsed back to get the id
        // to poll.
        String jobId = new JSONObject(Jobs.run(new RunJob(session, catalog, query, job(tasks)), new SingleValueMapper("jobId"))).getString("jobId");
        return JobsTest.waitForJob(session, jobId);
    }

    /** The lines, the first line first, the others (one for each asset, in no order) sorted. */
    private static List<String> sorted(List<String> lines)
    {
        // Sorts in place from index 1 on, so the header stays first and the asset rows, written in
        // no fixed order, compare equal to a fixed list.
        Collections.sort(lines.subList(1, lines.size()));
        return lines;
    }

    private static boolean isRed(Color c)
    {
        // The thresholds are loose because JPEG encoding shifts the pure colour slightly.
        return c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60;
    }

    @Test
    public void saveOnDiskToAFolderBesideTheFileAndInItsPlace() throws Exception
    {
        // Trace: gone has no file and is the one failure. The two others are named "photo-" plus a
        // number counting from 7, giving photo-7.jpg and photo-8.jpg.
        String red = asset("red.jpg", Color.RED), blue = asset("blue.jpg", Color.BLUE), gone = asset("gone.jpg", null);
        File out = new File(dir, "saved");
        JSONObject status = run(workerSession, C, byIds(red, blue, gone), task(TaskType.saveOnDisk, "destination", out.getPath(),
            "autoRename", "true", "frontRenameType", "text", "frontRenameValue", "photo-", "middleRenameType", "numberFrom", "middleRenameValue", "7"));
        assertEquals(1, status.getInt("failureCount"));
        assertTrue(new File(out, "photo-7.jpg").isFile() && new File(out, "photo-8.jpg").isFile());

        // Beside the file, as a new asset; in place of the file, as TIFF.
        long count = ElasticSearchServer.countAssets(C);
        // With "sameFolder" the copy lands beside red.jpg. That name is taken, so the copy becomes
        // "red (2).jpg" and is indexed as a new asset, raising the count by one.
        run(workerSession, C, byIds(red), task(TaskType.saveOnDisk, "destination", "sameFolder"));
        assertTrue(new File(new File(dir, red), "red (2).jpg").isFile());
        assertEquals(count + 1, ElasticSearchServer.countAssets(C));
        // Tasks run in order, so the convert to TIFF comes first and "replace" then swaps it in:
        // the Path becomes blue.tif and blue.jpg is removed.
        run(workerSession, C, byIds(blue), task(TaskType.convert, "outputFileFormat", "TIFF"), task(TaskType.saveOnDisk, "destination", "replace"));
        assertEquals(new File(new File(dir, blue), "blue.tif").getPath(), field(C, blue, "Path"));
        assertFalse(new File(new File(dir, blue), "blue.jpg").exists());
        // Renamed in place to the name of another file there: that file stays, the new one gets a number.
        File other = new File(new File(dir, red), "other.jpg");
        // Plants a foreign other.jpg in red's folder before renaming red's file to "other".
        Files.write(other.toPath(), "other".getBytes());
        run(workerSession, C, byIds(red), task(TaskType.saveOnDisk, "destination", "replace", "autoRename", "true", "frontRenameType", "text", "frontRenameValue", "other"));
        assertEquals("other", new String(Files.readAllBytes(other.toPath())));
        assertEquals(new File(new File(dir, red), "other (2).jpg").getPath(), field(C, red, "Path"));
        // The viewer is refused when the job is submitted, so the fault comes back at once rather
        // than as a job failure.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new RunJob(viewerSession, C, byIds(red), job(task(TaskType.saveOnDisk, "destination", "replace")))));
    }

    @Test
    public void regenerateThumbnailMakesThemFromTheFiles() throws Exception
    {
        String red = asset("red.jpg", Color.RED), other = asset("red2.jpg", Color.RED), gone = asset("gone.jpg", null);
        // Only gone lacks a file, so it is the one failure.
        assertEquals(1, run(workerSession, C, byIds(red, other, gone), task(TaskType.regenerateThumbnail)).getInt("failureCount"));
        for (String assetId : new String[] { red, other })
        {
            // The thumbnail is stored as Base64 JPEG; pixel (20, 20) lies well inside the picture.
            byte[] jpeg = Base64.getDecoder().decode(field(C, assetId, ServerPreviewUtils.THUMBNAIL_FIELD));
            assertTrue(isRed(new Color(ImageIO.read(new ByteArrayInputStream(jpeg)).getRGB(20, 20))));
        }
        // The failed asset gets no thumbnail at all.
        assertNull(field(C, gone, ServerPreviewUtils.THUMBNAIL_FIELD));
    }

    @Test
    public void copyAndMoveAssetsToFoldersAndCatalogs() throws Exception
    {
        String red = asset("red.jpg", Color.RED, "Caption", "sunset"), blue = asset("blue.jpg", Color.BLUE, "Caption", "sea");
        File copies = new File(dir, "copies"), moved = new File(dir, "moved");
        // Copies both assets into catalog D under the copies folder.
        assertEquals(0, run(workerSession, C, byIds(red, blue), task(TaskType.copyAssets, "destinationCatalog", D, "destinationPath", copies.getPath())).getInt("failureCount"));
        AssetQuery all = new AssetQuery();
        // "Not having the id none" matches every asset, giving a query that lists all of D.
        all.setQueryTerm(new AssetQueryTerm(QueryOperator.assetsNotHavingId, null, new String[] { "none" }, null));
        Asset[] inD = ElasticSearchServer.getAssets(D, all, new AssetQueryResultOptions(), null).getAssets();
        // D starts empty and nothing else in this class adds to it, so exactly the two copies are
        // there.
        assertEquals(2, inD.length);
        for (Asset a : inD)
        {
            File copy = new File(copies, a.getSingleValueForName("Filename"));
            assertEquals(copy.getPath(), a.getSingleValueForName("Path"));
            // The Caption of each source asset is carried over to its copy.
            assertEquals(copy.getName().equals("red.jpg") ? "sunset" : "sea", a.getSingleValueForName("Caption"));
            assertTrue(copy.isFile());
        }
        // Copying leaves the original file in place.
        assertTrue(new File(new File(dir, red), "red.jpg").isFile());

        // Within the catalog to a folder, then to the other catalog; a move within it needs a folder.
        assertEquals(0, run(workerSession, C, byIds(red), task(TaskType.moveAssets, "destinationCatalog", C, "destinationPath", moved.getPath()),
            task(TaskType.saveOnDisk, "destination", copies.getPath())).getInt("failureCount"));
        // In the same job, saveOnDisk runs after the move and writes into copies, where red.jpg
        // already exists from the copy above; so it writes "red (2).jpg".
        assertTrue(new File(copies, "red (2).jpg").isFile());
        // The move updates the Path to the new folder and removes the old file.
        assertEquals(new File(moved, "red.jpg").getPath(), field(C, red, "Path"));
        assertFalse(new File(new File(dir, red), "red.jpg").exists());
        // A move to another catalog without destinationPath takes the asset out of C (its Path
        // reads null) and adds it to D: two copies plus one gives 3.
        run(workerSession, C, byIds(blue), task(TaskType.moveAssets, "destinationCatalog", D));
        assertNull(field(C, blue, "Path"));
        assertEquals(3, ElasticSearchServer.countAssets(D));
        // A move within C that names no folder fails for the asset.
        assertEquals(1, run(workerSession, C, byIds(red), task(TaskType.moveAssets, "destinationCatalog", C)).getInt("failureCount"));
    }

    @Test
    public void exportDataAndAssetsWriteTextAndFiles() throws Exception
    {
        // Blue's Caption holds two values.
        String red = asset("red.jpg", Color.RED, "Caption", "sunset"), blue = asset("blue.jpg", Color.BLUE, "Caption", new String[] { "sea", "sky" });
        // Each "fieldname" setting adds one column, in the order given; the first result is the
        // path of the text file.
        JSONObject status = run(workerSession, C, byIds(red, blue), task(TaskType.exportData, "fieldname", "Filename", "fieldname", "Caption"));
        // Several values are joined with "; ", and the asset rows are sorted because they come in
        // no fixed order.
        assertEquals(Arrays.asList("Filename\tCaption", "blue.jpg\tsea; sky", "red.jpg\tsunset"),
            sorted(Files.readAllLines(Paths.get(status.getJSONArray("results").getString(0)), StandardCharsets.UTF_8)));

        File exported = new File(dir, "exported");
        Task export = task(TaskType.exportAssets, "destinationPath", exported.getPath(), "fieldname", "Path");
        // The export task is given its catalog id explicitly.
        export.setCatalogId(C);
        String gone = asset("gone.jpg", null);
        status = run(workerSession, C, byIds(red, blue, gone), export);
        // Only gone fails; the text file is placed in the destination as export.txt.
        assertEquals(1, status.getInt("failureCount"));
        assertEquals(new File(exported, "export.txt").getPath(), status.getJSONArray("results").getString(0));
        // The Path column holds the paths of the exported copies, not of the originals.
        assertEquals(Arrays.asList("Path", new File(exported, "blue.jpg").getPath(), new File(exported, "red.jpg").getPath()),
            sorted(Files.readAllLines(new File(exported, "export.txt").toPath())));
        assertTrue(new File(exported, "blue.jpg").isFile());
        // The viewer may not export data.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new RunJob(viewerSession, C, byIds(red), job(task(TaskType.exportData)))));
    }

    @Test
    public void updatePathMovesAssetsFromTheOldRootToTheNew() throws Exception
    {
        // elsewhere has no file or folder, and its Path lies outside the old root.
        String a = asset("a.jpg", null), b = asset("b.jpg", null), elsewhere = String.valueOf(next++);
        indexC.add(elsewhere, "Path", "/elsewhere/c.jpg");
        String newRoot = "/mnt/new";
        // Trace: a's Path dir/<a>/a.jpg becomes /mnt/new/<a>/a.jpg, and its Directory Path becomes
        // /mnt/new/<a>.
        run(workerSession, C, byIds(a, b, elsewhere), task(TaskType.updatePath, "oldRoot", dir.getPath(), "newRoot", newRoot));
        assertEquals(newRoot + "/" + a + "/a.jpg", field(C, a, "Path"));
        assertEquals(newRoot + "/" + b, field(C, b, "Directory Path"));
        // A Path outside the old root is left as it was.
        assertEquals("/elsewhere/c.jpg", field(C, elsewhere, "Path"));
        // Without newRoot, all three assets fail.
        assertEquals(3, run(workerSession, C, byIds(a, b, elsewhere), task(TaskType.updatePath, "oldRoot", newRoot)).getInt("failureCount"));
    }

    @Test
    public void lockAndUnlockVaultAssets() throws Exception
    {
        // Assets 1 and 2 exist only in V's index.
        indexV.add("1", "Filename", "one.jpg");
        indexV.add("2", "Filename", "two.jpg");
        assertEquals(0, run(workerSession, V, byIds("1", "2"), task(TaskType.lock)).getInt("failureCount"));
        // A lock stores the locking user's name in LOCKED_FIELD.
        assertEquals(worker, field(V, "2", VaultAssets.LOCKED_FIELD));
        JSONObject again = run(workerSession, V, byIds("1", "2"), task(TaskType.lock));
        // Locking assets that are already locked fails for both, and the first error names
        // ASSET_LOCKED.
        assertEquals(2, again.getInt("failureCount"));
        assertEquals(VaultAssets.ASSET_LOCKED, AsyncJobManager.getErrorDetailsForJob(worker, again.getString("jobId"))[0].getName());
        assertEquals(0, run(workerSession, V, byIds("1", "2"), task(TaskType.unlock)).getInt("failureCount"));
        // Unlocking clears the field.
        assertNull(field(V, "1", VaultAssets.LOCKED_FIELD));

        // Only vault catalogs lock their assets.
        JSONObject inC = run(workerSession, C, byIds(asset("c.jpg", null)), task(TaskType.lock));
        // In catalog C the lock fails, and the job records one error.
        assertEquals(1, AsyncJobManager.getErrorDetailsForJob(worker, inC.getString("jobId")).length);
    }

    @Test
    public void contactSheetIsAPdfOfPicturesInAGrid() throws Exception
    {
        String red = asset("red.jpg", Color.RED), blue = asset("blue.jpg", Color.BLUE), gone = asset("gone.jpg", null);
        // Trace: an 8.5 x 11 page with a 2 x 2 grid; gone has no file and fails, so two pictures
        // fill the top row of the single page.
        JSONObject status = run(workerSession, C, byIds(red, blue, gone), task(TaskType.contactSheet, "pageWidth", "8.5",
            "pageHeight", "11", "gridRows", "2", "gridColumns", "2", "header", "Holiday", "footer", "Page 1"));
        assertEquals(1, status.getInt("failureCount"));
        byte[] pdf = Files.readAllBytes(Paths.get(status.getJSONArray("results").getString(0)));
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        // The MediaBox in PDF points at 72 per inch: 8.5 × 72 = 612 and 11 × 72 = 792.
        assertTrue(text.startsWith("%PDF-") && text.contains("/Count 1 ") && text.contains("/MediaBox [0 0 612.00 792.00]"));
        // ISO-8859-1 maps each byte to the char of the same value, so the char index of the JPEG
        // start marker FF D8 FF is also its byte offset; the page image is read from there.
        int jpeg = text.indexOf("\u00ff\u00d8\u00ff");
        BufferedImage page = ImageIO.read(new ByteArrayInputStream(pdf, jpeg, pdf.length - jpeg));
        assertEquals(1275, page.getWidth());
        // left top one picture, beside it the other, below them nothing
        Color left = new Color(page.getRGB(356, 450)), right = new Color(page.getRGB(918, 450));
        assertTrue(isRed(left) ? right.getBlue() > 200 : isRed(right) && left.getBlue() > 200);
        // OR-ing with 0x0f0f0f ignores the low four bits of each channel, so any pixel whose
        // channels are all at least 0xF0 counts as white. y = 1200 falls in the empty bottom row.
        assertEquals(Color.WHITE.getRGB(), page.getRGB(356, 1200) | 0x0f0f0f);
        // Leaving out gridRows makes the request invalid.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new RunJob(workerSession, C, byIds(red),
            job(task(TaskType.contactSheet, "pageWidth", "8.5", "pageHeight", "11", "gridColumns", "2")))));
    }

    @Test
    public void administratorFixesContentVersionsAndCleansUpTheVaults() throws Exception
    {
        // Asset 5 has two contents, written just after its two versions, which both name the first.
        Vault vault = VaultFactory.create(V);
        vault.addAssetContent(new ByteArrayInputStream(new byte[] { 1 }), "5", 1);
        vault.updateAssetContent(new ByteArrayInputStream(new byte[] { 2 }), "5", true);
        // start is one minute ago in milliseconds; the SQL gets seconds because to_timestamp takes
        // seconds, hence the division by 1000.0.
        long internalId = Cache.getCachedCatalogInfo(V).internalId, start = System.currentTimeMillis() - 60000;
        for (int v = 1; v <= 2; v++)
        {
            // Both versions are written naming content "1".
            new DB().addAssetVersion(internalId, "5", "1", worker, null, "{}");
            TestRows.execute("UPDATE asset_versions SET created = to_timestamp(?) WHERE catalog_id = ? AND asset_id = '5' AND version_id = ?",
                (start + v * 10000) / 1000.0, internalId, v);
            // Trace for v = 1: the version is created at start + 10000 ms and content 1 is
            // modified at start + 10100 ms. For v = 2 the times are +20000 and +20100, so each
            // content follows its own version by 100 ms.
            vault.getContentFile("5", String.valueOf(v)).setLastModified(start + v * 10000 + 100);
        }
        indexV.add("5", "Filename", "five.jpg");
        run(adminSession, V, null, task(TaskType.fixContentVersions));
        // After the fix, the second version names content "2", the one written just after it.
        assertEquals("2", new DB().listAssetVersions(internalId, "5").get(1).getContentId());
        // The worker is refused even with canAdministerCatalog on V.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new RunJob(workerSession, V, null, job(task(TaskType.fixContentVersions)))));

        // The vault of a catalog that is gone goes, and so do the contents of an asset that is gone.
        VaultFactory.create("CAT-gone-" + id).addAssetContent(new ByteArrayInputStream(new byte[] { 1 }), "1", 1);
        // Asset 6 has content but no index entry in V.
        vault.addAssetContent(new ByteArrayInputStream(new byte[] { 1 }), "6", 1);
        run(adminSession, null, null, task(TaskType.cleanUpVault));
        assertFalse(Arrays.asList(VaultFactory.listVaults()).contains("CAT-gone-" + id));
        // Only asset 5, which is indexed, keeps its contents.
        assertEquals(Arrays.asList("5"), Arrays.asList(vault.listAssets()));
    }
}
