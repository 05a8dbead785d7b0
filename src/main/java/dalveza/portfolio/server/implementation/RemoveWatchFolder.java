/*
 * Deletes a watch folder's database record after an administrator check and a folder lookup, then
 * bumps the folder tree change number; no file on disk is touched here.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Stops watching a folder. Its files and their assets stay. Catalog administrators may.
 */
public class RemoveWatchFolder implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String watchFolderId;

    public RemoveWatchFolder(String sessionId, String catalogId, String watchFolderId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.watchFolderId = watchFolderId;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canAdministerCatalog);
        // The returned folder is not used; the lookup only runs before the delete.
        WatchFolderManager.instance().folderManagerForCatalog(catalogId).getFolder(watchFolderId);
        // The database keys watch folders by the catalog's internal id from the cached catalog
        // info, not by catalogId.
        new DB().deleteWatchFolder(Cache.getCachedCatalogInfo(catalogId).internalId, watchFolderId);
        Cache.incrementChangeStatusNumber(catalogId, ChangeStatusType.folderTreeModified);
        return null;
    }
}
