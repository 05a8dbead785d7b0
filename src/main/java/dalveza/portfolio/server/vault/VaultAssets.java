/*
 * Handles the check-out state, lock state and version history of assets in vault catalogs, drawing
 * on the search index, the database and Vault files. A request first passes checkVaultCatalog,
 * which checks permission and that the catalog is a vault catalog. forEachAsset then runs a Step
 * on each asset under one server-wide lock and collects a failure code per asset instead of
 * stopping at the first one. Steps such as lockStep decide from the prefetched system fields and
 * write through setField. A version pairs a vault content id with a JSON snapshot of the asset's
 * fields; addVersion writes it, and getVersionFieldValues and getVersionThumbnail read it back.
 */
package dalveza.portfolio.server.vault;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The check-outs, locks and versions of the assets of vault catalogs. Who checked an asset out
 * and who locked it are system fields of its index document. A catalog's vault is named by the
 * catalog id, and an asset's Path names the vault file of its latest content. The versions are
 * rows of the database, each naming a version of the content and holding the asset's field
 * values (all but the system fields) as they were when it was made.
 */
public class VaultAssets {
	private static final Logger log = LoggerFactory.getLogger(VaultAssets.class);

	/**
	 * The values of these system fields are user names, and whether a value is present is what
	 * marks the state.
	 */
	public static final String CHECKED_OUT_FIELD = "com.dalveza.portfolio.checkedOutBy";
	public static final String LOCKED_FIELD = "com.dalveza.portfolio.lockedBy";

	// why one asset of a request failed
	public static final String ASSET_CHECKED_OUT = "ASSET_CHECKED_OUT";
	public static final String ASSET_NOT_CHECKED_OUT = "ASSET_NOT_CHECKED_OUT";
	public static final String ASSET_LOCKED = "ASSET_LOCKED";
	public static final String ASSET_NOT_LOCKED = "ASSET_NOT_LOCKED";
	public static final String NOT_FOUND = "NOT_FOUND";
	public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";

	/**
	 * Shared mapper that writes and reads the field-value snapshots stored with versions.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();
	/**
	 * One monitor for all catalogs. It makes a step's read of the fields and its writes a single
	 * unit with respect to every other forAsset call.
	 */
	private static final Object stateLock = new Object();

	/** One asset's part of a request: returns why it failed, or null when it succeeded. */
	public interface Step {
		/**
		 * Any exception thrown here is caught by forAsset and reported as UNEXPECTED_ERROR.
		 */
		String run(Asset asset) throws Exception;
	}

	/**
	 * ImplementationUtils.checkPermission, then InvalidOperation unless the catalog keeps its
	 * assets in a vault.
	 */
	public static SessionFactory.Session checkVaultCatalog(String sessionId, String catalogId, UserPermission permission) throws DamEspException {
		// A permission failure is thrown before the vault check is made.
		SessionFactory.Session session = ImplementationUtils.checkPermission(sessionId, catalogId, permission);
		if (!Cache.getCachedCatalogInfo(catalogId).isVault()) {
			throw new DamEspException(FaultCode.InvalidOperation, "catalog " + catalogId + " does not keep its assets in a vault");
		}
		return session;
	}

	/**
	 * Runs the step on each asset, read with its check-out and lock fields, one asset at a time
	 * in the whole server. An asset the catalog lacks fails with NOT_FOUND, one whose step throws
	 * with UNEXPECTED_ERROR.
	 *
	 * @return {"failures": {asset id: why}}
	 */
	public static Map<String, Object> forEachAsset(String catalogId, String[] assetIds, Step step) {
		// A LinkedHashMap keeps the failures in request order. For a duplicate id, a later failure
		// overwrites an earlier one, and a later success does not clear it: ids [a, a] with lock
		// true give {a: ASSET_LOCKED}.
		Map<String, String> failures = new LinkedHashMap<String, String>();
		for (String assetId : assetIds) {
			String failure = forAsset(catalogId, assetId, step);
			if (failure != null) {
				failures.put(assetId, failure);
			}
		}
		Map<String, Object> result = new HashMap<String, Object>();
		// An empty failures map means every asset succeeded.
		result.put("failures", failures);
		return result;
	}

	/** forEachAsset for one asset: why it failed, or null. */
	public static String forAsset(String catalogId, String assetId, Step step) {
		// The lock is held across the read and the whole step, including its index update, so one
		// slow step delays every other request on the server.
		synchronized (stateLock) {
			try {
				Asset asset = ElasticSearchServer.getAssetByIdFilteredByGallery(catalogId, assetId, null,
						new HashSet<String>(Arrays.asList(CHECKED_OUT_FIELD, LOCKED_FIELD)));
				return (asset == null) ? NOT_FOUND : step.run(asset);
			} catch (Exception e) {
				log.error("Asset " + assetId + " of catalog " + catalogId + " failed", e);
				return UNEXPECTED_ERROR;
			}
		}
	}

	/**
	 * Locks an asset for the user, or unlocks it. A checked-out asset is not locked.
	 */
	public static Step lockStep(String catalogId, String userName, boolean isLock) {
		return asset -> {
			// Any value counts as locked, whoever holds the lock.
			boolean locked = asset.getSingleValueForName(LOCKED_FIELD) != null;
			if (isLock) {
				// The check-out is tested first, so an asset that is both checked out and locked
				// reports ASSET_CHECKED_OUT.
				if (asset.getSingleValueForName(CHECKED_OUT_FIELD) != null) {
					return ASSET_CHECKED_OUT;
				}
				if (locked) {
					return ASSET_LOCKED;
				}
			} else if (!locked) {
				return ASSET_NOT_LOCKED;
			}
			setField(catalogId, asset.getAssetId(), LOCKED_FIELD, isLock ? userName : null);
			return null;
		};
	}

	/**
	 * Why the user may not check in or revert the asset (read by forEachAsset), or null when it
	 * is checked out to the user.
	 */
	public static String checkCheckedOutTo(Asset asset, String userName) {
		String owner = asset.getSingleValueForName(CHECKED_OUT_FIELD);
		if (owner == null) {
			return ASSET_NOT_CHECKED_OUT;
		}
		// The comparison ignores case: an asset checked out by "Alice" passes for "alice".
		return owner.equalsIgnoreCase(userName) ? null : ASSET_CHECKED_OUT;
	}

	/** Sets one field of the asset; a null value clears it. */
	public static void setField(String catalogId, String assetId, String field, String value) throws DamEspException {
		// A single-valued array is written; for a null value the map carries null, which clears
		// the field.
		ElasticSearchServer.updateAssetFields(catalogId, assetId,
				Collections.singletonMap(field, (value == null) ? null : new String[] { value }));
	}

	/** The asset's field values, all but the system fields; ItemNotFound when there is no such asset. */
	public static Map<String, String[]> getFieldValues(String catalogId, String assetId) throws DamEspException {
		Asset asset = ElasticSearchServer.getAssetByIdFilteredByGallery(catalogId, assetId, null, null);
		if (asset == null) {
			throw new DamEspException(FaultCode.ItemNotFound, "No item found for id: " + assetId);
		}
		return asset.getAttributes();
	}

	/**
	 * Records a version of the asset with the content version (the latest for null) and the
	 * asset's field values as they are now; returns its id.
	 */
	public static String addVersion(String catalogId, String assetId, String contentId, String userName, String comment) throws Exception {
		// Without a content id, the latest vault version at this moment is used; an asset with no
		// content makes getAssetVersions throw, and the exception propagates.
		if (contentId == null) {
			String[] contents = VaultFactory.create(catalogId).getAssetVersions(assetId);
			contentId = contents[contents.length - 1];
		}
		// The snapshot is stored as a JSON string, which getVersionFieldValues reads back with the
		// same mapper.
		String fields = mapper.writeValueAsString(getFieldValues(catalogId, assetId));
		// Database rows are keyed by the catalog's internal id, not by the catalog id given here.
		return new DB().addAssetVersion(Cache.getCachedCatalogInfo(catalogId).internalId, assetId, contentId, userName, comment, fields);
	}

	/**
	 * Version summaries from the database, looked up by the catalog's internal id in the same way
	 * as addVersion.
	 */
	public static List<AssetVersionSummary> getVersions(String catalogId, String assetId) throws DamEspException {
		return new DB().listAssetVersions(Cache.getCachedCatalogInfo(catalogId).internalId, assetId);
	}

	/** The field values recorded with the version; ItemNotFound when the asset has no such version. */
	public static Map<String, String[]> getVersionFieldValues(String catalogId, String assetId, String versionId) throws DamEspException {
		String json = new DB().getAssetVersionFieldValues(Cache.getCachedCatalogInfo(catalogId).internalId, assetId, versionId);
		// null means there is no row for this asset and version.
		if (json == null) {
			throw new DamEspException(FaultCode.ItemNotFound, "No version " + versionId + " of asset " + assetId);
		}
		try {
			// The TypeReference keeps the generic value type. A LinkedHashMap keeps the fields in
			// their JSON order.
			return mapper.readValue(json, new TypeReference<LinkedHashMap<String, String[]>>() {});
		} catch (IOException e) {
			throw new DamEspException(FaultCode.UnexpectedError, "Cannot read version " + versionId + " of asset " + assetId, e);
		}
	}

	/**
	 * A thumbnail of the content of the asset's version, made from the vault; ItemNotFound when
	 * the asset has no such version.
	 */
	public static byte[] getVersionThumbnail(String catalogId, String assetId, String versionId) throws DamEspException {
		// The version id must match exactly; the matching summary's content id names the vault
		// file.
		for (AssetVersionSummary v : getVersions(catalogId, assetId)) {
			if (v.getVersionId().equals(versionId)) {
				try {
					return ServerPreviewUtils.makeThumbnail(catalogId,
							VaultFactory.create(catalogId).getContentFile(assetId, v.getContentId()).getPath());
				} catch (DamEspException e) {
					throw e;
				} catch (Exception e) {
					throw new DamEspException(FaultCode.ImageGenerationError,
							"Cannot make the thumbnail of version " + versionId + " of asset " + assetId + ": " + e.getMessage(), e);
				}
			}
		}
		// Reached only when no summary has this version id.
		throw new DamEspException(FaultCode.ItemNotFound, "No version " + versionId + " of asset " + assetId);
	}
}
