/*
 * Moves a subfolder on disk through the watch folder manager and then bumps the catalog's folder
 * tree change number. Permission, paths and name clashes are all checked before moveFolder runs,
 * so a rejected request changes nothing.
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
 * Moves a subfolder of a watch folder into a folder of the same or another watch folder of the
 * catalog (the destination's relative path; empty for the watch folder itself), and has the
 * assets of its files follow. A folder cannot move into itself or one of its subfolders. Users
 * who may change the folder structure may.
 */
public class MoveSubfolder implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String sourceWatchFolderId;
    private String sourceRelativePath;
    private String destinationWatchFolderId;
    private String destinationRelativePath;

    public MoveSubfolder(String sessionId, String catalogId, String sourceWatchFolderId, String sourceRelativePath,
                         String destinationWatchFolderId, String destinationRelativePath)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.sourceWatchFolderId = sourceWatchFolderId;
        this.sourceRelativePath = sourceRelativePath;
        this.destinationWatchFolderId = destinationWatchFolderId;
        this.destinationRelativePath = destinationRelativePath;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // Permission is checked first, before any folder is resolved.
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canModifyFolderStructure);
        // An empty source path would name the watch folder itself, which this operation does not
        // move.
        if (sourceRelativePath == null || sourceRelativePath.isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "the source's relative path is required");
        WatchFolderManager manager = WatchFolderManager.instance();
        WatchFolderManager.CatalogFolderManager folders = manager.folderManagerForCatalog(catalogId);
        File source = WatchFolderManager.resolve(folders.getFolder(sourceWatchFolderId), sourceRelativePath);
        File destination = WatchFolderManager.resolve(folders.getFolder(destinationWatchFolderId), destinationRelativePath);
        // The message names the source when it is missing, otherwise the destination.
        if (!source.isDirectory() || !destination.isDirectory())
            throw new DamEspException(FaultCode.FileNotFound, "folder not found: " + (source.isDirectory() ? destination : source));
        // Path.startsWith compares whole name components: for source /w/a, both /w/a and /w/a/b
        // are rejected, while /w/ab is allowed.
        if (destination.toPath().startsWith(source.toPath()))
            throw new DamEspException(FaultCode.InvalidParameters, "cannot move " + source + " into itself");
        // Moving a folder into the parent it already sits in also fails here, because the folder
        // itself is the clash.
        if (new File(destination, source.getName()).exists())
            throw new DamEspException(FaultCode.AlreadyExists, destination + " has a " + source.getName());
        manager.moveFolder(catalogId, source, destination);
        // The change number goes up only after the move succeeded.
        Cache.incrementChangeStatusNumber(catalogId, ChangeStatusType.folderTreeModified);
        return null;
    }
}
