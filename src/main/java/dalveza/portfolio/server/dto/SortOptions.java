package dalveza.portfolio.server.dto;

/**
 * How query results are sorted. A null or empty field name means no sorting.
 */
public class SortOptions
{
	private String sortFieldName;

	public String getSortFieldName()
	{
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName)
	{
		this.sortFieldName = sortFieldName;
	}
}
