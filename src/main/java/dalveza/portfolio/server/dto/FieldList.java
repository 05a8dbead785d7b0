package dalveza.portfolio.server.dto;

/**
 * A named layout of fields of a catalog.
 */
public class FieldList
{
	private String id;

	public FieldList()
	{
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}
}
