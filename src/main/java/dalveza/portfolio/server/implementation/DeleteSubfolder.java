/*
 * Checks the folder-structure permission and the path, resolves the path against the watch folder
 * and has WatchFolderManager delete the folder for the catalog. It then bumps the catalog's
 * folderTreeModified change number.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;

/**
 * Deletes a subfolder of a watch folder from disk, with everything in it, and removes the assets
 * of its files. Returns the number of locked assets that were not removed: locks are kept on
 * vault assets only, so none is. Users who may change the folder structure may.
 */
public class DeleteSubfolder implements Invocable<Integer>
{
    private String sessionId;
    private String catalogId;
    private String watchFolderId;
    private String relativePath;

    public DeleteSubfolder(String sessionId, String catalogId, String watchFolderId, String relativePath)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.watchFolderId = watchFolderId;
        this.relativePath = relativePath;
    }

    @Override
    public Integer invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canModifyFolderStructure);
        if (relativePath == null || relativePath.isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "relativePath is required");
        WatchFolderManager manager = WatchFolderManager.instance();
        File folder = WatchFolderManager.resolve(manager.folderManagerForCatalog(catalogId).getFolder(watchFolderId), relativePath);
        // Also fails for a path that names a file rather than a folder.
        if (!folder.isDirectory())
            throw new DamEspException(FaultCode.FileNotFound, "folder not found: " + folder);
        // The per-catalog manager only finds the watch folder; the deletion goes through the
        // shared manager, which takes the catalog id.
        manager.deleteFolder(catalogId, folder);
        // Not reached when deleteFolder throws.
        Cache.incrementChangeStatusNumber(catalogId, ChangeStatusType.folderTreeModified);
        return 0;
    }
}
