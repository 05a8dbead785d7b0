/*
 * Checks the synchronize permission and finds the watch folder through the catalog's folder
 * manager. It resolves the relative path against that folder and, if the result is a directory,
 * hands the catalog, watch folder and directory to synchronizeLater.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;

/**
 * Starts the synchronization of a watch folder, or of its subfolder at the colon-delimited
 * relative path; it runs on after the call returns. Users who may synchronize watch folders may.
 */
public class SynchronizeFolder implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String watchFolderId;
    private String relativePath;

    public SynchronizeFolder(String sessionId, String catalogId, String watchFolderId, String relativePath)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.watchFolderId = watchFolderId;
        this.relativePath = relativePath;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.synchronizeAutoSyncFolder);
        WatchFolderManager manager = WatchFolderManager.instance();
        WatchFolder wf = manager.folderManagerForCatalog(catalogId).getFolder(watchFolderId);
        File folder = WatchFolderManager.resolve(wf, relativePath);
        // The check applies to the resolved path. A path to a plain file, or to nothing, fails
        // with FileNotFound naming the resolved path, and nothing is queued.
        if (!folder.isDirectory())
            throw new DamEspException(FaultCode.FileNotFound, "folder not found: " + folder);
        manager.synchronizeLater(catalogId, wf, folder);
        return null;
    }
}
