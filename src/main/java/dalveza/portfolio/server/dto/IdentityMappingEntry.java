/*
 * Holds one boxed sourceType code that is null until set; the codes' meanings are not defined
 * here.
 */
package dalveza.portfolio.server.dto;

/**
 * One source of an identity mapping; sourceType is a code for the kind of directory entry.
 */
public class IdentityMappingEntry
{
	private Integer sourceType;

	public IdentityMappingEntry()
	{
	}

	public Integer getSourceType()
	{
		return sourceType;
	}

	public void setSourceType(Integer sourceType)
	{
		this.sourceType = sourceType;
	}
}
