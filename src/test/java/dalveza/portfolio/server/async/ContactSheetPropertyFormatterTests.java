/*
 * Checks that ContactSheetPropertyFormatter, built with language "en" and offset -7, formats a
 * date-with-time field the same way for a timestamp with a trailing Z and for the same timestamp
 * without one. Both must come out as "03/16/2016 12:00 AM".
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FieldDefinition;

import org.junit.Assert;
import org.junit.Test;

public class ContactSheetPropertyFormatterTests {
	
	@Test
	public void testDateFormatting() throws Exception {

		// Happens to match LA's offset for DST
		ContactSheetPropertyFormatter formatter = new ContactSheetPropertyFormatter("en", -7);
		
		// Set up the fieldDef
		FieldDefinition fieldDef = new FieldDefinition();
		fieldDef.setType(3);
		fieldDef.setShowTime(true);
		fieldDef.setSystemName("My Date Field");
		
		// Midnight
		String kMidnightMarch16th = "03/16/2016 12:00 AM";
		
		// Midnight UTC time
		String[] formattedValues = formatter.formatForContactSheet(new String[] { "2016-03-16T00:00:00.000Z" }, fieldDef);
		checkDateValues(formattedValues, kMidnightMarch16th);
		
		// Midnight, no UTC offset
		formattedValues = formatter.formatForContactSheet(new String[] { "2016-03-16T00:00:00" }, fieldDef);
		checkDateValues(formattedValues, kMidnightMarch16th);

	}
	
	private void checkDateValues(String[] values, String expected) {
		Assert.assertNotNull(values);
		// Each call passes one value, so exactly one formatted string must come back, and it must
		// equal the expected text.
		Assert.assertEquals(1l, values.length);
		Assert.assertEquals(expected, values[0]);
	}

}
