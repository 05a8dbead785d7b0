/*
 * Mutable bean pairing a target group GUID with the directory entries mapped into it.
 */
package dalveza.portfolio.server.dto;

import java.util.Arrays;
import java.util.List;

/**
 * Maps entries of a directory service to a target group (a catalog, all catalogs or none).
 */
public class IdentityMapping
{
	private String targetGroupGuid;
	private IdentityMappingEntry[] entries;

	public IdentityMapping()
	{
	}

	public String getTargetGroupGuid()
	{
		return targetGroupGuid;
	}

	public void setTargetGroupGuid(String targetGroupGuid)
	{
		this.targetGroupGuid = targetGroupGuid;
	}

	public IdentityMappingEntry[] getEntries()
	{
		return entries;
	}

	public void setEntries(IdentityMappingEntry[] entries)
	{
		this.entries = entries;
	}

	/**
	 * The entries as a list, or null when there are none set.
	 */
	public List<IdentityMappingEntry> getEntriesAsList()
	{
		// Arrays.asList wraps the array without copying: set writes through to it, add and remove
		// throw UnsupportedOperationException, and an empty array gives an empty list.
		return (entries == null) ? null : Arrays.asList(entries);
	}
}
