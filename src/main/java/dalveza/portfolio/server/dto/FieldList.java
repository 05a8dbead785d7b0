/*
 * Mutable bean for a named field layout; fields keeps system names in the list's order, and the
 * owner and shared flag decide who sees it.
 */
package dalveza.portfolio.server.dto;

/**
 * A named layout of fields of a catalog: the system names of its fields, in order. A shared list
 * is seen by every member of the catalog, any other only by its owner.
 */
public class FieldList
{
	private String id;
	private String name;
	private String[] fields;
	private String owner;
	/**
	 * False by default, so a new list is seen only by its owner until setShared(true) is called.
	 */
	private boolean shared;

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

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String[] getFields()
	{
		return fields;
	}

	public void setFields(String[] fields)
	{
		this.fields = fields;
	}

	/**
	 * The user name of the list's owner.
	 */
	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public boolean isShared()
	{
		return shared;
	}

	public void setShared(boolean shared)
	{
		this.shared = shared;
	}
}
