package dalveza.portfolio.server.util;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.FieldValuesChangeAction;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.DateUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks of the DTOs that clients send.
 */
public class DtoUtils
{
	/**
	 * Whether the change fits the field: what each action needs of the existing and new values, and
	 * that every new value is a valid value of the field. InvalidParameters when it does not.
	 */
	public static void validateFieldValuesChange(FieldValuesChange change, FieldDefinition fd) throws DamEspException
	{
		FieldValuesChangeAction action = change.getAction();
		String[] existing = change.getExistingValues();
		String[] values = change.getNewValues();
		String field = fd.getSystemName();
		if ( action == null )
		{
			throw invalid("no action given for field " + field);
		}
		switch (action)
		{
		case add:
			if ( !fd.isMultivalued() )
			{
				throw invalid("add is only valid on multivalued fields, not on " + field);
			}
			requireValues(values, "new", action);
			break;
		case replaceAllValues:
			requireValues(values, "new", action);
			if ( !fd.isMultivalued() && values.length != 1 )
			{
				throw invalid(action + " needs exactly one new value for the single valued field " + field);
			}
			break;
		case replace:
			requireValues(existing, "existing", action);
			if ( values == null )
			{
				throw invalid(action + " needs new values");
			}
			if ( !fd.isMultivalued() && values.length > 1 )
			{
				throw invalid(action + " takes at most one new value for the single valued field " + field);
			}
			break;
		case append:
			if ( fd.isMultivalued() || (fd.getType() != 0 && fd.getType() != 5) )
			{
				throw invalid("append is only valid on single valued text fields, not on " + field);
			}
			requireValues(values, "new", action);
			break;
		case delete:
			requireValues(existing, "existing", action);
			break;
		case deleteAllValues:
			break;
		}
		if ( values != null )
		{
			for (String value : values)
			{
				checkValueForPredefinedValues(fd, FieldDefinition.normalizeAndValidateValue(fd, value));
			}
		}
	}

	/**
	 * When the field takes predefined values only, the value must be one of them: text without
	 * regard to case, numbers by value, date-times as the same instant (or the same day for fields
	 * that show no time). InvalidParameters otherwise.
	 */
	public static void checkValueForPredefinedValues(FieldDefinition fd, String value) throws DamEspException
	{
		if ( !fd.getUsePredefinedOnly() )
		{
			return;
		}
		List<String> allowed = new ArrayList<String>();
		if ( fd.getPredefinedValues() != null )
		{
			allowed.addAll(fd.getPredefinedValues());
		}
		allowed.addAll(fd.getAllValueStringsForNestedPredefinedValues());
		for (String predefined : allowed)
		{
			if ( sameValue(fd, predefined, value) )
			{
				return;
			}
		}
		throw invalid("'" + value + "' is not one of the predefined values of field " + fd.getSystemName());
	}

	private static boolean sameValue(FieldDefinition fd, String predefined, String value)
	{
		try
		{
			switch (fd.getType())
			{
			case 1:
			case 2:
				return new BigDecimal(predefined.trim()).compareTo(new BigDecimal(value.trim())) == 0;
			case 3:
				if ( fd.isShowTime() )
				{
					return DateUtils.stringToDate2(predefined).equals(DateUtils.stringToDate2(value));
				}
				SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
				return day.format(DateUtils.stringToDate2(predefined)).equals(day.format(DateUtils.stringToDate2(value)));
			default:
				return predefined.equalsIgnoreCase(value);
			}
		}
		catch (IllegalArgumentException e)
		{
			// a predefined value that is not of the field's type matches as text
			return predefined.equalsIgnoreCase(value);
		}
	}

	private static void requireValues(String[] values, String which, FieldValuesChangeAction action) throws DamEspException
	{
		if ( values == null || values.length == 0 )
		{
			throw invalid(action + " needs at least one " + which + " value");
		}
	}

	private static DamEspException invalid(String message)
	{
		return new DamEspException(FaultCode.InvalidParameters, message);
	}
}
