/*
 * Runs ConvertTaskHandler on one item, as a job with a single convert task would, and checks the
 * image files it writes. The class setup draws the test PNG once into a temporary folder, and the
 * teardown removes that folder. convert builds the task, job, processor and item state, runs the
 * handler and returns the state, whose file and filename the handler replaces with its output. The
 * second test checks the input that the handler leaves alone or refuses with UnsupportedType.
 */
package dalveza.portfolio.server.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dalveza.esp.util.FileUtils;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.util.DamEspException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The conversions of ConvertTaskHandler, on a 200x100 PNG whose left half is black and right half
 * transparent.
 */
public class ConvertTaskHandlerTest
{
    private static File dir, png;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        dir = Files.createTempDirectory("convert").toFile();
        // TYPE_INT_ARGB starts fully transparent, so only the filled left half becomes opaque
        // black.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 100, 100);
        g.dispose();
        png = new File(dir, "half.png");
        ImageIO.write(image, "png", png);
    }

    @AfterClass
    public static void tearDown()
    {
        FileUtils.deleteFolderStructure(dir, true);
    }

    /** The image the task makes of the file, and the state's file name afterwards. */
    private static JobProcessor.JobItemState convert(File file, String... settings) throws Exception
    {
        Task task = new Task();
        task.setType(TaskType.convert);
        // settings are name and value pairs in turn; with an odd count, the integer division drops
        // the last name.
        Attribute[] attributes = new Attribute[settings.length / 2];
        for (int i = 0; i < attributes.length; i++)
            attributes[i] = new Attribute(settings[2 * i], settings[2 * i + 1]);
        task.setSettings(attributes);
        Job job = new Job();
        job.setTasks(new Task[] { task });
        JobProcessor pjob = JobProcessorFactory.createJobProcessor("someone", null, null, job, null);
        JobProcessor.JobItemState state = new JobProcessor.JobItemState();
        // The state holds the input file, and the handler may replace file and filename with its
        // output.
        state.assetId = "1";
        state.file = file;
        state.filename = file.getName();
        new ConvertTaskHandler(pjob).handleTask(task, state);
        return state;
    }

    @Test
    public void resizesWatermarksAndWritesFormats() throws Exception
    {
        // A JPEG by default: transparent parts on white.
        JobProcessor.JobItemState state = convert(png);
        // With no settings the output is a JPEG of the same width, and the transparent right half
        // comes out near white, with red above 240.
        assertEquals("half.jpg", state.filename);
        BufferedImage jpeg = ImageIO.read(state.file);
        assertEquals(200, jpeg.getWidth());
        assertTrue(new Color(jpeg.getRGB(150, 50)).getRed() > 240);

        // Centimeters at a resolution; a TIFF keeps transparency when asked.
        state = convert(png, "outputFileFormat", "TIFF", "retainTransparency", "true", "resizeUnits", "centimeters",
                        "resolution", "254", "resizeWidth", "1", "compressionType", "LZW", "endian", "little");
        BufferedImage tiff = ImageIO.read(state.file);
        assertEquals("half.tif", state.filename);
        assertEquals(50, tiff.getHeight());
        // Point 75,25 of the 100x50 TIFF lies in the transparent right half, and >>> 24 takes the
        // alpha byte, which must stay 0.
        assertEquals(0, tiff.getRGB(75, 25) >>> 24);

        // expandCrop fills 50x50 from the middle; percent halves.
        BufferedImage cropped = ImageIO.read(convert(png, "resizeType", "expandCrop", "resizeWidth", "50", "resizeHeight", "50").file);
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        assertTrue(new Color(cropped.getRGB(10, 25)).getRed() < 20);
        assertTrue(new Color(cropped.getRGB(40, 25)).getRed() > 240);
        // A percent of 50 turns the 200-pixel width into 100.
        assertEquals(100, ImageIO.read(convert(png, "resizeType", "percent", "resizePercent", "50").file).getWidth());

        // A red opaque watermark at the top left, grey in Grayscale.
        BufferedImage marked = ImageIO.read(convert(png, "watermark", "MM", "watermarkPosition", "topLeft",
            "watermarkFontSize", "40", "watermarkColor", "#FF0000", "watermarkTransparency", "0", "colorMode", "Grayscale").file);
        // Grayscale output has a single band instead of three RGB bands.
        assertEquals(1, marked.getRaster().getNumBands());
        int darkInCorner = 0;
        // The top right quarter is transparent and so white in the output; any pixel there darker
        // than 200 would be watermark drawn in the wrong place.
        for (int x = 100; x < 200; x++)
            for (int y = 0; y < 50; y++)
                if (new Color(marked.getRGB(x, y)).getRed() < 200)
                    darkInCorner++;
        assertEquals("the watermark stays on the left", 0, darkInCorner);
        int marks = 0;
        // The top left quarter is black, so pixels there brighter than 40 can only be the grey of
        // the red watermark; more than 50 of them show that it was drawn.
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 50; y++)
                if (new Color(marked.getRGB(x, y)).getRed() > 40)
                    marks++;
        assertTrue("no watermark drawn", marks > 50);
    }

    @Test
    public void refusesWhatCannotBeMadeHere() throws Exception
    {
        File text = new File(dir, "notes.txt");
        Files.write(text.toPath(), "no image".getBytes());
        // With processImageFilesOnly set, a file that is not an image passes through untouched,
        // and the state keeps the same File object.
        assertSame(text, convert(text, "processImageFilesOnly", "true").file);
        // The first case, with no settings, runs on the text file. The others run on the PNG and
        // ask for a color mode, a format or a watermark type that must each be refused with
        // UnsupportedType.
        String[][] cases = { {}, { "colorMode", "CMYK" }, { "outputFileFormat", "DNG" }, { "watermark", "x", "watermarkType", "image" } };
        for (int i = 0; i < cases.length; i++)
        {
            try
            {
                convert(i == 0 ? text : png, cases[i]);
                // Reached only if no exception was thrown, which fails the test.
                fail();
            }
            catch (DamEspException e)
            {
                assertEquals(FaultCode.UnsupportedType, e.getFaultCode());
            }
        }
    }
}
