/*
 * Holds a sort field and a sort direction as a bean whose boolean accessors are named
 * getIsAscending and setIsAscending.
 */
package dalveza.portfolio.server.dto;

/**
 * How a user sees a catalog's assets: the sort field and direction.
 */
public class CatalogViewSettings
{
	private String sortField;
	/**
	 * Defaults to false, so a new instance is not ascending.
	 */
	private boolean isAscending;

	public CatalogViewSettings()
	{
	}

	public String getSortField()
	{
		return sortField;
	}

	public void setSortField(String sortField)
	{
		this.sortField = sortField;
	}

	public boolean getIsAscending()
	{
		return isAscending;
	}

	public void setIsAscending(boolean isAscending)
	{
		this.isAscending = isAscending;
	}
}
