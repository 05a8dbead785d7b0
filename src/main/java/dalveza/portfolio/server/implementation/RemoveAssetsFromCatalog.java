/*
 * Queries the assets to remove from the search index and skips the checked-out ones. When asked,
 * it deletes the files of file-system catalogs, then removes the rest from the index and audits
 * them by id and file name. The return value counts only the skipped checked-out assets, so 0
 * means every selected asset was removed.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.audit.Audit;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Removes the assets a query selects from a catalog, and with deleteContent their files too.
 * Assets that are checked out stay. Returns how many stayed for that reason. The removal is
 * audited.
 */
public class RemoveAssetsFromCatalog implements Invocable<Integer> {

    private static final Logger log = LoggerFactory.getLogger(RemoveAssetsFromCatalog.class);

    /** The field of a checked-out asset that names who checked it out. */
    static final String CHECKED_OUT_BY_FIELD = "com.dalveza.portfolio.checkedOutBy";

    private String     sessionId;
    private String     catalogId;
    private AssetQuery assetQuery;
    private boolean    deleteContent;
    private boolean    validateQuery;

    public RemoveAssetsFromCatalog(String sessionId,
                                   String catalogId,
                                   AssetQuery assetQuery,
                                   boolean deleteContent,
                                   boolean validateQuery) {
        this.sessionId     = sessionId;
        this.catalogId     = catalogId;
        this.assetQuery    = assetQuery;
        this.deleteContent = deleteContent;
        this.validateQuery = validateQuery;
    }

    @Override
    public Integer invoke() throws DamEspException {
        // The catalog, the delete permission, the extra permission deleteContent needs and the
        // query are all checked before anything is removed.
        ImplementationUtils.checkValidCatalog(catalogId);
        SessionFactory.Session session = ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.deleteAssetFromCatalog);
        if (deleteContent && !ImplementationUtils.hasPermission(session, catalogId, UserPermission.deleteAssetContents))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "User does not have permission to delete asset contents");
        ImplementationUtils.checkValidQuery(catalogId, assetQuery, validateQuery);

        Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
        int locked = 0;
        // Insertion order is kept, so the audit lists assets in the order the query returned them.
        Map<String, String> removed = new LinkedHashMap<String, String>();
        // Only file name, path and the checkout field are fetched, and the query runs as the
        // session's user.
        for (Asset asset : ElasticSearchServer.getAllAssets(catalogId, assetQuery,
                 Arrays.asList("Filename", "Path", CHECKED_OUT_BY_FIELD), session.getUsernameLowerCase())) {
            String checkedOutBy = asset.getSingleValueForName(CHECKED_OUT_BY_FIELD);
            // Any non-empty checkout holder keeps the asset, the session's own user included.
            if (checkedOutBy != null && !checkedOutBy.isEmpty()) {
                locked++;
                continue;
            }
            removed.put(asset.getAssetId(), asset.getSingleValueForName("Filename"));
            // A missing path or an already absent file is skipped; a file that cannot be deleted
            // is only logged, and its asset is still removed.
            String path = asset.getSingleValueForName("Path");
            // The files of a vault catalog are the vault's; only files in the file system go here.
            if (deleteContent && info.isFilesystem() && path != null && new File(path).exists() && !new File(path).delete())
                log.warn("Could not delete " + path + " of asset " + asset.getAssetId());
        }
        // Index removal and the audit happen only when at least one asset was not checked out.
        if (!removed.isEmpty()) {
            for (String assetId : removed.keySet())
                ElasticSearchServer.removeAsset(catalogId, assetId);
            Audit.recordAssetsDeleted(catalogId, removed, session.getUserName());
        }
        return locked;
    }
}
