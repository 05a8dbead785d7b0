/*
 * A bean holding only an event type's name; nothing here checks that the name belongs to a known
 * event.
 */
package dalveza.portfolio.server.dto;

/**
 * A server event that actions can be attached to, named by the event's type (for example
 * "ASSET_CATALOGED_EVENT").
 */
public class Trigger
{
	private String name;

	public Trigger()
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
}
