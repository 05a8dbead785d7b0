/*
 * Turns an asset version diff into a plain map for the JSON layer. The map holds up to three
 * entries, keyed additions, deletions and modifications, and each entry is the diff's own map for
 * that kind of change.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.AssetVersionDiff;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.HashMap;
import java.util.Map;

public class AssetVersionDiffMapper implements JSONMapper<AssetVersionDiff, Map<String, Object>>
{
	@Override
	public Map<String, Object> map(AssetVersionDiff diff) throws Exception
	{
		String DIFF_KEY_ADDITIONS = "additions";
		String DIFF_KEY_DELETIONS = "deletions";
		String DIFF_KEY_MODIFICATIONS = "modifications";

		Map<String, Object> results = new HashMap<String, Object>();

		Map addedAttrs = diff.getAdditions();
		Map deletedAttrs = diff.getRemovals();
		Map updatedAttrs = diff.getModfications();

		// Empty groups are left out, so a diff with no changes at all maps to an empty result map.
		if (addedAttrs.size() > 0) {
			results.put(DIFF_KEY_ADDITIONS, addedAttrs);
		}
		if (deletedAttrs.size() > 0) {
			results.put(DIFF_KEY_DELETIONS, deletedAttrs);
		}
		if (updatedAttrs.size() > 0) {
			results.put(DIFF_KEY_MODIFICATIONS, updatedAttrs);
		}

		return results;
	}
}
