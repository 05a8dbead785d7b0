/*
 * Returns one catalog's watch folders, after checking that the session may use the catalog, by
 * asking WatchFolderManager for that catalog's folder manager.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.List;

/**
 * The watch folders of the catalog, with their settings and status.
 */
public class GetWatchFolders implements Invocable<List<WatchFolder>>
{
    private String sessionId;
    private String catalogId;

    public GetWatchFolders(String sessionId, String catalogId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
    }

    @Override
    public List<WatchFolder> invoke() throws DamEspException
    {
        // Only catalog membership is checked; reading the folders needs no further permission.
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        return WatchFolderManager.instance().folderManagerForCatalog(catalogId).getFolders();
    }
}
