/*
 * Pairs an asset id with a map from field name to value array, and getSingleValueForName reduces
 * that map to one value per field.
 */
package dalveza.portfolio.server.dto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An asset as a query returns it: its id and its field values, keyed by field name. A field may
 * hold several values.
 */
public class Asset
{
	private String assetId;
	/**
	 * A LinkedHashMap keeps fields in insertion order, so iteration follows the order in which
	 * they were added.
	 */
	private Map<String, String[]> attributes = new LinkedHashMap<String, String[]>();

	public Asset()
	{
	}

	public String getAssetId()
	{
		return assetId;
	}

	public void setAssetId(String assetId)
	{
		this.assetId = assetId;
	}

	public Map<String, String[]> getAttributes()
	{
		return attributes;
	}

	public void setAttributes(Map<String, String[]> attributes)
	{
		this.attributes = attributes;
	}

	/**
	 * The first value of the named field, or null when the asset has no value for it.
	 */
	public String getSingleValueForName(String fieldName)
	{
		String[] values = (attributes == null) ? null : attributes.get(fieldName);
		// An empty array counts as no value, so values[0] is only read when at least one element
		// exists.
		if ( values == null || values.length == 0 )
		{
			return null;
		}
		return values[0];
	}
}
