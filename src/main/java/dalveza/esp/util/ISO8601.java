/*
 * Parses ISO 8601 date-times, in basic or extended form, into a Date. One regular expression
 * checks the text and captures its fields, and the optional zone picks the calendar's time zone. A
 * strict GregorianCalendar then turns the fields into an instant, so out-of-range fields are
 * refused rather than rolled over.
 */
package dalveza.esp.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads ISO 8601 date-times.
 */
public class ISO8601
{
    // date, then optionally T with hh[:mm[:ss[(.|,)fraction]]] (colons optional), then an optional
    // zone Z, +hh, +hhmm or +hh:mm
    private static final Pattern DATE_TIME = Pattern.compile(
        "(\\d{4})-?(\\d{2})-?(\\d{2})"
        + "(?:T(\\d{2})(?::?(\\d{2})(?::?(\\d{2})(?:[.,](\\d+))?)?)?)?"
        + "(Z|([+-])(\\d{2})(?::?(\\d{2}))?)?");

    /**
     * A value without a zone is read in the default time zone.
     *
     * @throws IllegalArgumentException if the text is not an ISO 8601 date-time
     */
    public static Date stringToDate(String text)
    {
        Matcher m = (text == null) ? null : DATE_TIME.matcher(text.trim());
        if (m == null || !m.matches())
            throw new IllegalArgumentException("Not an ISO 8601 date: " + text);

        TimeZone zone;
        if (m.group(8) == null)
            zone = TimeZone.getDefault();
        else if (m.group(8).equals("Z"))
            zone = TimeZone.getTimeZone("UTC");
        else
        {
            // The offset in minutes, where the minutes group may be absent. For "+05:30" this is
            // 5*60+30 = 330, and for "-08" the sign below makes it -480. Times 60000 gives the raw
            // offset in milliseconds, 19800000 for +05:30.
            int minutes = Integer.parseInt(m.group(10)) * 60 + number(m.group(11));
            zone = new SimpleTimeZone((m.group(9).equals("-") ? -minutes : minutes) * 60000, "offset");
        }

        GregorianCalendar cal = new GregorianCalendar(zone);
        // Clears every field, so the time and milliseconds not set below are zero instead of the
        // current moment's.
        cal.clear();
        // Not lenient, so a month 13 or an April 31 is not rolled over. getTime throws for it, and
        // that exception is caught below.
        cal.setLenient(false);
        cal.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
            number(m.group(4)), number(m.group(5)), number(m.group(6)));
        if (m.group(7) != null)
        {
            // the fraction of a second, to the millisecond
            String ms = (m.group(7) + "00").substring(0, 3);
            // For example, a fraction "5" is padded to "500" and gives 500 ms, while "123456" is
            // cut to "123".
            cal.set(Calendar.MILLISECOND, Integer.parseInt(ms));
        }
        try
        {
            return cal.getTime();
        }
        catch (IllegalArgumentException e)
        {
            throw new IllegalArgumentException("Not an ISO 8601 date: " + text, e);
        }
    }

    private static int number(String digits)
    {
        return (digits == null) ? 0 : Integer.parseInt(digits);
    }
}
