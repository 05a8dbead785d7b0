/*
 * Finds and rewrites asset versions whose recorded content id disagrees with the content versions
 * the vault holds. getAssetVersionsWithCorrectContentVersions only computes: it pairs both lists
 * by time and returns replacement summaries. fixCatalog reads the catalog's versioned assets, asks
 * the vault for each one's contents and writes back only the returned differences.
 */
package dalveza.portfolio.server.util;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.vault.VaultFactory;
import dalveza.portfolio.server.vault.VaultFactory.ContentVersion;

import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Mends the versions of vault assets that point to the wrong version of their content. The
 * versions are taken in order, and so are the content versions, at most one per version: a version
 * takes the next content version when its file was written before the version was recorded, or
 * within LAG after; else it keeps the content of the version before it.
 */
public class FixContentVersions
{
	/**
	 * How much later than its version a content file may be written.
	 */
	private static final long LAG = 500;

	public static AssetVersionSummary makeAssetVersion(String versionId, String contentId, long timestamp)
	{
		AssetVersionSummary result = new AssetVersionSummary();
		result.setVersionId(versionId);
		result.setContentId(contentId);
		result.setTimestamp(timestamp);
		return result;
	}

	/**
	 * The versions whose content is not the one they should have, with the one they should have.
	 */
	public static List<AssetVersionSummary> getAssetVersionsWithCorrectContentVersions(List<AssetVersionSummary> versions,
			ContentVersion[] contentVersions)
	{
		List<AssetVersionSummary> sorted = new ArrayList<AssetVersionSummary>(versions);
		// Both lists are sorted numerically on their ids, which must therefore parse as long, so
		// "10" comes after "9"; the inputs are copied first and keep their order.
		sorted.sort(Comparator.comparingLong(v -> Long.parseLong(v.getVersionId())));
		ContentVersion[] contents = contentVersions.clone();
		Arrays.sort(contents, Comparator.comparingLong(c -> Long.parseLong(c.contentId)));

		List<AssetVersionSummary> result = new ArrayList<AssetVersionSummary>();
		// Index of the content version the current version should hold; -1 until one is reached,
		// and versions before that are not reported.
		int c = -1;
		for (AssetVersionSummary version : sorted)
		{
			// Example with LAG 500: versions 1, 2, 3 at 1000, 2000, 3000 hold 10, 10, 11; contents
			// 10 at 1100 and 11 at 1900. Version 1 takes 10 (1100 <= 1500); version 2 takes 11
			// (1900 <= 2500) but holds 10, so it is returned with 11; version 3 finds no more
			// contents, keeps 11 and matches.
			if (c + 1 < contents.length && contents[c + 1].timestamp <= version.getTimestamp() + LAG)
				c++;
			if (c >= 0 && !contents[c].contentId.equals(version.getContentId()))
				result.add(makeAssetVersion(version.getVersionId(), contents[c].contentId, version.getTimestamp()));
		}
		return result;
	}

	/**
	 * Mends the versions of every asset of the vault catalog that has versions. An asset whose
	 * contents the vault does not hold is left as it is.
	 */
	public static void fixCatalog(String catalogId) throws Exception
	{
		DB db = new DB();
		long internalId = Cache.getCachedCatalogInfo(catalogId).internalId;
		for (String assetId : db.listVersionedAssets(internalId))
		{
			ContentVersion[] contents;
			try
			{
				contents = VaultFactory.create(catalogId).getContentVersions(assetId);
			}
			catch (NoSuchFileException e)
			{
				continue;
			}
			for (AssetVersionSummary v : getAssetVersionsWithCorrectContentVersions(db.listAssetVersions(internalId, assetId), contents))
				db.setAssetVersionContent(internalId, assetId, v.getVersionId(), v.getContentId());
		}
	}
}
