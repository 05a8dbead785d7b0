/*
 * Parses ISO 8601 style strings with DateUtils.stringToDate2 and compares each result's epoch
 * milliseconds with a table of expected values. The table covers reduced time precision,
 * fractional seconds with a comma or a dot, and Z or numeric offsets.
 */
package dalveza.portfolio.util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class DateUtilsTest extends TestCase
{
	// valid dates... these are valid dates we expect to be able to
	//  parse.
	static final String kDate1 = "2011-06-15T02:03:05Z";
	static final String kDate2 = "2011-02-15T02:03:05Z";
	static final String kDate3 = "2011-06-15T02:03:05";
	static final String kDate4 = "2011-02-15T02:03:05";
	static final String kDate5 = "2011-06-15T020305";
	static final String kDate6 = "2011-06-15T0203";
	static final String kDate7 = "2011-06-15T02";

	static Map<String,Long> expectedDates = new HashMap<String,Long>();
	static
	{
		// Zoneless strings are expected 7 hours later than Z in June (1308128585000 against
		// 1308103385000) and 8 hours later in February, so these values hold only where the
		// default time zone has those offsets.
		expectedDates.put(kDate1,1308103385000L);
		expectedDates.put(kDate2, 1297735385000L);
		expectedDates.put(kDate3,1308128585000L);
		expectedDates.put(kDate4, 1297764185000L);
		expectedDates.put(kDate5, 1308128585000L);
		expectedDates.put(kDate6, 1308128580000L);
		expectedDates.put("2011-06-15T02:03", 1308128580000L);
		expectedDates.put("2011-06-15T02", 1308128400000L);
		expectedDates.put("2011-06-15T02:03:05,499", 1308128585499L);
		expectedDates.put("2011-06-15T02:03:05.499", 1308128585499L);
		expectedDates.put("2011-06-15T02:03:05,501", 1308128585501L);
		expectedDates.put("2011-06-15T02:03:05.501", 1308128585501L);
		// Offsets shift the result from the Z value: +07 is 25200000 ms earlier, +0732 is 27120000
		// ms earlier and -0732 is that much later, while ,6 adds 600 ms.
		expectedDates.put("2011-06-15T02:03:05,6+07", 1308078185600L);
		expectedDates.put("2011-06-15T02:03:05+07", 1308078185000L);
		expectedDates.put("2011-06-15T02:03:05-07", 1308128585000L);
		expectedDates.put("2011-06-15T02:03:05+0732", 1308076265000L);
		expectedDates.put("2011-06-15T02:03:05-0732", 1308130505000L);
	}

	public void test1() throws Exception
	{
		for (String d : expectedDates.keySet())
		{
			Date theDate = DateUtils.stringToDate2(d);
			assertTrue("unexpected value for " + d + ": " + theDate.toString(),
					((expectedDates.get(d)).equals(Long.valueOf(theDate.getTime()))));
		}
	}
}
