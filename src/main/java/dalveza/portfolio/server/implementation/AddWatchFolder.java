/*
 * Checks and registers a watch folder: invoke checks the permission and the path, refuses vault
 * catalogs, verifies or creates the folder, rewrites its path and compares it with the catalog's
 * existing watch folders. One transaction then deletes the folders it absorbs and adds the new
 * one. After that the catalog's folderTreeModified change number is incremented, and the stored
 * folder is read back from the catalog's folder manager by its new id.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.NativeAgent;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a folder on the server's disk (made first when createFolderOnDisk is set) a watch folder of
 * the catalog, and returns it as stored. A folder already in a watch folder is refused
 * (AlreadyExists). Watch folders inside the new one are combined into it when
 * combineChildFolders is set, else refused (ContainsExistingFolder). Catalog administrators may;
 * a vault catalog has no watch folders.
 */
public class AddWatchFolder implements Invocable<WatchFolder>
{
    private String sessionId;
    private String catalogId;
    private WatchFolder watchFolder;
    private boolean createFolderOnDisk;
    private boolean combineChildFolders;

    public AddWatchFolder(String sessionId, String catalogId, WatchFolder watchFolder, boolean createFolderOnDisk,
                          boolean combineChildFolders)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.watchFolder = watchFolder;
        this.createFolderOnDisk = createFolderOnDisk;
        this.combineChildFolders = combineChildFolders;
    }

    @Override
    public WatchFolder invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canAdministerCatalog);
        if (watchFolder == null || watchFolder.getPath() == null || watchFolder.getPath().isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "a watch folder needs a path");
        final Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
        if (info.isVault())
            throw new DamEspException(FaultCode.InvalidOperation, "a vault catalog has no watch folders");
        // The path is rewritten by NativeAgent before any comparison, so the prefix tests below
        // compare it in the same form as the stored paths.
        File folder = ImplementationUtils.verifyFolder(watchFolder.getPath(), createFolderOnDisk, false);
        try {
            watchFolder.setPath(NativeAgent.getBestInternalPath(folder.getPath()));
        }
        catch (Exception e) {
            // Any failure to rewrite the path is reported as InvalidPath with the underlying
            // message.
            throw new DamEspException(FaultCode.InvalidPath, "invalid folder path " + folder + ": " + e.getMessage());
        }

        WatchFolderManager.CatalogFolderManager folders = WatchFolderManager.instance().folderManagerForCatalog(catalogId);
        Path path = Paths.get(watchFolder.getPath());
        final List<WatchFolder> children = new ArrayList<WatchFolder>();
        // Path.startsWith compares whole name elements, so /a/bc is not inside /a/b. A new /a/b
        // under an existing /a is refused; an existing /a/b/c under a new /a/b is collected as a
        // child; a path equal to an existing one passes the first test and is refused as
        // AlreadyExists.
        for (WatchFolder other : folders.getFolders()) {
            if (path.startsWith(Paths.get(other.getPath())))
                throw new DamEspException(FaultCode.AlreadyExists, watchFolder.getPath() + " is in the watch folder " + other.getPath());
            if (Paths.get(other.getPath()).startsWith(path))
                children.add(other);
        }
        // Only the first child is named in the error, though several may be found.
        if (!children.isEmpty() && !combineChildFolders)
            throw new DamEspException(FaultCode.ContainsExistingFolder, watchFolder.getPath() + " contains the watch folder " + children.get(0).getPath());

        String id;
        try {
            id = new DB.Transaction<String>(new DB())
            {
                public String runDatabaseCommands() throws Exception
                {
                    // The children are deleted before the add in the same transaction, so the
                    // combined folder is never stored alongside folders inside it.
                    for (WatchFolder child : children)
                        db.deleteWatchFolder(info.internalId, child.getWatchFolderId());
                    return db.addWatchFolder(info.internalId, watchFolder);
                }
            }.execute();
        }
        catch (Exception e) {
            throw DamEspException.damEspExceptionForException(e);
        }
        // The change number is incremented only after the transaction has succeeded.
        Cache.incrementChangeStatusNumber(catalogId, ChangeStatusType.folderTreeModified);
        return folders.getFolder(id);
    }
}
