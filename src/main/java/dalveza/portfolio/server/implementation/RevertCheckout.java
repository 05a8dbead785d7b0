/*
 * Clears the checkout field of each given vault asset checked out to the calling user, leaving
 * content alone, and returns the per-asset results that forEachAsset collects.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Map;

/**
 * Ends the check-out of assets that the session's user has checked out, leaving their content as
 * it is.
 */
public class RevertCheckout implements Invocable<Map<String, Object>> {

	private String sessionId;
	private String catalogId;
	private String[] assetIds;

	public RevertCheckout(String sessionId, String catalogId, String[] assetIds) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.assetIds = assetIds;
	}

	@Override
	public Map<String, Object> invoke() throws DamEspException {
		// The catalog must be a vault catalog and the user needs modifyAssetContents; the user's
		// name is then compared with each asset's checkout holder.
		String userName = VaultAssets.checkVaultCatalog(sessionId, catalogId, UserPermission.modifyAssetContents).getUserName();

		return VaultAssets.forEachAsset(catalogId, assetIds, asset -> {
			// A null failure means the asset is checked out to this user; any other value becomes
			// that asset's failure, and its field stays set.
			String failure = VaultAssets.checkCheckedOutTo(asset, userName);
			if (failure == null) {
				VaultAssets.setField(catalogId, asset.getAssetId(), VaultAssets.CHECKED_OUT_FIELD, null);
			}
			return failure;
		});
	}
}
