/*
 * Mutable bean describing one directory service connection: service type, host and port, the login
 * and credential used to bind, the default search base, and refresh settings. Every field starts
 * null and is filled through setters; nothing here validates or combines them.
 */
package dalveza.portfolio.server.dto;

/**
 * A directory (LDAP) service the server takes users from.
 */
public class DirectoryServiceDescription
{
	private String uuid;
	private String serviceType;
	private String hostname;
	/**
	 * Held as text, so nothing here checks that it is numeric or a valid port number.
	 */
	private String port;
	private String loginDN;
	private String credential;
	private String defaultSearchBase;
	/**
	 * Boxed, so an unset value stays null rather than zero.
	 */
	private Integer updateInterval;
	private Boolean autoUpdate;

	public DirectoryServiceDescription()
	{
	}

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getServiceType()
	{
		return serviceType;
	}

	public void setServiceType(String serviceType)
	{
		this.serviceType = serviceType;
	}

	public String getHostname()
	{
		return hostname;
	}

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public String getPort()
	{
		return port;
	}

	public void setPort(String port)
	{
		this.port = port;
	}

	public String getLoginDN()
	{
		return loginDN;
	}

	public void setLoginDN(String loginDN)
	{
		this.loginDN = loginDN;
	}

	public String getCredential()
	{
		return credential;
	}

	public void setCredential(String credential)
	{
		this.credential = credential;
	}

	public String getDefaultSearchBase()
	{
		return defaultSearchBase;
	}

	public void setDefaultSearchBase(String defaultSearchBase)
	{
		this.defaultSearchBase = defaultSearchBase;
	}

	public Integer getUpdateInterval()
	{
		return updateInterval;
	}

	public void setUpdateInterval(Integer updateInterval)
	{
		this.updateInterval = updateInterval;
	}

	/**
	 * Returns the boxed value, which is null until set; unboxing that null into a boolean throws
	 * NullPointerException.
	 */
	public Boolean isAutoUpdate()
	{
		return autoUpdate;
	}

	public void setAutoUpdate(Boolean autoUpdate)
	{
		this.autoUpdate = autoUpdate;
	}
}
