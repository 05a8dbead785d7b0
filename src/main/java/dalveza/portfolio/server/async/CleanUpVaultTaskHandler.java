/*
 * All the work happens once, in initialize. It collects the ids of the catalogs the DB lists, then
 * walks every vault VaultFactory knows. A vault whose name is not a catalog id is deleted whole.
 * Otherwise each asset the vault holds is looked up in Elasticsearch and deleted from the vault
 * when the lookup returns null. handleTask does nothing.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.server.vault.Vault;
import dalveza.portfolio.server.vault.VaultFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deletes from the vaults what no catalog needs any more: the vaults of catalogs that are gone,
 * and the contents of assets their catalog no longer has. It runs before the job's first asset;
 * the job has no catalog and no query.
 */
public class CleanUpVaultTaskHandler extends TaskHandler
{
	private static final Logger log = LoggerFactory.getLogger(CleanUpVaultTaskHandler.class);

	public CleanUpVaultTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.cleanUpVault;
	}

	@Override
	public void initialize() throws Exception
	{
		// A set gives a constant-time membership test for each vault name.
		Set<String> catalogs = new HashSet<String>();
		for (Catalog c : new DB().listCatalogs())
			catalogs.add(c.getCatalogId());
		for (String name : VaultFactory.listVaults())
		{
			if (!catalogs.contains(name))
			{
				log.info("deleting the vault of catalog " + name + ", which is gone");
				VaultFactory.deleteVault(name);
				continue;
			}
			// Vault names are compared with catalog ids, so a vault here belongs to a catalog that
			// still exists.
			Vault vault = VaultFactory.create(name);
			for (String assetId : vault.listAssets())
			{
				// Only the path field is requested. A null answer is taken as the asset being
				// gone, and its vault contents are deleted.
				if (ElasticSearchServer.getAssetByIdFilteredByGallery(name, assetId, null, Collections.singleton(ServerPreviewUtils.PATH_FIELD)) == null)
				{
					log.info("deleting the contents of asset " + assetId + " of catalog " + name + ", which is gone");
					vault.deleteAsset(assetId);
				}
			}
		}
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state)
	{
		// the vaults were cleaned up in initialize
	}
}
