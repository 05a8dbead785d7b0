/*
 * A mutable pair read by ElasticSearchServer.getAssets, which adds a sort clause only for a
 * non-empty field name and always orders ties by index order after it.
 */
package dalveza.portfolio.server.dto;

/**
 * How query results are sorted. A null or empty field name means no sorting; the order is
 * ascending unless set otherwise.
 */
public class SortOptions
{
	private String sortFieldName;
	/**
	 * Starts as true, so a caller that sets only the field name gets ascending order.
	 */
	private boolean sortOrderAscending = true;

	public String getSortFieldName()
	{
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName)
	{
		this.sortFieldName = sortFieldName;
	}

	public boolean isSortOrderAscending()
	{
		return sortOrderAscending;
	}

	public void setSortOrderAscending(boolean sortOrderAscending)
	{
		this.sortOrderAscending = sortOrderAscending;
	}
}
