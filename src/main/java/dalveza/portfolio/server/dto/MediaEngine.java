/*
 * Holds one address string, null until set; nothing here parses or checks its form.
 */
package dalveza.portfolio.server.dto;

/**
 * A media engine registered with the server.
 */
public class MediaEngine
{
	private String address;

	public MediaEngine()
	{
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}
}
