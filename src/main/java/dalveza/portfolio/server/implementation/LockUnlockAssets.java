/*
 * Sets or clears locks on a list of vault assets. VaultAssets.checkVaultCatalog requires
 * canAdministerCatalog, and forEachAsset applies one lockStep, built from the catalog, user and
 * isLock, to each id and returns its per-asset result map.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Map;

/**
 * Locks or unlocks assets of a vault catalog; a locked asset cannot be checked out. Takes a
 * catalog administrator. A checked-out asset is not locked.
 */
public class LockUnlockAssets implements Invocable<Map<String, Object>> {

	private String sessionId;
	private String catalogId;
	private String[] assetIds;
	/**
	 * True locks the assets and false unlocks them.
	 */
	private Boolean isLock;

	public LockUnlockAssets(String sessionId, String catalogId, String[] assetIds, Boolean isLock) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.assetIds = assetIds;
		this.isLock = isLock;
	}

	@Override
	public Map<String, Object> invoke() throws DamEspException {
		// Only the user name of the returned session is kept; it is used to build the lock step.
		String userName = VaultAssets.checkVaultCatalog(sessionId, catalogId, UserPermission.canAdministerCatalog).getUserName();

		return VaultAssets.forEachAsset(catalogId, assetIds, VaultAssets.lockStep(catalogId, userName, isLock));
	}
}
