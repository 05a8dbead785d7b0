/*
 * Describes one server script offered to clients: the two names set at construction identify it,
 * and three mutable flags describe how it runs. equals and hashCode use only the two names, so
 * scripts that differ only in their flags count as one in a HashSet or as map keys.
 */
package dalveza.portfolio.server.dto;

import java.util.Objects;

/**
 * A server script as offered to clients. Equal when display name and file name are.
 */
public class ServerScript
{
	private String displayName;
	private String filename;
	private boolean hasDownloadResult;
	private boolean processCurrentOrganizer;
	private boolean processNoAssets;

	/**
	 * The names have no setters, so a script's equality and hash code stay fixed while it sits in
	 * a set or map.
	 */
	public ServerScript(String displayName, String filename)
	{
		this.displayName = displayName;
		this.filename = filename;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getFilename()
	{
		return filename;
	}

	public boolean getHasDownloadResult()
	{
		return hasDownloadResult;
	}

	public void setHasDownloadResult(boolean hasDownloadResult)
	{
		this.hasDownloadResult = hasDownloadResult;
	}

	public boolean getProcessCurrentOrganizer()
	{
		return processCurrentOrganizer;
	}

	public void setProcessCurrentOrganizer(boolean processCurrentOrganizer)
	{
		this.processCurrentOrganizer = processCurrentOrganizer;
	}

	public boolean getProcessNoAssets()
	{
		return processNoAssets;
	}

	public void setProcessNoAssets(boolean processNoAssets)
	{
		this.processNoAssets = processNoAssets;
	}

	@Override
	public boolean equals(Object that)
	{
		if ( this == that )
		{
			return true;
		}
		// instanceof also accepts subclasses, and it returns false for null, so equals(null) is
		// false without a separate check.
		if ( !(that instanceof ServerScript) )
		{
			return false;
		}
		ServerScript other = (ServerScript) that;
		// Objects.equals allows either name to be null, and two null names count as equal; the
		// three flags play no part.
		return Objects.equals(displayName, other.displayName) && Objects.equals(filename, other.filename);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(displayName, filename);
	}
}
