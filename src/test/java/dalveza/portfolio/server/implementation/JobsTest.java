/*
 * Covers jobs over a small catalog: three assets, two real JPEGs and one with no file. RunJob jobs
 * are started, polled through waitForJob, and then checked for status, errors, archive contents
 * and cancelling. GetAssetDerivatives is tested in sync, original-only and async modes. The static
 * helpers byIds, task, job and waitForJob are package-visible, so JobTasksTest builds its requests
 * and waits with them. setUp creates the pictures before indexing them, because the index records
 * their paths.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dalveza.esp.util.FileUtils;
import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.service.rest.RestUtils;
import dalveza.portfolio.server.service.rest.v1.RestFault;
import dalveza.portfolio.server.service.rest.v1.mappers.AttributesToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.JobStatusArrayToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToJob;
import dalveza.portfolio.server.service.rest.v1.mappers.SingleValueMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.StringCollectionToJSONArray;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs run through RunJob and GetAssetDerivatives over a catalog of two pictures (a red 400x300
 * and a blue 300x400 JPEG) and an asset whose file is gone; their status, errors, cancelling and
 * the archives they make.
 */
public class JobsTest
{
    /**
     * A random suffix keeps the catalog, user and field rows of this run apart, and tearDown
     * removes them by it.
     */
    private static final String id = UUID.randomUUID().toString();
    private static final String catalog = "CAT-J-" + id, worker = "worker-" + id, viewer = "viewer-" + id;
    private static File dir, red, blue;
    private static TestIndex index;
    private static String workerSession, viewerSession;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        dir = Files.createTempDirectory("jobs").toFile();
        // One landscape and one portrait picture, so a fit-within resize bounds a different side
        // on each.
        red = picture("red.jpg", 400, 300, Color.RED);
        blue = picture("blue.jpg", 300, 400, Color.BLUE);
        TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", catalog, "Catalog " + catalog);
        TestRows.addField(catalog, "filename-" + id, "Filename", 0, false, false);
        // The worker gets useCustomPresets and accessOriginals, while the viewer can only download
        // previews.
        TestRows.addMember(catalog, TestRows.addUser(worker, "pw"), "Worker " + id, UserPermission.useCustomPresets, UserPermission.accessOriginals);
        TestRows.addMember(catalog, TestRows.addUser(viewer, "pw"), "Viewer " + id, UserPermission.downloadPreviews);
        index = new TestIndex(catalog);
        index.add("1", "Path", red.getPath(), "Filename", "red.jpg", "Extension Win", "jpg");
        index.add("2", "Path", blue.getPath(), "Filename", "blue.jpg", "Extension Win", "jpg");
        // Asset 3's Path points into dir, but no file is ever written there.
        index.add("3", "Path", new File(dir, "gone.jpg").getPath(), "Filename", "gone.jpg", "Extension Win", "jpg");
        workerSession = Jobs.newSession(worker);
        viewerSession = Jobs.newSession(viewer);
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        index.close();
        TestRows.removeRows(id);
        FileUtils.deleteFolderStructure(dir, true);
    }

    /**
     * Writes a width × height JPEG of one colour into dir and returns that file.
     */
    static File picture(String name, int width, int height, Color color) throws Exception
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        File file = new File(dir, name);
        ImageIO.write(image, "jpeg", file);
        return file;
    }

    static AssetQuery byIds(String... ids)
    {
        AssetQuery query = new AssetQuery();
        // Selects exactly the given asset ids.
        query.setQueryTerm(new AssetQueryTerm(QueryOperator.assetsById, null, ids, null));
        return query;
    }

    /**
     * Names and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the last
     * name's missing value. A repeated name becomes a separate setting, which exportData relies
     * on.
     */
    static Task task(TaskType type, String... namesAndValues)
    {
        Task task = new Task();
        task.setType(type);
        List<Attribute> settings = new ArrayList<Attribute>();
        for (int i = 0; i < namesAndValues.length; i += 2)
            settings.add(new Attribute(namesAndValues[i], namesAndValues[i + 1]));
        task.setSettings(settings.toArray(new Attribute[0]));
        return task;
    }

    static Job job(Task... tasks)
    {
        Job job = new Job();
        job.setTasks(tasks);
        return job;
    }

    /** The job's status as its endpoint answers it, once the job is over. */
    static JSONObject waitForJob(String session, String jobId) throws Exception
    {
        // At most 600 polls with 50 ms pauses, so about 30 seconds plus call time before the test
        // gives up.
        for (int i = 0; i < 600; i++)
        {
            // The status is fetched the way its endpoint fetches it; the first element belongs to
            // the one job asked for.
            JSONObject status = Jobs.run(new GetStatusForJobs(session, new String[] { jobId }), new JobStatusArrayToJSONArray()).getJSONObject(0);
            // Both "complete" and "canceled" count as over.
            if (status.getString("status").equals("complete") || status.getString("status").equals("canceled"))
                return status;
            Thread.sleep(50);
        }
        throw new AssertionError("job " + jobId + " did not end");
    }

    /** The entries of a zip archive: name, then its bytes. */
    static List<Object> entries(byte[] zip) throws Exception
    {
        List<Object> result = new ArrayList<Object>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip)))
        {
            // readAllBytes stops at the end of the current entry. The flat list therefore holds
            // entry k's name at index 2k and its bytes at 2k + 1.
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
            {
                result.add(e.getName());
                result.add(in.readAllBytes());
            }
        }
        return result;
    }

    @Test
    public void runJobConvertsAndDownloadsWithStatusErrorsAndCancel() throws Exception
    {
        // Parsed as a request body would be: a convert to a fit within 100 × 100, then a download
        // of the results.
        Job job = new JsonObjectToJob().map(new JSONObject("{\"description\": \"small copies\", \"tasks\": ["
            + "{\"type\": \"convert\", \"settings\": [{\"name\": \"outputFileFormat\", \"value\": \"JPEG\"},"
            + "{\"name\": \"resizeType\", \"value\": \"fitWithin\"}, {\"name\": \"resizeWidth\", \"value\": \"100\"},"
            + "{\"name\": \"resizeHeight\", \"value\": \"100\"}]}, {\"type\": \"download\"}]}"));
        String jobId = new JSONObject(Jobs.run(new RunJob(workerSession, catalog, byIds("1", "2", "3"), job),
                                               new SingleValueMapper("jobId"))).getString("jobId");
        JSONObject status = waitForJob(workerSession, jobId);
        assertEquals("complete", status.getString("status"));
        // Progress counts all three assets, including the one that failed.
        assertEquals("3/3", status.getString("progress"));
        assertEquals(1, status.getInt("failureCount"));
        assertEquals("small copies", status.getString("description"));
        assertEquals(catalog, status.getString("catalogId"));

        JSONArray errors = new AttributesToJSONArray().map(Arrays.asList(AsyncJobManager.getErrorDetailsForJob(worker, jobId)));
        assertEquals(1, errors.length());
        // The error's value is the asset id, and its name mentions the missing file.
        assertEquals("3", errors.getJSONObject(0).getString("value"));
        assertTrue(errors.getJSONObject(0).getString("name").contains("gone.jpg"));

        // The status names the archive.
        List<Object> archive = entries(Files.readAllBytes(new File(status.getJSONArray("results").getString(0)).toPath()));
        // Entries follow the order of the ids: red first, then blue.
        assertEquals(Arrays.asList("red.jpg", "blue.jpg"), Arrays.asList(archive.get(0), archive.get(2)));
        BufferedImage small = ImageIO.read(new ByteArrayInputStream((byte[]) archive.get(1)));
        // Trace: red is 400 × 300, and scaling by 100/400 gives 100 × 75. Blue is 300 × 400, and
        // the same scale gives 75 × 100, so its height is 100.
        assertEquals(100, small.getWidth());
        assertEquals(75, small.getHeight());
        assertEquals(100, ImageIO.read(new ByteArrayInputStream((byte[]) archive.get(3))).getHeight());

        // Listed for its user only, then cancelled and deleted with its files.
        assertTrue(new StringCollectionToJSONArray().map(Arrays.asList(AsyncJobManager.getJobIDs(worker))).toString().contains(jobId));
        assertTrue(Jobs.run(new GetJobStatusesForUser(workerSession), new JobStatusArrayToJSONArray()).toString().contains(jobId));
        // The viewer gets an empty array for the worker's job.
        assertEquals(0, Jobs.run(new GetStatusForJobs(viewerSession, new String[] { jobId }), new JobStatusArrayToJSONArray()).length());
        // The viewer's cancel raises no fault and must leave the job alone, since the next line
        // still finds its archive.
        Jobs.run(new CancelJobs(viewerSession, new String[] { jobId }, true), null);
        // The path is taken before the worker's cancel, because an unknown job gives no archive
        // path.
        File archiveFile = new File(AsyncJobManager.getArchivePath(worker, jobId));
        // The worker's own cancel removes the job from its list and deletes the archive file.
        Jobs.run(new CancelJobs(workerSession, new String[] { jobId }, true), null);
        assertFalse(Arrays.asList(AsyncJobManager.getJobIDs(worker)).contains(jobId));
        assertFalse(archiveFile.exists());
        // An empty job id is refused.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new CancelJobs(workerSession, new String[] { "" }, true)));
    }

    @Test
    public void runJobRefusesWhatIsNotLicensedOrPermitted() throws Exception
    {
        // Formats other than JPEG and TIFF need the Media Engine licence, smart keywords theirs.
        assertEquals(FaultCode.NotSerialized, Jobs.fault(new RunJob(workerSession, catalog, byIds("1"),
            job(task(TaskType.convert, TaskSetting.outputFileFormat.name(), "DNG"), task(TaskType.download)))));
        // Suggested keywords are refused with the same licence fault.
        assertEquals(FaultCode.NotSerialized, Jobs.fault(new RunJob(workerSession, catalog, byIds("1"),
            job(task(TaskType.addSuggestedKeywords)))));
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new RunJob(viewerSession, catalog, byIds("1"),
            job(task(TaskType.download)))));
        // A resize width that is not a number is refused.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new RunJob(workerSession, catalog, byIds("1"),
            job(task(TaskType.convert, TaskSetting.resizeWidth.name(), "wide"), task(TaskType.download)))));
        // A job without tasks is refused.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new RunJob(workerSession, catalog, byIds("1"), job())));
        try
        {
            // An unknown task type is already refused while the body is mapped, with HTTP 400.
            new JsonObjectToJob().map(new JSONObject("{\"tasks\": [{\"type\": \"paint\"}]}"));
            throw new AssertionError();
        }
        catch (RestFault e)
        {
            assertEquals(400, e.getResponse().getStatus());
        }
    }

    /**
     * Streams the response's StreamingOutput entity into memory.
     */
    private static byte[] body(Response response) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((StreamingOutput) response.getEntity()).write(out);
        return out.toByteArray();
    }

    @Test
    public void derivativesAndOriginals() throws Exception
    {
        // Two converted assets come as a zip, one original as itself; the job is gone afterwards.
        int jobsBefore = AsyncJobManager.getJobIDs(worker).length;
        // Ids given as the string "1,2" with JSON options: TIFF, greyscale, width 40.
        GetAssetDerivatives derivatives = new GetAssetDerivatives(workerSession, catalog, "1,2",
            new JSONObject("{\"outputFileFormat\": \"TIFF\", \"colorMode\": \"Grayscale\", \"resizeWidth\": 40}"));
        Response response = RestUtils.invokeGetAssetDerivativesAndReturnResponse(derivatives);
        assertEquals("application/zip", response.getMediaType().toString());
        List<Object> archive = entries(body(response));
        assertEquals(Arrays.asList("red.tif", "blue.tif"), Arrays.asList(archive.get(0), archive.get(2)));
        BufferedImage grey = ImageIO.read(new ByteArrayInputStream((byte[]) archive.get(1)));
        assertEquals(40, grey.getWidth());
        // Greyscale output has a single band.
        assertEquals(1, grey.getRaster().getNumBands());
        assertEquals(jobsBefore, AsyncJobManager.getJobIDs(worker).length);

        // Original-only options for one asset return the raw file itself, not a zip. The header
        // carries both a plain filename and a UTF-8 filename*.
        response = RestUtils.invokeGetAssetDerivativesAndReturnResponse(
            new GetAssetDerivatives(workerSession, catalog, byIds("2"), RestUtils.getOriginalOnlyOptions()));
        assertEquals("attachment; filename=\"blue.jpg\"; filename*=UTF-8''blue.jpg", response.getHeaderString("Content-Disposition"));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), body(response));

        // With async set, the answer's entity is a job id instead of the file. The status shows
        // that the "1:4" selection yields one file.
        GetAssetDerivatives async = new GetAssetDerivatives(workerSession, catalog, "1:4", RestUtils.getOriginalOnlyOptions());
        async.async = true;
        String jobId = (String) RestUtils.invokeGetAssetDerivativesAndReturnResponse(async).getEntity();
        assertEquals(1, waitForJob(workerSession, jobId).getInt("totalFiles"));
        // The async job is cancelled, so it and its files do not stay behind.
        Jobs.run(new CancelJobs(workerSession, new String[] { jobId }, true), null);

        // An asset whose file is gone gives no archive.
        assertEquals(FaultCode.UnexpectedError, Jobs.fault(new GetAssetDerivatives(workerSession, catalog, "3", RestUtils.getOriginalOnlyOptions())));
        // Null options are refused.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new GetAssetDerivatives(workerSession, catalog, "1", (JSONObject) null)));
        assertNull(AsyncJobManager.getArchivePath(worker, "no such job"));
    }
}
