/*
 * Describes one edit to one field's values as a name, an action and two value arrays, and compares
 * edits by content through equals and hashCode, which read the same four members.
 */
package dalveza.portfolio.server.dto;

import java.util.Arrays;
import java.util.Objects;

/**
 * One change to the values of one field. existingValues are the values the action applies to
 * (replace, delete); newValues are the values it writes.
 */
public class FieldValuesChange
{
	private String fieldName;
	private FieldValuesChangeAction action;
	private String[] existingValues;
	private String[] newValues;

	public FieldValuesChange()
	{
	}

	/**
	 * Stores the arrays by reference, so later edits to the caller's arrays show in this object.
	 */
	public FieldValuesChange(String fieldName, FieldValuesChangeAction action, String[] existingValues,
			String[] newValues)
	{
		this.fieldName = fieldName;
		this.action = action;
		this.existingValues = existingValues;
		this.newValues = newValues;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}

	public FieldValuesChangeAction getAction()
	{
		return action;
	}

	public void setAction(FieldValuesChangeAction action)
	{
		this.action = action;
	}

	public String[] getExistingValues()
	{
		return existingValues;
	}

	public void setExistingValues(String[] existingValues)
	{
		this.existingValues = existingValues;
	}

	public String[] getNewValues()
	{
		return newValues;
	}

	public void setNewValues(String[] newValues)
	{
		this.newValues = newValues;
	}

	/**
	 * Value arrays compare by content; a null array equals only a null array.
	 */
	@Override
	public boolean equals(Object that)
	{
		if ( this == that )
		{
			return true;
		}
		if ( !(that instanceof FieldValuesChange) )
		{
			return false;
		}
		FieldValuesChange other = (FieldValuesChange) that;
		// Objects.equals lets field names be null, == suffices for enum actions, and Arrays.equals
		// is order-sensitive, so {a, b} and {b, a} differ.
		return Objects.equals(fieldName, other.fieldName) && action == other.action
				&& Arrays.equals(existingValues, other.existingValues) && Arrays.equals(newValues, other.newValues);
	}

	@Override
	public int hashCode()
	{
		// Hashing array contents keeps this in step with equals; changing an array's contents
		// after the object is placed in a hash set changes its hash.
		return Objects.hash(fieldName, action, Arrays.hashCode(existingValues), Arrays.hashCode(newValues));
	}
}
