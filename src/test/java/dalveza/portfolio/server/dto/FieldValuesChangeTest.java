/*
 * Exercises DtoUtils.validateFieldValuesChange against field definitions built once in a static
 * block. These cover single-valued string, number and decimal fields, multivalued strings with and
 * without predefined values, and date and date-time fields limited to predefined values. Each case
 * builds a fresh FieldValuesChange with a field name, an action and optional existing or new
 * values. It then goes through one helper that treats any thrown exception as rejection.
 * testValidate lists changes that must be accepted, and testValidateFailure lists those that must
 * be rejected.
 */
package dalveza.portfolio.server.dto;

import dalveza.portfolio.server.util.DtoUtils;

import java.util.ArrayList;

import junit.framework.TestCase;

public class FieldValuesChangeTest extends TestCase
{
	/**
	 * Definitions are static and shared by both test methods, which only read their system names,
	 * so the static block's setup holds for every case.
	 */
	static FieldDefinition fd_string = new FieldDefinition();
	static FieldDefinition fd_number = new FieldDefinition();
	static FieldDefinition fd_decimal = new FieldDefinition();
	static FieldDefinition fd_string_multi = new FieldDefinition();
	static FieldDefinition fd_string_multi_predef = new FieldDefinition();
	static FieldDefinition fd_string_multi_predefonly = new FieldDefinition();
	static FieldDefinition fd_datetime_predefonly = new FieldDefinition();
	static FieldDefinition fd_date_predefonly = new FieldDefinition();
	
	static
	{
		fd_datetime_predefonly.setSystemName("fd_datetime_predefonly");
		fd_datetime_predefonly.setType(3);
		fd_datetime_predefonly.setShowTime(true);
		fd_datetime_predefonly.setUsePredefinedOnly(true);
		// Both predefined instants carry a -08 offset; the date-time cases in testValidate compare
		// values written in other zones against them.
		ArrayList<String> predefs = new ArrayList<String>();
		predefs.add("2001-01-01T01:01:01-08");
		predefs.add("2002-02-02T02:02:02-08");
		fd_datetime_predefonly.setPredefinedValues(predefs);
		
		fd_date_predefonly.setSystemName("fd_date_predefonly");
		fd_date_predefonly.setType(3);
		fd_date_predefonly.setShowTime(false);
		fd_date_predefonly.setUsePredefinedOnly(true);
		// The date-only field receives the same list object as the date-time field, so both
		// restrict to these two instants.
		fd_date_predefonly.setPredefinedValues(predefs);
		
		fd_string.setSystemName("fd_string");
		fd_string.setType(0);
		
		fd_number.setSystemName("fd_number");
		fd_number.setType(1);
		
		fd_decimal.setSystemName("fd_decimal");
		fd_decimal.setType(2);
		
		fd_string_multi.setSystemName("fd_string_multi");
		fd_string_multi.setType(0);
		fd_string_multi.setMultivalued(true);
		
		fd_string_multi_predef.setSystemName("fd_string_multi_predef");
		fd_string_multi_predef.setType(0);
		fd_string_multi_predef.setMultivalued(true);
		// predefs is pointed at a new list rather than cleared, so the list already handed to the
		// two date fields keeps its two entries.
		predefs = new ArrayList<String>();
		predefs.add("cat");
		predefs.add("dog");
		predefs.add("Mouse");
		fd_string_multi_predef.setPredefinedValues(predefs);
	
		fd_string_multi_predefonly.setSystemName("fd_string_multi_predefonly");
		fd_string_multi_predefonly.setType(0);
		fd_string_multi_predefonly.setMultivalued(true);
		predefs = new ArrayList<String>();
		predefs.add("cat");
		predefs.add("dog");
		predefs.add("Mouse");
		fd_string_multi_predefonly.setPredefinedValues(predefs);
		// Unlike fd_string_multi_predef, this field accepts only its predefined values, so adding
		// bird passes on the former and fails on this one.
		fd_string_multi_predefonly.setUsePredefinedOnly(true);
	}
	
	/**
	 * assertTrue(msg, false) throws a JUnit Error, not an Exception, so an unexpected success
	 * escapes the catch below and fails the test instead of being swallowed.
	 */
	private void testChangeValidate(FieldValuesChange change, FieldDefinition fd, String msg, boolean shouldSucceed)
	{
		try
		{
			DtoUtils.validateFieldValuesChange(change, fd);
			if (!shouldSucceed)
			{
				assertTrue(msg, false);
			}
		}
		catch (Exception e)
		{
			// Any exception, checked or unchecked, counts as rejection, so a NullPointerException
			// from a missing value list looks the same as a deliberate validation error.
			if (shouldSucceed)
			{
				assertTrue(msg, false);
			}
		}

	}

	private void testChangeValidate(FieldValuesChange change, FieldDefinition fd, String msg)
	{
		testChangeValidate(change, fd, msg, true);
	}

	private void testChangeValidateFailure(FieldValuesChange change, FieldDefinition fd, String msg)
	{
		testChangeValidate(change, fd, msg, false);
	}

	public void testValidate()
	{
		// replaceAllValues with exactly one new value is the accepted form for a single-valued
		// field; the failure cases show that zero or two values are rejected.
		FieldValuesChange change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		change.setNewValues(new String[] { "horse" });
		testChangeValidate(change, fd_string, "failed validating replace-all-values for single valued string field");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.delete);
		// The validator is handed only the change and the definition, not the stored values, so
		// yada need not actually be present for delete to be accepted.
		change.setExistingValues(new String[] { "yada" });
		testChangeValidate(change, fd_string, "failed validating delete for single valued string field");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		// deleteAllValues is expected to pass with neither existing nor new values set.
		change.setAction(FieldValuesChangeAction.deleteAllValues);
		testChangeValidate(change, fd_string, "failed validating delete-all-values for single valued string field");

		change = new FieldValuesChange();
		change.setFieldName(fd_number.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		change.setNewValues(new String[] { "73" });
		testChangeValidate(change, fd_number, "failed validating replace-all-values for single valued number field");

		change = new FieldValuesChange();
		change.setFieldName(fd_number.getSystemName());
		change.setAction(FieldValuesChangeAction.delete);
		change.setExistingValues(new String[] { "73" });
		testChangeValidate(change, fd_number, "failed validating delete for single valued number field");

		change = new FieldValuesChange();
		change.setFieldName(fd_number.getSystemName());
		change.setAction(FieldValuesChangeAction.deleteAllValues);
		testChangeValidate(change, fd_number, "failed validating delete-all-values for single valued number field");

		change = new FieldValuesChange();
		change.setFieldName(fd_decimal.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		change.setNewValues(new String[] { "54.321" });
		testChangeValidate(change, fd_decimal, "failed validating replace-all-values for single valued decimal field");

		change = new FieldValuesChange();
		change.setFieldName(fd_decimal.getSystemName());
		change.setAction(FieldValuesChangeAction.delete);
		// An integer literal as the existing value is expected to pass for a decimal field.
		change.setExistingValues(new String[] { "73" });
		testChangeValidate(change, fd_decimal, "failed validating delete for single valued decimal field");

		change = new FieldValuesChange();
		change.setFieldName(fd_decimal.getSystemName());
		change.setAction(FieldValuesChangeAction.deleteAllValues);
		testChangeValidate(change, fd_decimal, "failed validating delete-all-values for single valued decimal field");

		change = new FieldValuesChange();
		change.setFieldName(fd_string_multi.getSystemName());
		change.setAction(FieldValuesChangeAction.add);
		// On a multivalued field, add may carry several values at once.
		change.setNewValues(new String[] { "cat", "dog" });
		testChangeValidate(change, fd_string_multi, "failed validating add for multivalued string field");

		change = new FieldValuesChange();
		change.setFieldName(fd_string_multi_predef.getSystemName());
		change.setAction(FieldValuesChangeAction.add);
		// bird is not among the predefined values, but usePredefinedOnly is unset, so the list
		// does not restrict input.
		change.setNewValues(new String[] { "bird" });
		testChangeValidate(change, fd_string_multi_predef, "failed validating add for multivalued string w/ predef");

		change = new FieldValuesChange();
		change.setFieldName(fd_string_multi_predefonly.getSystemName());
		change.setAction(FieldValuesChangeAction.add);
		// DoG differs from the predefined dog only in case, and the test expects acceptance, so
		// predefined matching must ignore case.
		change.setNewValues(new String[] { "DoG" });
		testChangeValidate(change, fd_string_multi_predefonly, "failed validating add for multivalued string w/ predefonly");

		change = new FieldValuesChange();
		change.setFieldName(fd_datetime_predefonly.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		// This value has no offset, yet it is expected to match the first predefined instant.
		change.setNewValues(new String[] { "2001-01-01T01:01:01" });
		testChangeValidate(change, fd_datetime_predefonly, "failed validating add for single valued date-time w/ predefonly");

		change = new FieldValuesChange();
		change.setFieldName(fd_datetime_predefonly.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		// 10:02:02Z minus 8 hours is 02:02:02-08, the second predefined instant, so comparison
		// must be by instant rather than by text.
		change.setNewValues(new String[] { "2002-02-02T10:02:02Z" });
		testChangeValidate(change, fd_datetime_predefonly, "failed validating add for single valued date-time w/ predefonly");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_datetime_predefonly.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		// The exact text of a predefined value must pass.
		change.setNewValues(new String[] { "2002-02-02T02:02:02-08" });
		testChangeValidate(change, fd_datetime_predefonly, "failed validating add for single valued date-time w/ predefonly");

		change = new FieldValuesChange();
		change.setFieldName(fd_datetime_predefonly.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		// 02:32:02 plus 7:30 is 10:02:02Z, the same instant as 02:02:02-08, so a half-hour offset
		// must also normalize to a match.
		change.setNewValues(new String[] { "2002-02-02T02:32:02-07:30" });
		testChangeValidate(change, fd_datetime_predefonly, "failed validating add for single valued date-time w/ predefonly");

	}

	public void testValidateFailure()
	{
		FieldValuesChange change = null;

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.add);
		change.setNewValues(new String[] { "cat" });
		// add is rejected on a single-valued field even with one value, while replaceAllValues
		// with the same shape passes.
		testChangeValidateFailure(change, fd_string, "validated add for single valued string field");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		// No new values are set here; the next case checks the empty array separately, so null and
		// empty must each be rejected.
		testChangeValidateFailure(change, fd_string, "validated replace-all-values with null existing value list");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		change.setNewValues(new String[0]);
		testChangeValidateFailure(change, fd_string, "validated replace-all-values with zero length existing value list");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		change.setNewValues(new String[] { "cat", "dog" });
		// Two values for a single-valued field must fail, while one passes in testValidate.
		testChangeValidateFailure(change, fd_string, "validated replace-all-values with multiple values for single valued string field");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.replace);
		change.setNewValues(new String[] { "tree" });
		// replace needs existing values to identify what it replaces; new values alone are not
		// enough.
		testChangeValidateFailure(change, fd_string, "validated replace with null existing value");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.replace);
		change.setNewValues(new String[] { "tree", "flower" });
		// A single-valued field may not take two replacement values.
		testChangeValidateFailure(change, fd_string, "validated replace with more than one new value for single valued field");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.delete);
		// delete with no existing value must fail, whereas deleteAllValues passes without any.
		testChangeValidateFailure(change, fd_string, "validated delete with no existing value");

		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.append);
		// append must reject a missing list and, in the next case, an empty one.
		testChangeValidateFailure(change, fd_string, "validated append with null new value list");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_string.getSystemName());
		change.setAction(FieldValuesChangeAction.append);
		change.setNewValues(new String[0]);
		testChangeValidateFailure(change, fd_string, "validated append with zero length new value list");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_decimal.getSystemName());
		change.setAction(FieldValuesChangeAction.append);
		change.setNewValues(new String[] { "foot" });
		// Together with the next case, append is rejected both for a non-string type and for a
		// multivalued string.
		testChangeValidateFailure(change, fd_decimal, "validated append on non-string field");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_string_multi.getSystemName());
		change.setAction(FieldValuesChangeAction.append);
		change.setNewValues(new String[] { "foot" });
		testChangeValidateFailure(change, fd_string_multi, "validated append on multivalued field");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_string_multi.getSystemName());
		change.setAction(FieldValuesChangeAction.add);
		// add on a multivalued field still needs at least one value; null and empty arrays both
		// fail.
		testChangeValidateFailure(change, fd_string_multi, "validated add with with null new value list");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_string_multi.getSystemName());
		change.setAction(FieldValuesChangeAction.add);
		change.setNewValues(new String[0]);
		testChangeValidateFailure(change, fd_string_multi, "validated add with with zero length new value list");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_string_multi_predefonly.getSystemName());
		change.setAction(FieldValuesChangeAction.add);
		// bird is outside the predefined list, and this field uses predefined values only.
		change.setNewValues(new String[] { "bird" });
		testChangeValidateFailure(change, fd_string_multi_predefonly, "validated add for multivalued string w/ predefonly");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_date_predefonly.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		// This string matches neither predefined date and is not in their shape, so the date-only
		// field must reject it.
		change.setNewValues(new String[] { "2003-01-01:01:02:03"});
		testChangeValidateFailure(change, fd_date_predefonly, "succeeded validating add for single valued date (no time) w/ predefonly");
		
		change = new FieldValuesChange();
		change.setFieldName(fd_datetime_predefonly.getSystemName());
		change.setAction(FieldValuesChangeAction.replaceAllValues);
		// Compared with the accepted 01:01:01 case, 12:00:00 without an offset matches neither
		// predefined instant, so it must be rejected.
		change.setNewValues(new String[] { "2001-01-01T12:00:00" });
		testChangeValidateFailure(change, fd_datetime_predefonly, "succeeded validating add for single valued date-time w/ predefonly");
	}
}
