/*
 * A bean naming one account, one catalog and one role by string. equals and hashCode use all three
 * fields, so it can serve as a set element or map key. Every field has a setter, so an instance
 * must not be changed while it is stored in a hashed collection, or it can no longer be found
 * there.
 */
package dalveza.portfolio.server.dto;

import java.util.Objects;

/**
 * A user's membership of a catalog and the role held there. Equal when account, catalog and role
 * are.
 */
public class UserCatalogInfo
{
	private String accountName;
	private String catalogName;
	private String roleName;

	public UserCatalogInfo()
	{
	}

	public String getAccountName()
	{
		return accountName;
	}

	public void setAccountName(String accountName)
	{
		this.accountName = accountName;
	}

	public String getCatalogName()
	{
		return catalogName;
	}

	public void setCatalogName(String catalogName)
	{
		this.catalogName = catalogName;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	@Override
	public boolean equals(Object that)
	{
		if ( this == that )
		{
			return true;
		}
		if ( !(that instanceof UserCatalogInfo) )
		{
			return false;
		}
		UserCatalogInfo other = (UserCatalogInfo) that;
		// The comparison is exact, so "Editor" and "editor" are different roles; two null fields
		// count as equal.
		return Objects.equals(accountName, other.accountName) && Objects.equals(catalogName, other.catalogName)
				&& Objects.equals(roleName, other.roleName);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(accountName, catalogName, roleName);
	}
}
