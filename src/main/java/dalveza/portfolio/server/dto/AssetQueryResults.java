/*
 * Carries the outcome of an asset query: the matched assets in a list, a total count, a query
 * cache ID and optional clusters. The total stored by setTotalNumberOfAssets adds the counts of
 * the clusters held at that moment, so setClusters must come first for those counts to be
 * included. updateAsset, replaceAssets and replaceOrAddAsset find assets by ID and swap in the new
 * object, which then sits at the end of the list.
 */
package dalveza.portfolio.server.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

public class AssetQueryResults
{

	public AssetQueryResults()
	{
		super();
	}

	private int totalNumberOfAssets;
	/**
	 * Starts as an empty list; getAssets and addAsset still handle a null list.
	 */
	private Collection<Asset> assets = new ArrayList<Asset>();

	private String queryCacheId;
	
	private Cluster [] clusters;


	public int getTotalNumberOfAssets()
	{
		return totalNumberOfAssets;
	}

	public void setTotalNumberOfAssets(int totalNumberOfAssets)
	{
		// Example: with clusters of counts 3 and 4 already set, passing 10 stores 17; setting
		// clusters afterwards leaves the stored total unchanged.
		this.totalNumberOfAssets = totalNumberOfAssets + getTotalNumberOfClusteredAssets();
	}
	
	public int getTotalNumberOfClusteredAssets()
	{
		int totalClusteredAssets = 0;
		
		// A null clusters array contributes 0.
		if (clusters != null){
			for (Cluster c: clusters){
				totalClusteredAssets += c.getCount();
			}
		}
		return totalClusteredAssets;
		
	}

	public Asset[] getAssets()
	{
		// The list is not expected to be null; an empty array is returned if it is.
		if ( assets == null )
		{
			return new Asset[0];
		}
		// Returns a fresh array, so changing it leaves the list unchanged.
		return assets.toArray(new Asset[0]);
	}

	public void setAssets(Asset[] assets)
	{

		// A non-empty list is replaced, so the passed assets replace the old ones rather than
		// extend them; an empty list is reused as is.
		if ( this.assets != null && !this.assets.isEmpty() )
		{
			this.assets = new ArrayList<Asset>();
		}
		for (Asset asset : assets)
		{
			addAsset(asset);
		}

	}

	@XmlElement(nillable = true, required = true)
	public String getQueryCacheId()
	{
		return queryCacheId;
	}

	public void setQueryCacheId(String qid)
	{
		this.queryCacheId = qid;
	}

	public void addAsset(Asset asset)
	{
		if ( this.assets == null )
		{
			this.assets = new ArrayList<Asset>();
		}
		this.assets.add(asset);
	}

	/**
	 * @param assetId
	 * @param updatedAsset
	 */
	public void updateAsset(String assetId, Asset updatedAsset) throws Exception
	{
		// The method returns straight after removing, so the loop never advances after the list
		// changes; the updated asset ends up last in the list.
		for (Asset asset : this.assets)
		{
			if ( asset.getAssetId().equals(assetId) )
			{
				this.assets.remove(asset);
				this.assets.add(updatedAsset);
				return;
			}
		}

		// Also reached when the list is empty.
		throw new Exception("Could not update asset: assetId not found.");
	}

	public void replaceAssets(List<Asset> latestInterimAssetsById)
	{
		// IDs absent from the current list are ignored; for example, interim assets A' and Z'
		// against a list of A, B replace A, skip Z' and leave B, A'.
		Map<String, Asset> assetIdMap = getStringAssetMap();

		for (Asset interimAsset : latestInterimAssetsById)
		{
			Asset origAsset = assetIdMap.get(interimAsset.getAssetId());
			if ( null != origAsset )
			{
				assets.remove(origAsset);
				assets.add(interimAsset);
			}
		}

	}

	private Map<String, Asset> getStringAssetMap()
	{
		// When two assets share an ID, the later one in the list wins the map entry.
		Map<String, Asset> assetIdMap = new HashMap<String, Asset>();

		for (Asset asset : this.assets)
		{
			assetIdMap.put(asset.getAssetId(), asset);
		}
		return assetIdMap;
	}
	
	public void replaceOrAddAsset(Asset asset)
	{
		Map<String, Asset> assetIdMap = getStringAssetMap();
		Asset origAsset = assetIdMap.get(asset.getAssetId());
		
		// Either branch appends the asset; a match is first removed, so the old object for that ID
		// is dropped rather than kept beside the new one.
		if ( null != origAsset ){
			assets.remove(origAsset);
			assets.add(asset);
		}else{
			assets.add(asset);
		}
	}

	/**
	 * Returns the stored array itself, unlike getAssets, so edits to it change the totals computed
	 * later.
	 */
	public Cluster[] getClusters() {
		return clusters;
	}

	public void setClusters(Cluster[] value) {
		this.clusters = value;
	}

}
