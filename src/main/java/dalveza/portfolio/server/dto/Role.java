/*
 * Carries a role's name as a plain bean; the static isRoleCustom separates the four built-in role
 * names in DamConstants from every other name.
 */
package dalveza.portfolio.server.dto;

import dalveza.portfolio.domain.DamConstants;

/**
 * A named set of catalog permissions.
 */
public class Role
{
	private String name;

	public Role()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * True for any role name other than the four built-in roles.
	 */
	public static boolean isRoleCustom(String name)
	{
		// The comparisons are exact and case-sensitive, so a name that differs only in case counts
		// as custom, and so does a null name.
		return !(DamConstants.ROLENAME_CATALOG_ADMIN.equals(name) || DamConstants.ROLENAME_PUBLISHER.equals(name)
				|| DamConstants.ROLENAME_EDITOR.equals(name) || DamConstants.ROLENAME_READER.equals(name));
	}
}
