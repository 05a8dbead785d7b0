/*
 * Checks how GlobalSettingsManager reads the server settings file against its built-in values, and
 * how it manages the work folder. Both tests run under the temporary server home that TestRows
 * sets up once, so the settings file and the work folder live in a throwaway folder. The first
 * test writes the settings file and deletes it again in a finally block, so the defaults hold for
 * whatever runs after it. The second starts the work folder checker thread and always stops it.
 */
package dalveza.portfolio.domain;

import dalveza.portfolio.server.db.TestRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalveza.esp.deployment.Manifest;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class GlobalSettingsManagerTest
{
    @BeforeClass
    public static void useTemporaryServerHome() throws Exception
    {
        TestRows.useTemporaryHome();
    }

    @Test
    public void testSettingsFileOverridesDefaults() throws Exception
    {
        // Before any settings file exists, the work folder is "work" under the server home, mobile
        // uploads are off and the keyword blacklist is empty.
        assertEquals(new File(Manifest.getServerHome(), "work").getPath(), GlobalSettingsManager.getWorkFolder(false));
        assertFalse(GlobalSettingsManager.getMobileUploadsEnabled());
        assertTrue(GlobalSettingsManager.getSuggestedKeywordsBlacklist().isEmpty());

        File otherWork = new File(Manifest.getServerHome(), "other-work");
        File file = GlobalSettingsManager.getSettingsFile();
        file.getParentFile().mkdirs();
        // The blacklist value holds spaces and empty entries: " cat, dog ,," must come back as
        // just cat and dog, trimmed and without the empties.
        FileUtils.writeStringToFile(file, "server.work.folder=" + otherWork.getPath() + "\n"
            + "mobile.uploads.enabled=true\n"
            + "suggested.keywords.blacklist= cat, dog ,,\n", "ISO-8859-1");
        try
        {
            // Passing true makes the folder exist, which the next line checks, since other-work
            // did not exist before.
            assertEquals(otherWork.getPath(), GlobalSettingsManager.getWorkFolder(true));
            assertTrue(otherWork.isDirectory());
            assertTrue(GlobalSettingsManager.getMobileUploadsEnabled());
            assertEquals(new LinkedHashSet<String>(Arrays.asList("cat", "dog")), GlobalSettingsManager.getSuggestedKeywordsBlacklist());
        }
        finally
        {
            // Deleting the file puts the defaults back for later tests in the same run.
            file.delete();
        }
    }

    @Test
    public void testWorkFolderAtStartAndStop() throws Exception
    {
        File work = new File(GlobalSettingsManager.getWorkFolder(true));
        FileUtils.writeStringToFile(new File(work, "job/upload.txt"), "left by an earlier run", "UTF-8");
        // Cleanup removes the nested job/upload.txt but keeps the work folder itself, now empty.
        GlobalSettingsManager.cleanupWorkFolder();
        assertTrue(work.isDirectory());
        assertEquals(0, work.list().length);

        // The checker thread makes the folder again when it is gone.
        FileUtils.deleteDirectory(work);
        // initialize starts the checker thread, and the poll below waits up to 50 rounds of 100
        // ms, about 5 seconds, for it to recreate the folder.
        GlobalSettingsManager.initialize();
        try
        {
            for (int i = 0; i < 50 && !work.isDirectory(); i++)
                Thread.sleep(100);
            assertTrue(work.isDirectory());
        }
        finally
        {
            // The thread is stopped in finally so it does not keep running into other tests.
            GlobalSettingsManager.shutdownWorkFolderCheckerThread();
        }
    }
}
