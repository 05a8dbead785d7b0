/*
 * A plain bean that names a trigger's action by three strings, each read and written through its
 * own getter and setter with no checks.
 */
package dalveza.portfolio.server.dto;

/**
 * An action run when a server trigger fires: a task preset of a catalog, run as a job of its
 * owner over the assets the event concerns.
 */
public class Action
{
	private String catalogId;
	private String taskId;
	private String owner;

	/**
	 * Every field stays null until its setter runs.
	 */
	public Action()
	{
	}

	public String getCatalogId()
	{
		return catalogId;
	}

	public void setCatalogId(String catalogId)
	{
		this.catalogId = catalogId;
	}

	public String getTaskId()
	{
		return taskId;
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}
}
