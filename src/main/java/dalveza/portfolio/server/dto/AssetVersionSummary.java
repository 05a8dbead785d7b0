/*
 * A bean that holds one version-history entry as five independent fields, each stored unchanged by
 * its setter and read back by its getter.
 */
package dalveza.portfolio.server.dto;

/**
 * One entry of an asset's version history: the version, the content version it points to, when
 * (milliseconds since 1970) and by whom it was made, and its comment.
 */
public class AssetVersionSummary
{
	private String versionId;
	private String contentId;
	/**
	 * Stays 0 until setTimestamp runs; a value of 60000 would mean one minute after the start of
	 * 1970.
	 */
	private long timestamp;
	private String user;
	private String comment;

	/**
	 * Every String field stays null until its setter runs.
	 */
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

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}
}
