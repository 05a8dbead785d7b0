package dalveza.portfolio.server.dto;

/**
 * One entry of an asset's version history: the version and the content version it points to.
 */
public class AssetVersionSummary
{
	private String versionId;
	private String contentId;

	public AssetVersionSummary()
	{
	}

	public String getVersionId()
	{
		return versionId;
	}

	public void setVersionId(String versionId)
	{
		this.versionId = versionId;
	}

	public String getContentId()
	{
		return contentId;
	}

	public void setContentId(String contentId)
	{
		this.contentId = contentId;
	}
}
