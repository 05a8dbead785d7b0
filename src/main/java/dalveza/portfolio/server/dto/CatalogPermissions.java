/*
 * Pairs a catalog id with the set of permissions enabled in that catalog; both are fixed at
 * construction, since there are no setters.
 */
package dalveza.portfolio.server.dto;

import java.util.Set;

/**
 * What the user may do in one catalog.
 */
public class CatalogPermissions
{
	private String catalogId;
	private Set<UserPermission> enabledPermissions;

	/**
	 * Neither argument is checked, so either may be null.
	 */
	public CatalogPermissions(String catalogId, Set<UserPermission> enabledPermissions)
	{
		this.catalogId = catalogId;
		this.enabledPermissions = enabledPermissions;
	}

	public String getCatalogId()
	{
		return catalogId;
	}

	public Set<UserPermission> getEnabledPermissions()
	{
		return enabledPermissions;
	}
}
