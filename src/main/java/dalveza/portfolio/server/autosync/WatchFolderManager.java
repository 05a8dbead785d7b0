package dalveza.portfolio.server.autosync;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;

import java.util.List;

/**
 * Runs the processors of the watch folders, the folders whose files are cataloged as they change.
 * This server has no watch-folder processors, so starting and stopping have nothing to act on.
 */
public class WatchFolderManager
{
    private static final WatchFolderManager instance = new WatchFolderManager();

    public static WatchFolderManager instance()
    {
        return instance;
    }

    public void initialize()
    {
    }

    public void signalProcessorsToStop()
    {
    }

    public CatalogFolderManager folderManagerForCatalog(String catalogGuid)
    {
        return new CatalogFolderManager(catalogGuid);
    }

    /**
     * The watch folders of one catalog.
     */
    public static class CatalogFolderManager
    {
        private final String catalogGuid;

        CatalogFolderManager(String catalogGuid)
        {
            this.catalogGuid = catalogGuid;
        }

        public List<WatchFolder> getFolders() throws DamEspException
        {
            return new DB().getWatchFolders(Cache.getCachedCatalogInfo(catalogGuid).internalId);
        }
    }
}
