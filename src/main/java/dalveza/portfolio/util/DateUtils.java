/*
 * Converts between Date and ISO 8601 text: parsing is handed to ISO8601.stringToDate, and
 * formatting builds a SimpleDateFormat for each call.
 */
package dalveza.portfolio.util;

import dalveza.esp.util.ISO8601;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils
{
    /**
     * Reads an ISO 8601 date-time leniently: with or without colons, a fraction after "." or ",",
     * and a zone Z, +hh or +hhmm; without a zone it is local time.
     *
     * @throws IllegalArgumentException if the text is not such a date-time
     */
    public static Date stringToDate2(String text)
    {
        return ISO8601.stringToDate(text);
    }

    /**
     * ISO 8601 with milliseconds: in local time with its offset (2011-06-15T02:03:05.499-07:00),
     * or in UTC (2011-06-15T09:03:05.499Z).
     */
    public static String dateWithMillisecondsToString(Date date, boolean localTime)
    {
        // A new format for each call because SimpleDateFormat is not thread-safe; XXX writes the
        // offset with a colon and writes Z itself for a zero offset.
        SimpleDateFormat format = new SimpleDateFormat(localTime ? "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" : "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The UTC pattern only writes a literal Z, so the formatter's zone has to be set to UTC
        // for the digits to match it.
        if (!localTime)
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
