/*
 * Checks the folder-structure permission and the path, resolves the path against the watch folder
 * and makes the folders. It then bumps the catalog's folderTreeModified change number.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;

/**
 * Makes a folder at the colon-delimited path relative to a watch folder, with any missing parent
 * folders. Users who may change the folder structure may.
 */
public class CreateSubfolder implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String watchFolderId;
    private String relativePath;

    public CreateSubfolder(String sessionId, String catalogId, String watchFolderId, String relativePath)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.watchFolderId = watchFolderId;
        this.relativePath = relativePath;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canModifyFolderStructure);
        if (relativePath == null || relativePath.isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "relativePath is required");
        WatchFolder wf = WatchFolderManager.instance().folderManagerForCatalog(catalogId).getFolder(watchFolderId);
        File folder = WatchFolderManager.resolve(wf, relativePath);
        // A watch folder whose directory is gone fails here, rather than having its directory made
        // again by mkdirs.
        if (!new File(wf.getPath()).isDirectory())
            throw new DamEspException(FaultCode.FileNotFound, "watch folder not found: " + wf.getPath());
        // Checked first because mkdirs also returns false when the folder is already there, which
        // would read as UnexpectedError.
        if (folder.exists())
            throw new DamEspException(FaultCode.AlreadyExists, folder + " exists");
        // mkdirs makes every missing parent as well; false means it could not make them all.
        if (!folder.mkdirs())
            throw new DamEspException(FaultCode.UnexpectedError, "cannot make " + folder);
        // Reached only after the folder exists, so a failed call leaves the number as it was.
        Cache.incrementChangeStatusNumber(catalogId, ChangeStatusType.folderTreeModified);
        return null;
    }
}
