/*
 * Brings the product's services up in a fixed order when the core service lifecycle servlet
 * starts, and records whether that worked. initProduct runs initProduct_inner, which sets up
 * preferences and keys, starts the Quartz scheduler, performs twenty numbered steps and finally
 * sets the static availability flag. A successful run deletes any stale startupFailure.data in the
 * default logging directory. A failed run writes the exception message into that file and
 * rethrows, so the flag stays false and the file records why the last start failed.
 */
package dalveza.esp.product;

import dalveza.esp.core.servlet.CoreServiceLifecycleServlet;
import dalveza.esp.deployment.Manifest;
import dalveza.esp.state.State;
import dalveza.portfolio.domain.DefaultFoldersManager;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.preferences.PortfolioPreferencesInitializer;
import dalveza.portfolio.server.async.AssetProcessingEngine;
import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.directoryservices.DirectoryServicesScheduler;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.implementation.MetadataEmbedder;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.manager.IdentityManager;
import dalveza.portfolio.server.manager.ManagerUtils;
import dalveza.portfolio.server.manager.NetPublishServerManager;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.server.service.UtilityServlet;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.server.usage.UsageJob;
import dalveza.portfolio.util.NativeAgentManager;
import dalveza.portfolio.util.PKEUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoreServiceInitializer implements CoreServiceLifecycleServlet.CoreServiceInitializerIF {
    private final static Logger log = LoggerFactory.getLogger(CoreServiceInitializer.class);

    /**
     * Static, so it describes the whole process; only the last line of initProduct_inner sets it,
     * and nothing in this class sets it back to false.
     */
    private static boolean wasInitialized = false;
    public static boolean isAvailable() {
        return wasInitialized;
    }

    @Override
    public void initProduct() throws Exception {
        try {
            initProduct_inner();
            // Reached only when every step succeeded, so a failure file left by an earlier start
            // is removed; a failed delete is only logged and does not fail startup.
            File startupFailureReasonFile = getStartupFailureReasonFile();
            if (startupFailureReasonFile.exists()) {
                if (!startupFailureReasonFile.delete()) {
                    log.error("Unable to delete " + startupFailureReasonFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            log.error("Portfolio server startup failed", e);

            try {
                // Save the reason for the startup failure to a separate file.
                try (Writer writer = new FileWriter(getStartupFailureReasonFile())) {
                    String errorMessage = e.getMessage();
                    if (errorMessage == null) {
                        errorMessage = "Unexpected error - no message provided - check the server.log";
                    }
                    writer.write(errorMessage);
                }
            } catch (IOException ex) {
                log.error("Unable to write to startupFailure.data", ex);
            }
            // Rethrown even when writing the file failed, so the caller still sees the original
            // startup error.
            throw e;
        }
    }

    private File getStartupFailureReasonFile() {
        return new File(Manifest.getDefaultLoggingDirectory(), "startupFailure.data");
    }

    public void initProduct_inner() throws Exception {
        log.info("Initializing services...");

        PortfolioPreferencesInitializer.init();
        PKEUtils.init();

        // Preferences and PKEUtils are set up before the server is marked Starting and the
        // scheduler launched; the transitional state is then cleared and the bound ports cached
        // before UtilityServlet starts.
        CoreServiceLifecycleServlet.setServerTransitionalState(State.Starting);
        CoreServiceLifecycleServlet.startQuartzScheduler();

        // 1. Initialize UtilityServlet
        CoreServiceLifecycleServlet.clearTransitionalStartupState();
        CoreServiceLifecycleServlet.cacheCurrentlyBoundServerPorts();
        log.info("  UtilityServlet.initialize");
        UtilityServlet.initialize();

        // 2. Initialize native agents, except on Linux
        if (SystemUtils.IS_OS_LINUX) {
            // Not supported
        } else {
            log.info("  NativeAgentManager.getInstance().initialize");
            NativeAgentManager.getInstance().initialize();
        }

        // 3. Cleanup the work folder location
        log.info("  GlobalSettingsManager.cleanupWorkFolder");
        GlobalSettingsManager.cleanupWorkFolder();

        // 4. Initialize catalog settings configuration
        log.info("  IdentityManager.initializeCatalogSettingsConfiguration");
        IdentityManager.initializeCatalogSettingsConfiguration();

        // 5. Initialize default folders
        log.info("  DefaultFoldersManager.initializeDefaultFolders");
        DefaultFoldersManager.initializeDefaultFolders();

        // 6. Start routine work folder checker
        log.info("  GlobalSettingsManager.startWorkFolderCheckerThread");
        // Runs only after step 3 has cleaned the work folder; CoreServiceDestroyer calls the
        // matching GlobalSettingsManager.shutdownWorkFolderCheckerThread.
        GlobalSettingsManager.initialize();

        // 7. Read localized system field map
        log.info("  ManagerUtils.readSystemFieldTranslations");
        ManagerUtils.readSystemFieldTranslations();


        // 8. Initialize the quartz event handler
        log.info("QuartzEventHandler.initialize");
        QuartzEventHandler.initialize();

        // 9. initialize the asset processing engine
        log.info("  AssetProcessingEngine.initialize");
        AssetProcessingEngine.initialize();

        // 10. Initialize global identity data
        log.info("  IdentityManager.initializeGlobalData");
        IdentityManager.initializeGlobalData();

        // 11. Initialize watch folders
        log.info("  WatchFolderManager.instance().initialize");
        WatchFolderManager.instance().initialize();

        // 12. Initialize custom metadata namespaces
        log.info("  MetadataEmbedder.initializeCustomNamespaces");
        MetadataEmbedder.initializeCustomNamespaces();

        // 13. Initialize the cache
        log.info("  Cache.initialize");
        Cache.initialize();

        // 14. Upgrade the elasticsearch schema
        log.info("  ElasticSearchServer.upgradeSchema");
        ElasticSearchServer.upgradeSchema();

        // 15. Initialize the directory services scheduler
        log.info("  DirectoryServicesScheduler.init");
        DirectoryServicesScheduler.init();

        // 16. Initialize the net publish server manager
        log.info("  NetPublishServerManager.initialize");
        NetPublishServerManager.initialize();

        // 17. Initialize the net publish site manager
        log.info("  SiteManager.initialize");
        SiteManager.initialize();

        // 18. Initialize smart keyword phrase license render count
        log.info("  LicenseUtils.loadSmartKeywordCounts");
        LicenseUtils.loadSmartKeywordCounts();

        // 19. Initialize script manager
        log.info("  ScriptManager.initialize");
        ScriptManager.initialize();

        // 20. Generate usage snapshot
        log.info("  running usage snapshot");
        // Runs the usage job directly on this thread with a null context rather than through the
        // scheduler, so an exception from the snapshot also fails startup.
        new UsageJob().execute(null);

        // Set only after all twenty steps return, so isAvailable stays false if any step throws.
        wasInitialized = true;
        log.info("service initialization complete");
    }
}
