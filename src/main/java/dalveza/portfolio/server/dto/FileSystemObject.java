/*
 * Set once by the constructor with no setters, so a name and type pair cannot change; either may
 * be null.
 */
package dalveza.portfolio.server.dto;

/**
 * A file or folder on the server, as the folder browser lists it.
 */
public class FileSystemObject
{
	public enum Type
	{
		file, directory, unknown
	}

	private String name;
	private Type type;

	public FileSystemObject(String name, Type type)
	{
		this.name = name;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public Type getType()
	{
		return type;
	}
}
