/*
 * Decides whether a versioned asset has edits not yet in a version. It reads the asset's current
 * field values and its version list, then uses GetDiff to compare the values stored with the last
 * listed version against the current ones.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.List;
import java.util.Map;

/**
 * Whether a versioned asset has an interim version: field values changed since its latest
 * version, which its next check-in makes a version of.
 */
public class HasInterimVersion implements Invocable<Boolean> {

	private String sessionId;
	private String catalogId;
	private String assetId;

	public HasInterimVersion(String sessionId, String catalogId, String assetId) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.assetId = assetId;
	}

	@Override
	public Boolean invoke() throws DamEspException {
		ImplementationUtils.checkSessionId(sessionId, catalogId);
		Map<String, String[]> current = VaultAssets.getFieldValues(catalogId, assetId);
		List<AssetVersionSummary> versions = VaultAssets.getVersions(catalogId, assetId);
		// An asset with no versions has nothing to compare against, so the answer is false.
		if (versions.isEmpty()) {
			return false;
		}
		// The last entry of the list is taken as the latest version.
		String latest = versions.get(versions.size() - 1).getVersionId();
		// The answer is true when the diff lists any edited field definition.
		return !GetDiff.diff(VaultAssets.getVersionFieldValues(catalogId, assetId, latest), current).getEditedFieldDefs().isEmpty();
	}
}
