/*
 * Tests uploads in two stages: the checks the UploadAssetContent job makes, run through
 * Jobs.fault, and the storing and cataloging that follow them, run directly through
 * CatalogingUtils the way the job runs them. Results are read from the search index, from the
 * files stored on disk, and from marker files that a catalog script writes whenever an asset is
 * cataloged. A third test turns on audio and video previews and waits for the processing engine to
 * make a video preview of an uploaded sound. Services a test starts are stopped in its finally
 * block, so later tests do not inherit them.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.async.AssetProcessingEngine;
import dalveza.portfolio.server.cataloging.CatalogingUtils;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.DataType;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.MetadataDefinition;
import dalveza.portfolio.server.dto.MultiValueType;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Uploads: the job's checks, then storing and cataloging as the job does once they pass.
 */
public class UploadAssetContentTest
{
    private static TestCatalog catalog;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // File Size is declared so that cataloging has a field in which to store the uploaded
        // file's length.
        catalog = new TestCatalog(new Object[] {"Filename", 0, false}, new Object[] {"Keywords", 0, true},
                                  new Object[] {"Caption", 0, false}, new Object[] {"File Size", 1, false});
        // Mapped with "extract", so the keywords in an uploaded JPEG's XMP dc:subject arrive in
        // Keywords.
        catalog.mapMetadata("Keywords", "dc:subject", 2, "extract");
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        catalog.close();
    }

    /**
     * ingestFields is the JSON text of a list of field and values pairs, or null for none.
     */
    private static UploadAssetContent.UploadParameters params(String filename, File folder, String ingestFields)
    {
        UploadAssetContent.UploadParameters params = new UploadAssetContent.UploadParameters();
        params.filename = filename;
        params.destinationFolder = folder.getPath();
        params.ingestFields = ingestFields;
        return params;
    }

    private static InputStream text(String s)
    {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores and catalogs the upload as the job does once its checks pass. */
    private static String upload(UploadAssetContent.UploadParameters params, InputStream content) throws Exception
    {
        // The ingest values are parsed against the cached catalog info before anything is stored,
        // so an unknown field fails first; storeAndCatalog returns the new asset's id, which the
        // tests use as the id to look up.
        Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalog.guid);
        Map<String, String[]> values = CatalogingUtils.ingestFieldValues(info, params.ingestFields);
        return CatalogingUtils.storeAndCatalog(catalog.guid, CatalogingUtils.uploadDestination(info, params), content, values,
                                               "administrator");
    }

    private static FaultCode uploadFault(UploadAssetContent.UploadParameters params) throws Exception
    {
        try
        {
            // Any refusal must come before the content matters, so one byte of text is enough;
            // fail() ends the test when no fault is raised.
            upload(params, text("x"));
            fail();
            // Never reached, because fail() throws, but needed so the method returns on every
            // path.
            return null;
        }
        catch (DamEspException e)
        {
            return e.getFaultCode();
        }
    }

    @Test
    public void theJobChecksItsInput() throws Exception
    {
        File folder = new File(catalog.dir, "checked");
        // No content stream at all.
        assertEquals(FaultCode.InvalidParameters,
                     Jobs.fault(new UploadAssetContent(catalog.session, catalog.guid, params("a.txt", folder, null), null, null)));
        // An ingest field the catalog does not have.
        assertEquals(FaultCode.InvalidParameters,
                     Jobs.fault(new UploadAssetContent(catalog.session, catalog.guid,
                                                       params("a.txt", folder, "[{\"field\":\"Colour\",\"values\":[\"red\"]}]"), null, text("a"))));
        // Only downloadPreviews, which is not enough to upload.
        String reader = catalog.member(UserPermission.downloadPreviews);
        assertEquals(FaultCode.InsufficientPrivileges,
                     Jobs.fault(new UploadAssetContent(reader, catalog.guid, params("a.txt", folder, null), null, text("a"))));
    }

    @Test
    public void uploadsBecomeAssetsAndReachTheScripts() throws Exception
    {
        File events = new File(catalog.dir, "events");
        events.mkdirs();
        File scripts = new File(Manifest.getDataDirectory(), "custom-scripts");
        scripts.mkdirs();
        File script = new File(scripts, "cataloged-" + catalog.id + ".js");
        // getProperties declares an onCataloged trigger point, and onCataloged creates a file
        // named after the catalog and asset ids in events; those names are what the test waits for
        // at the end.
        Files.write(script.toPath(), ("var File = Java.type('java.io.File');\n"
            + "function getProperties() { return { triggerPoints: { a: 'onCataloged' } }; }\n"
            + "function onCataloged(catalogId, assetId) { new File('" + events + "', catalogId + ' ' + assetId).createNewFile(); }\n")
            .getBytes(StandardCharsets.UTF_8));
        // The script manager must be running for the script to load, and the event handler for
        // cataloging to reach it; finally stops both and deletes the script.
        ScriptManager.initialize();
        QuartzEventHandler.initialize();
        try
        {
            // Waits up to 200 × 100 ms = 20 s for the script's entry point to register; a timeout
            // does not fail here, only later when the events are missing.
            for (int i = 0; i < 200 && !ScriptManager.hasEntryPoint(script.getName(), ScriptManager.EntryPoint.onCataloged); i++)
                Thread.sleep(100);

            // A JPEG whose XMP has keywords, uploaded with a caption.
            File jpeg = new File(catalog.dir, "made.jpg");
            // 40 by 30 pixels, so the cataloged Width must read 40.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
            // Describes dc:subject as an unordered string array, so embedding writes dog and cat
            // as one XMP array that the extract mapping later reads into Keywords.
            MetadataDefinition subject = new MetadataDefinition();
            subject.setTag("dc:subject");
            subject.setDataType(DataType.String);
            subject.setMultiValueType(MultiValueType.Unordered);
            new MetadataEmbedder().embedXmpValues(jpeg, Collections.singletonMap(subject, Arrays.asList("dog", "cat")));
            File photos = new File(catalog.dir, "photos");
            // Stored under photos as photo.jpg, with a caption set through ingest fields and
            // keywords taken from the file itself.
            String photo = upload(params("photo.jpg", photos, "[{\"field\":\"Caption\",\"values\":[\"sunny\"]}]"),
                                  new FileInputStream(jpeg));
            // A text file into a folder below a watch folder.
            TestRows.execute("INSERT INTO watch_folders (catalog_id, path) SELECT id, ? FROM catalogs WHERE guid = ?",
                             catalog.dir.getPath(), catalog.guid);
            UploadAssetContent.UploadParameters inWatchFolder = params("notes.txt", catalog.dir, null);
            // Takes the id of the catalog's first watch folder, which is the row just added.
            inWatchFolder.watchFolderId = new DB().getWatchFolders(new DB().getInternalCatalogIdFromGuid(catalog.guid)).get(0).getWatchFolderId();
            // The assertions show "a:b" becoming the folders a/b below the watch folder.
            inWatchFolder.relativeDestinationFolder = "a:b";
            String notes = upload(inWatchFolder, text("some notes"));

            // Besides the ingest and extracted values, cataloging fills Path, File Size, Width,
            // MIME Type and RID, and RID equals the returned asset id.
            Asset a = ElasticSearchServer.getAssetByIdFilteredByGallery(catalog.guid, photo, null, null);
            assertArrayEquals(new String[] {"dog", "cat"}, a.getAttributes().get("Keywords"));
            assertEquals("sunny", a.getSingleValueForName("Caption"));
            assertEquals(new File(photos, "photo.jpg").getPath(), a.getSingleValueForName("Path"));
            assertEquals(String.valueOf(jpeg.length()), a.getSingleValueForName("File Size"));
            assertEquals("40", a.getSingleValueForName("Width"));
            assertEquals("image/jpeg", a.getSingleValueForName("MIME Type"));
            assertEquals(photo, a.getSingleValueForName("RID"));
            Asset n = ElasticSearchServer.getAssetByIdFilteredByGallery(catalog.guid, notes, null, null);
            assertEquals(new File(catalog.dir, "a/b").getPath(), n.getSingleValueForName("Directory Path"));
            assertEquals("some notes", new String(Files.readAllBytes(new File(catalog.dir, "a/b/notes.txt").toPath()), StandardCharsets.UTF_8));
            assertEquals("txt", n.getSingleValueForName("Extension Win"));

            // Nothing is stored over a file, nor where the catalog leaves files out.
            assertEquals(FaultCode.DuplicateFile, uploadFault(params("photo.jpg", photos, null)));
            // A startsWith '.' exclusion makes the catalog leave out names such as .hidden.
            TestRows.execute("INSERT INTO path_exclusions (catalog_id, type, text) SELECT id, 'startsWith', '.' FROM catalogs WHERE guid = ?",
                             catalog.guid);
            assertEquals(FaultCode.ItemExcluded, uploadFault(params(".hidden", photos, null)));
            // A file name that climbs out of its destination folder is refused.
            assertEquals(FaultCode.InvalidParameters, uploadFault(params("../up.txt", photos, null)));

            // Script events arrive asynchronously; waits up to 20 s for the two marker files, and
            // the assertion prints the names it saw when one is missing.
            for (int i = 0; i < 200 && events.list().length < 2; i++)
                Thread.sleep(100);
            List<String> seen = Arrays.asList(events.list());
            assertTrue(seen.toString(), seen.contains(catalog.guid + " " + photo) && seen.contains(catalog.guid + " " + notes));
        }
        finally
        {
            QuartzEventHandler.shutdown();
            ScriptManager.shutdown();
            script.delete();
        }
    }

    @Test
    public void theVideoPreviewOfASoundIsQueued() throws Exception
    {
        File wav = new File(catalog.dir, "tone.wav");
        // 8000 Hz, 16-bit, mono, signed, little-endian: two bytes a frame, so 8000 bytes of zeros
        // make 4000 frames, half a second of silence.
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), format, 4000), AudioFileFormat.Type.WAVE, wav);
        // Turns on audio and video previews in the cached catalog info; finally turns them off
        // again so other tests see the catalog unchanged.
        Cache.getCachedCatalogInfo(catalog.guid).dpi.setAudioVideoPreviewsEnabled(true);
        AssetProcessingEngine.initialize();
        try
        {
            String id = upload(params("tone.wav", new File(catalog.dir, "sounds"), null), new FileInputStream(wav));
            // The preview is made in the background, so the test polls for the file up to 600 ×
            // 100 ms = 60 s.
            File preview = ServerPreviewUtils.getVideoPreviewLocation(catalog.guid, id);
            for (int i = 0; i < 600 && !preview.isFile(); i++)
                Thread.sleep(100);
            assertTrue(preview.isFile());
        }
        finally
        {
            AssetProcessingEngine.instance().stop();
            Cache.getCachedCatalogInfo(catalog.guid).dpi.setAudioVideoPreviewsEnabled(false);
        }
    }
}
