/*
 * Describes one catalog field and holds the rules for storing its values. Setters fill a
 * definition; its value lists start empty, and the static helpers map a type code to a value
 * column and turn raw input into stored text, both keyed on the same code numbering. equals and
 * hashCode use only systemName, so a definition used as a map key must keep that name unchanged.
 */
package dalveza.portfolio.server.dto;

import dalveza.esp.util.ISO8601;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The definition of one catalog field. type is the field's data type code: 0 String, 1 Number,
 * 2 Decimal, 3 DateTime, 4 URL, 5 TextBlock, 6 Picture, 7 Boolean; other codes are not searchable.
 * Two definitions are equal when their system names are.
 */
public class FieldDefinition
{
	private String systemName;
	private String internalName;
	private int type;
	private boolean searchable;
	private boolean sortable;
	private boolean multivalued;
	private boolean showTime;
	private boolean hierarchical;
	private boolean hasPredefinedValues;
	private boolean usePredefinedOnly;
	/**
	 * The three lists start empty rather than null, but their setters accept null; addValueStrings
	 * tolerates a null nested list.
	 */
	private List<String> predefinedValues = new ArrayList<String>();
	private List<NestedValue> nestedPredefinedValues = new ArrayList<NestedValue>();
	private List<String> defaultValues = new ArrayList<String>();
	private Map<String, String> localizedNames;
	private long catalogInternalId;

	public FieldDefinition()
	{
	}

	public String getSystemName()
	{
		return systemName;
	}

	public void setSystemName(String systemName)
	{
		this.systemName = systemName;
	}

	public String getInternalName()
	{
		return internalName;
	}

	public void setInternalName(String internalName)
	{
		this.internalName = internalName;
	}

	/**
	 * The internal id of the catalog whose field this is; its predefined and default values are
	 * that catalog's.
	 */
	public long getCatalogInternalId()
	{
		return catalogInternalId;
	}

	public void setCatalogInternalId(long catalogInternalId)
	{
		this.catalogInternalId = catalogInternalId;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isSearchable()
	{
		return searchable;
	}

	public void setSearchable(boolean searchable)
	{
		this.searchable = searchable;
	}

	public boolean isSortable()
	{
		return sortable;
	}

	public void setSortable(boolean sortable)
	{
		this.sortable = sortable;
	}

	public boolean isMultivalued()
	{
		return multivalued;
	}

	public void setMultivalued(boolean multivalued)
	{
		this.multivalued = multivalued;
	}

	/**
	 * For DateTime fields: whether values carry a time of day, not just a date.
	 */
	public boolean isShowTime()
	{
		return showTime;
	}

	public void setShowTime(boolean showTime)
	{
		this.showTime = showTime;
	}

	public boolean isHierarchical()
	{
		return hierarchical;
	}

	public void setHierarchical(boolean hierarchical)
	{
		this.hierarchical = hierarchical;
	}

	public boolean getHasPredefinedValues()
	{
		return hasPredefinedValues;
	}

	public void setHasPredefinedValues(boolean hasPredefinedValues)
	{
		this.hasPredefinedValues = hasPredefinedValues;
	}

	/**
	 * When true, only the predefined values are accepted as field values.
	 */
	public boolean getUsePredefinedOnly()
	{
		return usePredefinedOnly;
	}

	public void setUsePredefinedOnly(boolean usePredefinedOnly)
	{
		this.usePredefinedOnly = usePredefinedOnly;
	}

	/**
	 * Returns the live list, not a copy; changes made through it change this definition.
	 */
	public List<String> getPredefinedValues()
	{
		return predefinedValues;
	}

	public void setPredefinedValues(List<String> predefinedValues)
	{
		this.predefinedValues = predefinedValues;
	}

	/**
	 * The predefined values of a hierarchical field, as trees.
	 */
	public List<NestedValue> getNestedPredefinedValues()
	{
		return nestedPredefinedValues;
	}

	public void setNestedPredefinedValues(List<NestedValue> nestedPredefinedValues)
	{
		this.nestedPredefinedValues = nestedPredefinedValues;
	}

	/**
	 * Every value in the nested predefined values, parents before their children.
	 */
	public List<String> getAllValueStringsForNestedPredefinedValues()
	{
		// Depth-first, pre-order walk into a new list: for A with children B (which has child C)
		// and D, the result is A, B, C, D; null lists at any level are skipped.
		List<String> result = new ArrayList<String>();
		addValueStrings(nestedPredefinedValues, result);
		return result;
	}

	private static void addValueStrings(List<NestedValue> values, List<String> result)
	{
		if ( values == null )
		{
			return;
		}
		for (NestedValue nv : values)
		{
			result.add(nv.getValue());
			addValueStrings(nv.getChildren(), result);
		}
	}

	public List<String> getDefaultValues()
	{
		return defaultValues;
	}

	public void setDefaultValues(List<String> defaultValues)
	{
		this.defaultValues = defaultValues;
	}

	/**
	 * The field's name by locale (e.g. de_DE), for system fields; null for others.
	 */
	public Map<String, String> getLocalizedNames()
	{
		return localizedNames;
	}

	public void setLocalizedNames(Map<String, String> localizedNames)
	{
		this.localizedNames = localizedNames;
	}

	/**
	 * The value column for a data type code, or null when fields of that type cannot be used
	 * that way. Text blocks can be searched but not sorted; pictures and unknown types neither.
	 */
	public static String datatypeToColumn(int type, boolean forSearch)
	{
		// Types 0 and 4 share string_value. Example: datatypeToColumn(5, true) gives text_value
		// but datatypeToColumn(5, false) gives null, and code 6 falls to default and gives null
		// either way.
		switch (type)
		{
		case 0:
		case 4:
			return "string_value";
		case 1:
			return "number_value";
		case 2:
			return "decimal_value";
		case 3:
			return "date_value";
		case 5:
			return forSearch ? "text_value" : null;
		case 7:
			return "boolean_value";
		default:
			return null;
		}
	}

	/**
	 * The value as it is stored in the field: trimmed, a whole number for Number, a number for
	 * Decimal, an ISO 8601 date for DateTime, true or false for Boolean. Throws for an empty value
	 * or one the field's type cannot hold. A null definition only trims.
	 */
	public static String normalizeAndValidateValue(FieldDefinition fieldDef, String value) throws Exception
	{
		// A null value is treated as empty, so it fails the same check with the message empty
		// value.
		String result = (value == null) ? "" : value.trim();
		if ( result.isEmpty() )
		{
			throw new IllegalArgumentException("empty value");
		}
		// A null definition reads as type 0, which the switch leaves to default, so only the trim
		// and the empty check apply.
		switch (fieldDef == null ? 0 : fieldDef.getType())
		{
		case 1:
			// parseLong rejects fractions and values outside the long range with
			// NumberFormatException; re-formatting drops a plus sign and leading zeros, so +007
			// becomes 7.
			result = String.valueOf(Long.parseLong(result));
			break;
		case 2:
			// Only validates: the trimmed text is kept, so 1.50 stays 1.50, and forms parseDouble
			// accepts, such as 1e3, pass unchanged.
			Double.parseDouble(result);
			break;
		case 3:
			// The parsed date is discarded and the trimmed text returned, so a value is rejected
			// only when this call throws.
			ISO8601.stringToDate(result);
			break;
		case 7:
			// Compared case-insensitively after trimming, so " TRUE " becomes true; the message
			// quotes the original, untrimmed value.
			if ( !result.equalsIgnoreCase("true") && !result.equalsIgnoreCase("false") )
			{
				throw new IllegalArgumentException("not a boolean: " + value);
			}
			result = result.toLowerCase();
			break;
		// String, URL, TextBlock, Picture and unknown codes keep the trimmed text without further
		// checks.
		default:
			break;
		}
		return result;
	}

	@Override
	public boolean equals(Object that)
	{
		// Like Catalog: a definition with a null system name equals only itself.
		if ( this == that )
		{
			return true;
		}
		if ( systemName == null || !(that instanceof FieldDefinition) )
		{
			return false;
		}
		return systemName.equals(((FieldDefinition) that).systemName);
	}

	@Override
	public int hashCode()
	{
		// Matches equals: equal system names give equal hashes, and a null name hashes to 0.
		return (systemName == null) ? 0 : systemName.hashCode();
	}
}
