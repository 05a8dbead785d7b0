/*
 * Prepares server-wide data at start-up. initializeCatalogSettingsConfiguration sets up the
 * catalog settings folders on disk, and initializeGlobalData makes sure the administrator account
 * exists. Both leave existing data alone, so they can run on every start.
 */
package dalveza.portfolio.server.manager;

import dalveza.esp.deployment.Manifest;
import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.preferences.PortfolioPreferencesInitializer;
import dalveza.portfolio.server.db.DB;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-wide identity data: the built-in accounts and the catalog settings that new catalogs
 * start from.
 */
public class IdentityManager
{
    private static final Logger log = LoggerFactory.getLogger(IdentityManager.class);

    /**
     * The catalog settings (catalog templates by language, and the custom templates) live in the
     * catalog-settings folder. On the first start it is filled from the factory settings shipped
     * with the server, when there are any. The custom templates folder is made if missing.
     */
    public static void initializeCatalogSettingsConfiguration() throws IOException
    {
        File settings = Manifest.getCatalogSettingsDirectory();
        File factorySettings = Manifest.getFactorySettingsDirectory();
        // The copy happens only when the settings folder does not exist at all, so an existing
        // folder, even an empty one, is never overwritten. Without a factory folder nothing is
        // copied and the settings folder stays absent.
        if (!settings.exists() && factorySettings.isDirectory())
        {
            FileUtils.copyDirectory(factorySettings, settings);
            log.info("Catalog settings copied from " + factorySettings.getAbsolutePath());
        }
        File customTemplates = Manifest.getCustomTemplatesDirectory();
        // mkdirs also makes missing parent folders. If it fails and the folder is still not there,
        // start-up gets an IOException.
        if (!customTemplates.isDirectory() && !customTemplates.mkdirs())
            throw new IOException("Unable to create " + customTemplates.getAbsolutePath());
    }

    /**
     * Creates the server administrator account the first time, with the password of the
     * administrator.password preference. An existing account is left as it is.
     */
    public static void initializeGlobalData()
    {
        String password = new PreferencesManager().getDefaultPreference(PortfolioPreferencesInitializer.ADMINISTRATOR_PASSWORD);
        // A missing preference ends initialization with an IllegalStateException, and no account
        // is made.
        if (password == null)
            throw new IllegalStateException("The preference " + PortfolioPreferencesInitializer.ADMINISTRATOR_PASSWORD + " has no value");
        // The result only decides the log line; a changed preference does not reach an account
        // that already exists.
        if (new DB().addUserIfAbsent(DamConstants.ADMINISTRATOR_USERNAME, "Administrator", password))
            log.info("Created the " + DamConstants.ADMINISTRATOR_USERNAME + " account");
    }
}
