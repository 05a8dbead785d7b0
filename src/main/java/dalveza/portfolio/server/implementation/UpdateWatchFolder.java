/*
 * Requires canAdministerCatalog, looks the watch folder up by its id in the catalog's folder
 * manager, then writes the given settings through DB.updateWatchFolder under the catalog's
 * internal id.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Stores a watch folder's settings: how and when it is synchronized and whether the assets of
 * missing files are removed. Its path stays. Catalog administrators may.
 */
public class UpdateWatchFolder implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private WatchFolder watchFolder;

    public UpdateWatchFolder(String sessionId, String catalogId, WatchFolder watchFolder)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.watchFolder = watchFolder;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canAdministerCatalog);
        // The lookup's result is not kept. Any exception it throws for the id ends the call before
        // the database is written, because the lookup runs before the write.
        WatchFolderManager.instance().folderManagerForCatalog(catalogId).getFolder(watchFolder.getWatchFolderId());
        new DB().updateWatchFolder(Cache.getCachedCatalogInfo(catalogId).internalId, watchFolder);
        return null;
    }
}
