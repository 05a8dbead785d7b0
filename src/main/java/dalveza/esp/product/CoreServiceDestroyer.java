/*
 * Stops the product's background services in one fixed sequence when the core service lifecycle
 * servlet tears down, then pauses two seconds before returning. Each step is a static or singleton
 * call with no error handling of its own. An exception from any step propagates out of
 * destroyProduct, and the steps after it are skipped.
 */
package dalveza.esp.product;

import dalveza.esp.core.servlet.CoreServiceLifecycleServlet;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.server.async.AssetProcessingEngine;
import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.directoryservices.DirectoryServicesScheduler;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.manager.NetPublishServerManager;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.server.vault.VaultFolderTree;
import dalveza.portfolio.util.NativeAgentManager;

public class CoreServiceDestroyer implements CoreServiceLifecycleServlet.CoreServiceDestroyerIF {
    @Override
    public void destroyProduct() throws Exception {
        // Signal processors to stop
        WatchFolderManager.instance().signalProcessorsToStop();

        // Shutdown script manager
        ScriptManager.shutdown();

        // Shutdown directory service scheduler
        DirectoryServicesScheduler.shutdown();

        // Shutdown netpublish server
        NetPublishServerManager.shutdown();

        // Shutdown netpublish site
        SiteManager.shutdown();

        // Shutdown vault tree
        VaultFolderTree.stopTreePersistor();

        // Stop work folder checker
        GlobalSettingsManager.shutdownWorkFolderCheckerThread();

        // Stop processing asynchronous asset jobs
        AssetProcessingEngine.instance().stop();

        // Shutdown the native agent manager
        NativeAgentManager.getInstance().destroy();

        // Shutdown quartz event handler
        QuartzEventHandler.shutdown();

        // Counterpart of Cache.initialize in the startup sequence; here it runs only after the
        // asset engine, native agents and Quartz event handler have been stopped.
        Cache.deactivate();

        // Writes out the smart keyword counts that startup reads back with
        // LicenseUtils.loadSmartKeywordCounts.
        LicenseUtils.flushSmartKeywordCounts();

        ElasticSearchServer.shutdownRecentlyAddedAssetsManager();
        ImplementationUtils.shutdownIgnoreListManager();

        // Blocks the calling thread for 2000 ms after every shutdown call has returned, before
        // control goes back to the servlet.
        Thread.sleep(2000);
    }

}
