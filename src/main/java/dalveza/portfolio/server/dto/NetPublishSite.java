/*
 * Mutable bean of a site's id, name and a string property map that starts as an empty HashMap;
 * getBooleanProperty reads the map as flags.
 */
package dalveza.portfolio.server.dto;

import java.util.HashMap;
import java.util.Map;

/**
 * A published web site. Its settings are string properties (accessType, siteExpirationDate,
 * allowDownloads, ...); boolean ones hold "true" or "false".
 */
public class NetPublishSite
{
	private String siteId;
	private String siteName;
	private Map<String, String> siteProperties = new HashMap<String, String>();

	public NetPublishSite()
	{
	}

	public String getSiteId()
	{
		return siteId;
	}

	public void setSiteId(String siteId)
	{
		this.siteId = siteId;
	}

	public String getSiteName()
	{
		return siteName;
	}

	public void setSiteName(String siteName)
	{
		this.siteName = siteName;
	}

	public Map<String, String> getSiteProperties()
	{
		return siteProperties;
	}

	public void setSiteProperties(Map<String, String> siteProperties)
	{
		this.siteProperties = siteProperties;
	}

	/**
	 * True only when the property is "true" (any case); a missing property is false.
	 */
	public boolean getBooleanProperty(String name)
	{
		// Guards a null map; Boolean.parseBoolean returns false for null and any text but true, so
		// yes or 1 give false while TRUE gives true.
		return siteProperties != null && Boolean.parseBoolean(siteProperties.get(name));
	}
}
