/*
 * Compares the field values of two versions of one asset. invoke checks the session and reads each
 * version's fields from the vault as a map from field name to value array. diff sorts every field
 * into the additions, removals or modifications of an AssetVersionDiff. A field whose values are
 * equal in both versions appears in none of the three maps.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.AssetVersionDiff;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * How the field values of one version of an asset (right) differ from those of another (left).
 */
public class GetDiff implements Invocable<AssetVersionDiff> {

	private String sessionId;
	private String catalogId;
	private String assetId;
	private String versionIdLeft;
	private String versionIdRight;

	public GetDiff(String sessionId, String catalogId, String assetId, String versionIdLeft, String versionIdRight) {
		this.sessionId = sessionId;
		this.catalogId = catalogId;
		this.assetId = assetId;
		this.versionIdLeft = versionIdLeft;
		this.versionIdRight = versionIdRight;
	}

	@Override
	public AssetVersionDiff invoke() throws DamEspException {
		ImplementationUtils.checkSessionId(sessionId, catalogId);
		return diff(VaultAssets.getVersionFieldValues(catalogId, assetId, versionIdLeft),
				VaultAssets.getVersionFieldValues(catalogId, assetId, versionIdRight));
	}

	/**
	 * Keyed by field name: the additions (fields only right has) as {"right": values}, the
	 * removals (fields only left has) as {"left": values}, and the modifications (fields whose
	 * values differ) as {"left": values, "right": values}.
	 */
	static AssetVersionDiff diff(Map<String, String[]> left, Map<String, String[]> right) {
		Map<String, Map> additions = new HashMap<String, Map>();
		Map<String, Map> removals = new HashMap<String, Map>();
		Map<String, Map> modifications = new HashMap<String, Map>();
		// The first pass, over the left fields, finds removals and modifications. Every change map
		// starts with "left", because both of those categories carry the left values.
		for (Map.Entry<String, String[]> e : left.entrySet()) {
			String[] rightValues = right.get(e.getKey());
			Map<String, Object> change = new HashMap<String, Object>();
			change.put("left", Arrays.asList(e.getValue()));
			if (rightValues == null) {
				removals.put(e.getKey(), change);
			} else if (!Arrays.equals(e.getValue(), rightValues)) {
				change.put("right", Arrays.asList(rightValues));
				modifications.put(e.getKey(), change);
			}
		}
		// The second pass adds only the fields that left lacks. For example, left {title} against
		// right {title, credit} gives one addition, credit.
		for (Map.Entry<String, String[]> e : right.entrySet()) {
			if (!left.containsKey(e.getKey())) {
				Map<String, Object> change = new HashMap<String, Object>();
				change.put("right", Arrays.asList(e.getValue()));
				additions.put(e.getKey(), change);
			}
		}
		AssetVersionDiff diff = new AssetVersionDiff();
		diff.setAdditions(additions);
		diff.setRemovals(removals);
		diff.setModifications(modifications);
		return diff;
	}
}
