/*
 * Resolves settings through a lookup chain on every call. Runs at most one daemon thread that
 * checks the work folder once a minute. initialize starts that thread and
 * shutdownWorkFolderCheckerThread stops and joins it. Both lock the class around the static thread
 * reference, so repeated or overlapping calls leave at most one checker.
 */
package dalveza.portfolio.domain;

import dalveza.esp.deployment.Manifest;
import dalveza.esp.preferences.PreferencesManager;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server's global settings, kept in "global-settings.properties" in the data directory. A key
 * the file lacks is read from the system property of the same name, then from the defaults below.
 * The file is read on every call, so a change is seen without a restart.
 */
public class GlobalSettingsManager
{
    private static final Logger log = LoggerFactory.getLogger(GlobalSettingsManager.class);

    private static final String SETTINGS_FILE_NAME = "global-settings.properties";

    // The checker warns below the same free space that GetServerErrors reports (5 GB).
    private static final long WORK_FOLDER_MIN_FREE_BYTES = DamConstants.MIN_WORK_FOLDER_DISK_SPACE * DamConstants.ONE_GB;
    /**
     * One minute between checks; the first check runs as soon as the thread starts.
     */
    private static final long WORK_FOLDER_CHECK_INTERVAL_MS = 60 * 1000L;

    /**
     * Null whenever no checker runs; read and written only under the class lock.
     */
    private static Thread workFolderChecker = null;

    static File getSettingsFile()
    {
        return new File(Manifest.getDataDirectory(), SETTINGS_FILE_NAME);
    }

    public static String getSetting(GlobalSetting setting)
    {
        // Only a missing key falls through; an empty value in the file is returned as it is.
        String value = PreferencesManager.load(getSettingsFile()).getProperty(setting.getName());
        if (value == null)
            value = System.getProperty(setting.getName(), getDefault(setting));
        return value;
    }

    private static String getDefault(GlobalSetting setting)
    {
        switch (setting)
        {
            case elasticsearchUrl:
                return "http://localhost:9201";
            // workFolder falls back to the setting workFolderDefault, which can be set in the file
            // or as a property before the built-in default applies. With neither set, the result
            // is <server home>/work.
            case workFolder:
                return getSetting(GlobalSetting.workFolderDefault);
            case workFolderDefault:
                return new File(Manifest.getServerHome(), "work").getPath();
            // Same two-step fallback as workFolder, ending at <server home>/vault.
            case vaultHome:
                return getSetting(GlobalSetting.vaultHomeDefault);
            case vaultHomeDefault:
                return new File(Manifest.getServerHome(), "vault").getPath();
            case mobileUploadsEnabled:
                return "false";
            // Other settings have no default and come back null; getSuggestedKeywordsBlacklist
            // handles that.
            default:
                return null;
        }
    }

    /**
     * The folder for temporary files (uploads, imports, job output). With create, it is made
     * when missing; without, it is only named, so a check can report it missing.
     */
    public static String getWorkFolder(boolean create)
    {
        File folder = new File(getSetting(GlobalSetting.workFolder));
        // The mkdirs result is ignored; a folder that cannot be made shows up when it is used, or
        // as an error from checkWorkFolder.
        if (create)
            folder.mkdirs();
        return folder.getPath();
    }

    /**
     * Empties the work folder of what an earlier run left there, keeping the folder itself.
     */
    public static void cleanupWorkFolder() throws IOException
    {
        File folder = new File(getWorkFolder(true));
        log.info("Cleaning up the work folder " + folder);
        // Deletes everything inside the folder recursively and throws IOException if anything
        // cannot be deleted.
        FileUtils.cleanDirectory(folder);
    }

    public static boolean getMobileUploadsEnabled()
    {
        // parseBoolean is true only for "true" in any case; null or any other text gives false.
        return Boolean.parseBoolean(getSetting(GlobalSetting.mobileUploadsEnabled));
    }

    /**
     * The comma-separated keywords that smart keywording never suggests, trimmed, as written.
     */
    public static Set<String> getSuggestedKeywordsBlacklist()
    {
        Set<String> result = new LinkedHashSet<String>();
        String value = getSetting(GlobalSetting.suggestedKeywordsBlacklist);
        if (value != null)
        {
            // Example: "a, b,,a " gives [a, b]. Empty pieces are skipped, and the LinkedHashSet
            // keeps first-seen order while dropping the repeated a.
            for (String keyword : value.split(","))
            {
                if (keyword.trim().length() > 0)
                    result.add(keyword.trim());
            }
        }
        return result;
    }

    public static synchronized void initialize()
    {
        startWorkFolderCheckerThread();
    }

    private static synchronized void startWorkFolderCheckerThread()
    {
        // A second initialize while a checker runs returns here, so only one thread exists.
        if (workFolderChecker != null)
            return;
        workFolderChecker = new Thread("Work Folder Checker")
        {
            @Override
            public void run()
            {
                try
                {
                    // The loop ends only through an interrupt. An interrupt that arrives during
                    // checkWorkFolder leaves the flag set, and the next sleep then throws at once.
                    while (true)
                    {
                        checkWorkFolder();
                        Thread.sleep(WORK_FOLDER_CHECK_INTERVAL_MS);
                    }
                }
                catch (InterruptedException e)
                {
                    // shutdownWorkFolderCheckerThread
                }
            }
        };
        // A daemon thread does not keep the JVM alive at exit.
        workFolderChecker.setDaemon(true);
        workFolderChecker.start();
    }

    /**
     * Makes the work folder again if it was removed, and logs when it cannot be written or is
     * short of space.
     */
    private static void checkWorkFolder()
    {
        // Passing true makes the folder again if it was removed.
        File folder = new File(getWorkFolder(true));
        // A missing or unwritable folder is logged as an error, and the free-space check is then
        // skipped because of the else.
        if (!folder.isDirectory() || !folder.canWrite())
            log.error("The work folder " + folder + " cannot be written");
        else if (folder.getUsableSpace() < WORK_FOLDER_MIN_FREE_BYTES)
            log.warn("The work folder " + folder + " has less than 5 GB free");
    }

    public static synchronized void shutdownWorkFolderCheckerThread() throws InterruptedException
    {
        if (workFolderChecker == null)
            return;
        // interrupt ends the thread's sleep and join waits for it to exit. Clearing the field lets
        // a later initialize start a new thread.
        workFolderChecker.interrupt();
        workFolderChecker.join();
        workFolderChecker = null;
    }
}
