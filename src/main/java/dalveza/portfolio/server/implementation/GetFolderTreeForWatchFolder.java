/*
 * Returns the on-disk folder tree of one watch folder. After the session check for the catalog,
 * the folder is found through that catalog's folder manager in the WatchFolderManager singleton.
 * The singleton then builds the Folder tree from the catalog id and that folder.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.dto.Folder;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * The folders of a watch folder on disk, each with its status flags.
 */
public class GetFolderTreeForWatchFolder implements Invocable<Folder>
{
    private String sessionId;
    private String catalogId;
    private String watchFolderId;

    public GetFolderTreeForWatchFolder(String sessionId, String catalogId, String watchFolderId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.watchFolderId = watchFolderId;
    }

    @Override
    public Folder invoke() throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        WatchFolderManager manager = WatchFolderManager.instance();
        // The lookup path matches GetDetailsForWatchFolder; only the final call differs.
        WatchFolder wf = manager.folderManagerForCatalog(catalogId).getFolder(watchFolderId);
        return manager.getFolderTree(catalogId, wf);
    }
}
