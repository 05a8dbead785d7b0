package dalveza.portfolio.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import dalveza.portfolio.util.ClarifAI;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.SuggestedKeywordData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Suggested keywords: the tagging service (stubs/ClarifAI.java on a free port) asked about a
 * 400x300 picture, left half red and right half green; the task handler, behind the smart
 * keywords licence.
 */
public class SuggestedKeywordsTest
{
    private static final String id = UUID.randomUUID().toString();
    private static Process service;
    private static File picture;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        int port;
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        System.setProperty(ClarifAI.PREF_URL, "http://127.0.0.1:" + port);
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        service = new ProcessBuilder(java, "stubs/ClarifAI.java", String.valueOf(port))
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int i = 0; ; i++)
        {
            try (Socket s = new Socket("127.0.0.1", port))
            {
                break;
            }
            catch (IOException e)
            {
                if (i == 300 || !service.isAlive())
                    throw new IllegalStateException("the tagging stand-in did not start", e);
                Thread.sleep(100);
            }
        }
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 200, 300);
        g.setColor(Color.GREEN);
        g.fillRect(200, 0, 200, 300);
        g.dispose();
        picture = File.createTempFile("h16tags", ".png");
        ImageIO.write(image, "png", picture);
    }

    @AfterClass
    public static void tearDown()
    {
        if (service != null)
            service.destroy();
        picture.delete();
        System.clearProperty(ClarifAI.PREF_URL);
        TestRows.removeRows(id);
    }

    @Test
    public void theServiceTagsWhatItSees() throws Exception
    {
        String model = SmartKeywordsSettings.apiKeyForEngineName("SK_ENGINE_GENERAL");
        List<SuggestedKeywordData> keywords = ClarifAI.queryForSuggestedKeywords(picture, model, "de", false);
        assertEquals("Querformat", keywords.get(0).keyword);
        assertEquals(Arrays.asList("rot", "grün"), Arrays.asList(keywords.get(2).keyword, keywords.get(3).keyword));
        assertEquals(0.5, keywords.get(2).probability, 0.01);
        assertEquals("dunkel", keywords.get(1).keyword);

        try
        {
            ClarifAI.queryForSuggestedKeywords(picture, model, "xx", false);
            fail();
        }
        catch (IOException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Unsupported language"));
        }
        try
        {
            ClarifAI.queryForSuggestedKeywords(picture, SmartKeywordsSettings.apiKeyForEngineName("SK_ENGINE_NONE"), "en", false);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertTrue(e.getMessage().contains("model"));
        }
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
        new DB().setSmartKeywordsSettings(Cache.getCachedCatalogInfo(catalog).internalId, settings);

        Task task = new Task();
        task.setType(TaskType.addSuggestedKeywords);
        task.setSettings(new Attribute[] { new Attribute("language", "de") });
        Job job = new Job();
        job.setTasks(new Task[] { task });
        JobProcessor pjob = JobProcessorFactory.createJobProcessor("someone", catalog, null, job, null);
        AddSuggestedKeywordsTaskHandler handler = new AddSuggestedKeywordsTaskHandler(pjob);
        handler.initialize();
        JobProcessor.JobItemState state = new JobProcessor.JobItemState();
        state.pjob = pjob;
        state.assetId = "1";
        state.fileExtension = "png";
        try
        {
            handler.handleTask(task, state);
            fail();
        }
        catch (DamEspException e)
        {
            assertEquals(FaultCode.NotSerialized, e.getFaultCode());
        }
    }
}
