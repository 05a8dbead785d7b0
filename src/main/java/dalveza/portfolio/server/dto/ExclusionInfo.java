/*
 * Mutable bean holding a catalog's path exclusion rules, an allow-all switch and the file type
 * list; both arrays are null and the switch false until set.
 */
package dalveza.portfolio.server.dto;

/**
 * Which files a catalog leaves out. Each path exclusion is an Attribute whose name is the rule
 * (e.g. "contains") and whose value is the text it matches. Unless allowAllFileTypes is set, only
 * the enabled file types are accepted.
 */
public class ExclusionInfo
{
	private Attribute[] pathExclusions;
	private boolean allowAllFileTypes;
	/**
	 * Arrays are stored and returned by reference, not copied, so editing a returned array changes
	 * this object.
	 */
	private FileType[] fileTypes;

	public ExclusionInfo()
	{
	}

	public Attribute[] getPathExclusions()
	{
		return pathExclusions;
	}

	public void setPathExclusions(Attribute[] pathExclusions)
	{
		this.pathExclusions = pathExclusions;
	}

	public boolean getAllowAllFileTypes()
	{
		return allowAllFileTypes;
	}

	public void setAllowAllFileTypes(boolean allowAllFileTypes)
	{
		this.allowAllFileTypes = allowAllFileTypes;
	}

	public FileType[] getFileTypes()
	{
		return fileTypes;
	}

	public void setFileTypes(FileType[] fileTypes)
	{
		this.fileTypes = fileTypes;
	}
}
