/*
 * Pairs a context name with a FieldList id, holding the id as text rather than the FieldList
 * itself; both are null until set.
 */
package dalveza.portfolio.server.dto;

/**
 * Which field list a user shows in a context (a view of the client) of a catalog.
 */
public class FieldListUsage
{
	private String context;
	private String fieldListId;

	public FieldListUsage()
	{
	}

	public String getContext()
	{
		return context;
	}

	public void setContext(String context)
	{
		this.context = context;
	}

	public String getFieldListId()
	{
		return fieldListId;
	}

	public void setFieldListId(String fieldListId)
	{
		this.fieldListId = fieldListId;
	}
}
