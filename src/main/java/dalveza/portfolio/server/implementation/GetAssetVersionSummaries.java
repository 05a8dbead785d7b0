/*
 * Checks the session, reads the asset's path field, and returns the asset's versions as
 * VaultAssets gives them.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.List;

/**
 * The versions of an asset, oldest first; none for an asset that has not been versioned.
 */
public class GetAssetVersionSummaries implements Invocable<List<AssetVersionSummary>> {

	private String sessionId;
	private String catalogId;
	private String assetId;

	public GetAssetVersionSummaries(String sessionId, String catalogId, String assetId) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.assetId = assetId;
	}

	@Override
	public List<AssetVersionSummary> invoke() throws DamEspException {
		ImplementationUtils.checkSessionId(sessionId, catalogId);
		// The returned asset is not used. The read happens before the vault is asked for versions.
		ServerPreviewUtils.getAsset(catalogId, assetId, ServerPreviewUtils.PATH_FIELD);
		return VaultAssets.getVersions(catalogId, assetId);
	}
}
