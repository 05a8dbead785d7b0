/*
 * Mutable bean of a titled extension group; title and extensions are null and enabled is false
 * until set, so a new FileType starts disabled, and the extensions array is held by reference.
 */
package dalveza.portfolio.server.dto;

/**
 * A named group of file extensions that a catalog accepts when enabled.
 */
public class FileType
{
	private String title;
	private String[] extensions;
	private boolean enabled;

	public FileType()
	{
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String[] getExtensions()
	{
		return extensions;
	}

	public void setExtensions(String[] extensions)
	{
		this.extensions = extensions;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
