/*
 * Gets the user name from the permission check and takes the asset ids from the constructor or the
 * JSON body. Then, per asset through VaultAssets.forEachAsset, it refuses locked assets and those
 * owned by another user, adds a first version where needed, and marks the asset as checked out to
 * the user.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonArrayToStringArray;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Map;

import org.codehaus.jettison.json.JSONObject;

/**
 * Checks assets of a vault catalog out to the session's user, who alone may then check them in
 * or revert the check-out. A locked asset, or one checked out to someone else, is left as it is.
 * When the catalog keeps versions, an asset that has none gets its first: its latest content and
 * its field values as they are now.
 */
public class Checkout implements Invocable<Map<String, Object>> {

	private String sessionId;
	private String catalogId;
	private String[] assetIds;
	private JSONObject json;

	/** The assets are the ids in the body's "values". */
	public Checkout(String sessionId, String catalogId, JSONObject json) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.json = json;
	}

	public Checkout(String sessionId, String catalogId, String assetId) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.assetIds = new String[] { assetId };
	}

	@Override
	public Map<String, Object> invoke() throws DamEspException {
		String userName = VaultAssets.checkVaultCatalog(sessionId, catalogId, UserPermission.modifyAssetContents).getUserName();
		// Null only when the JSON constructor was used; the ids are read after the permission
		// check.
		if (assetIds == null) {
			try {
				assetIds = new JsonArrayToStringArray().map(json.getJSONArray("values"));
			} catch (Exception e) {
				// Any failure, such as a null body, no "values" key or a value that is not an
				// array, becomes this one fault.
				throw new DamEspException(FaultCode.InvalidParameters, "asset id array not found");
			}
		}
		boolean versioning = Cache.getCachedCatalogInfo(catalogId).isVersioningEnabled;

		return VaultAssets.forEachAsset(catalogId, assetIds, asset -> {
			if (asset.getSingleValueForName(VaultAssets.LOCKED_FIELD) != null) {
				return VaultAssets.ASSET_LOCKED;
			}
			String owner = asset.getSingleValueForName(VaultAssets.CHECKED_OUT_FIELD);
			// Case is ignored, so an owner "Editor" matches a user "editor"; an asset already
			// checked out to this user is simply marked again.
			if (owner != null && !owner.equalsIgnoreCase(userName)) {
				return VaultAssets.ASSET_CHECKED_OUT;
			}
			if (versioning && VaultAssets.getVersions(catalogId, asset.getAssetId()).isEmpty()) {
				VaultAssets.addVersion(catalogId, asset.getAssetId(), null, null, null);
			}
			// Set after the first version, so that version records the fields from before the
			// check-out.
			VaultAssets.setField(catalogId, asset.getAssetId(), VaultAssets.CHECKED_OUT_FIELD, userName);
			return null;
		});
	}
}
