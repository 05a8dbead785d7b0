package dalveza.esp.deployment;

import dalveza.esp.preferences.PreferencesManager;

import java.io.File;

/**
 * Provides easy place to find standard directory locations.
 * There should be no need to subclass.
 */
public class Manifest
{
    /**
     * Name of the directory that contains branding info.
     */
    public static final String BRANDING_FOLDER = "branding";

    /**
     * Get a File to the home directory for Portfolio Server.
     *
     * @return A File instance to the home directory for Portfolio Server.
     */
    public static File getServerHome()
    {
        // The path is read from the "server.home" default preference only on the first call and
        // cached. Later changes to that preference are not seen until the class is loaded again.
        // Every directory below is derived from this value.
        if (serverHome == null)
            serverHome = new PreferencesManager().getDefaultPreference("server.home");
        // A new File is built on each call and nothing checks that it exists. If the preference
        // yields null, the File constructor throws NullPointerException.
        return new File(serverHome);
    }

    /**
     * Get a File to the "applications" directory for Portfolio Server.
     *
     * @return A File instance to the "applications" directory for Portfolio Server.
     */
    public static File getApplicationsDirectory()
    {
        // This builds the same path as new File(home, "applications"). For example, home "/opt/ps"
        // gives "/opt/ps/applications" where the separator is '/'.
        return new File(getServerHome() + File.separator + "applications");
    }

    /**
     * Get a File to the default logging directory for Portfolio Server.
     *
     * @return A File instance to the default logging directory for Portfolio Server.
     */
    public static File getDefaultLoggingDirectory()
    {
        // Logs sit directly under the server home, not under the data directory.
        return new File(getServerHome(), "logs");
    }

    /**
     * Get a File to "data" directory for Portfolio Server.
     *
     * @return A File to the "data" directory for Portfolio Server.
     */
    public static File getDataDirectory()
    {
        return new File(getServerHome(), "data");
    }

    /**
     * Get a File for the "factory-settings" directory.
     *
     * @return A File for the "factory-settings" directory.
     */
    public static File getFactorySettingsDirectory()
    {
        // Result: <home>/data/factory-settings.
        return new File(getDataDirectory(), "factory-settings");
    }

    /**
     * Get a File for the "catalog-settings" directory.
     *
     * @return A File for the "catalog-settings" directory.
     */
    public static File getCatalogSettingsDirectory()
    {
        return new File(getDataDirectory(), "catalog-settings");
    }

    /**
     * Get a File for the custom templates directory.
     *
     * @return A File for the custom templates directory.
     */
    public static File getCustomTemplatesDirectory()
    {
        // Result: <home>/data/catalog-settings/Custom/catalog-types. Nothing here creates it.
        File customLocale = new File(getCatalogSettingsDirectory(), "Custom");
        return new File(customLocale, "catalog-types");
    }

    /**
     * Returns a File for the branding directory. If it doesn't exist, it is created.
     *
     * @return A File for the branding directory, or null if it could not be created.
     */
    public static File getDataBrandingDirectory()
    {
        // This is the only method in this class that touches the file system.
        File f = new File(getDataDirectory(), BRANDING_FOLDER);
        // mkdir creates only the last level. If <home>/data is missing, nothing is created and the
        // check below returns null.
        if (!f.exists()) f.mkdir();
        // The return value of mkdir is ignored, so this second check is what decides success.
        if (!f.exists()) return null;
        return f;
    }

    /**
     * Get a File to the home directory for Portfolio Admin.
     *
     * @return A File to the home directory for Portfolio Admin.
     */
    public static File getAdminServerHome()
    {
        // The admin home is cached separately from the server home and read from "admin.home", so
        // the two can point anywhere relative to each other.
        if (adminHome == null)
            adminHome = new PreferencesManager().getDefaultPreference("admin.home");
        return new File(adminHome);
    }

    /**
     * Get a File to the media delegate home directory for Portfolio Server.
     *
     * @return  A File to the media delegate home directory for Portfolio Server.
     */
    public static File getMediaEngineHome()
    {
        // The child path has three levels: <home>/applications/tomcat/servers/media-delegate.
        return new File(Manifest.getApplicationsDirectory(), "tomcat/servers/media-delegate");
    }

    /**
     * Get the backups directory.
     *
     * @return  The backups directory.
     */
    public static File getBackupsDirectory()
    {
        return new File(getDataDirectory(), "backups");
    }

    /**
     * Get the NetPublish sites directory.
     *
     * @return  The NetPublish sites directory.
     */
    public static File getNetpublishSiteDirectory()
    {
        return new File(getDataDirectory(), "netpublish_sites");
    }

    /**
     * Get the NetPublish directory.
     *
     * @return  The NetPublish directory.
     */
    public static File getNetpublishDirectory()
    {
        // The NetPublish directory sits under applications, while its sites live under data (see
        // getNetpublishSiteDirectory).
        return new File(getApplicationsDirectory(), "netpublish");
    }

    /**
     * Get the NetPublish certificates directory.
     *
     * @return  The NetPublish certificates directory.
     */
    public static File getNetpublishCertsDirectory()
    {
        // Result: <home>/applications/netpublish/ssl.
        return new File(getNetpublishDirectory(), "ssl");
    }

    /**
     * Get the custom scripts directory.
     *
     * @return  The custom scripts directory.
     */
    public static File getCustomScriptsDirectory()
    {
        return new File(getDataDirectory(), "custom-scripts");
    }

    /**
     * Null means the value has not been read yet. Nothing in this class resets these fields once
     * they are set.
     */
    private static String serverHome = null;
    private static String adminHome = null;
}
