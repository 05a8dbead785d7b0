/*
 * Returns the details of one watch folder. The session is checked for the catalog, and the folder
 * is found through that catalog's folder manager in the WatchFolderManager singleton. The same
 * singleton then builds the attribute list from the catalog id and that folder.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.List;

/**
 * A watch folder's path, status, last sync and counts of assets and files (WatchFolderManager.getDetails).
 */
public class GetDetailsForWatchFolder implements Invocable<List<Attribute>>
{
    private String sessionId;
    private String catalogId;
    private String watchFolderId;

    public GetDetailsForWatchFolder(String sessionId, String catalogId, String watchFolderId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.watchFolderId = watchFolderId;
    }

    @Override
    public List<Attribute> invoke() throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        WatchFolderManager manager = WatchFolderManager.instance();
        // The watch folder id is resolved through the folder manager of this catalog, not through
        // any other catalog's manager.
        WatchFolder wf = manager.folderManagerForCatalog(catalogId).getFolder(watchFolderId);
        return manager.getDetails(catalogId, wf);
    }
}
