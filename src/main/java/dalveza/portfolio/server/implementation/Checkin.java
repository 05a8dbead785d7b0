/*
 * Per asset, through VaultAssets.forEachAsset, checks that the asset is checked out to the
 * session's user, stores any new content in the vault, writes the index fields and, when the
 * catalog keeps versions, adds the version. The content goes in first so that the Path written to
 * the index names the content id just made, and the version comes last, after the fields.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.server.vault.Vault;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.server.vault.VaultFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * Checks in assets that the session's user has checked out, each with the new content the
 * request holds for it (idToContent, by asset id), if any. New content goes into the vault as a
 * new version of the content, or in place of the latest one when the catalog keeps no versions;
 * the asset's Path then names it and its thumbnail is made again. When the catalog keeps
 * versions, each asset gets a new version with the comment and its field values.
 */
public class Checkin implements Invocable<Map<String, Object>> {

	private String sessionId;
	private String catalogId;
	private String[] assetIds;
	private Map<String, FileItem> idToContent;
	private String comment;

	public Checkin(String sessionId, String catalogId, String[] assetIds, Map<String, FileItem> idToContent, String comment) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.assetIds = assetIds;
		this.idToContent = idToContent;
		this.comment = comment;
	}

	@Override
	public Map<String, Object> invoke() throws DamEspException {
		// Fails the whole call before any asset is touched; the user name is what check-outs are
		// matched against.
		String userName = VaultAssets.checkVaultCatalog(sessionId, catalogId, UserPermission.modifyAssetContents).getUserName();
		boolean versioning = Cache.getCachedCatalogInfo(catalogId).isVersioningEnabled;
		Vault vault = VaultFactory.create(catalogId);

		return VaultAssets.forEachAsset(catalogId, assetIds, asset -> {
			// Non-null means the asset is not checked out to this user: that text becomes the
			// asset's result and the asset stays as it is.
			String failure = VaultAssets.checkCheckedOutTo(asset, userName);
			if (failure != null) {
				return failure;
			}
			String assetId = asset.getAssetId();
			Map<String, String[]> fields = new HashMap<String, String[]>();
			// The null for the checked-out field goes out in the same update as any new Path.
			fields.put(VaultAssets.CHECKED_OUT_FIELD, null);
			// Stays null when the request has no content for this asset; addVersion then gets null
			// for it.
			String contentId = null;
			FileItem content = idToContent.get(assetId);
			if (content != null) {
				try (InputStream in = content.getInputStream()) {
					contentId = vault.updateAssetContent(in, assetId, versioning);
				}
				// Reached only after the try has closed the stream.
				content.delete();
				fields.put(ServerPreviewUtils.PATH_FIELD, new String[] { vault.getContentFile(assetId, contentId).getPath() });
				fields.put(ServerPreviewUtils.THUMBNAIL_FIELD, null);
			}
			ElasticSearchServer.updateAssetFields(catalogId, assetId, fields);
			if (versioning) {
				VaultAssets.addVersion(catalogId, assetId, contentId, userName, comment);
			}
			return null;
		});
	}
}
