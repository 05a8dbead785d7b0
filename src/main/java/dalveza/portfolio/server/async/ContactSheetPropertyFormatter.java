/*
 * Built once for a language and a UTC offset. formatForContactSheet copies the values and rewrites
 * each one through formatDate, but only for fields of the date-time type. formatDate tries an
 * offset timestamp, then a local date-time, then a plain date.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FieldDefinition;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.util.Locale;

/**
 * Writes field values as a contact sheet shows them, in a language (en: 03/16/2016 12:00 AM,
 * others their short form). Dates are shown at the clock time the catalog keeps, whether it is
 * written with Z or with no zone; a date written with an offset of its own is shown at the
 * formatter's UTC offset. Values of other types, and dates that cannot be read, stay as they are.
 */
public class ContactSheetPropertyFormatter
{
	/**
	 * The field type code that formatForContactSheet compares against getType.
	 */
	private static final int DATE_TIME = 3;

	private final DateTimeFormatter dateTimeFormat;
	private final DateTimeFormatter dateFormat;
	private final ZoneOffset offset;

	public ContactSheetPropertyFormatter(String language, int utcOffsetHours)
	{
		Locale locale = Locale.forLanguageTag(language);
		// Only the language part is compared, so "en-GB" also gets the US pattern.
		if (locale.getLanguage().equals("en"))
		{
			dateTimeFormat = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);
			dateFormat = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
		}
		else
		{
			dateTimeFormat = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withLocale(locale);
			dateFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale);
		}
		// Whole hours only; ZoneOffset.ofHours throws outside -18 to 18.
		offset = ZoneOffset.ofHours(utcOffsetHours);
	}

	public String[] formatForContactSheet(String[] values, FieldDefinition fieldDef)
	{
		if (values == null)
			return new String[0];
		// The copy leaves the caller's array untouched; values of other field types pass through
		// unchanged.
		String[] result = values.clone();
		if (fieldDef != null && fieldDef.getType() == DATE_TIME)
			for (int i = 0; i < result.length; i++)
				result[i] = formatDate(result[i], fieldDef.isShowTime());
		return result;
	}

	private String formatDate(String value, boolean showTime)
	{
		LocalDateTime time;
		try
		{
			OffsetDateTime withOffset = OffsetDateTime.parse(value);
			// Example: with an offset of 1, "2016-03-16T10:00+02:00" is 08:00 UTC and is shown as
			// 09:00, while "2016-03-16T10:00Z" stays 10:00.
			time = withOffset.getOffset().equals(ZoneOffset.UTC) ? withOffset.toLocalDateTime()
					: withOffset.withOffsetSameInstant(offset).toLocalDateTime();
		}
		catch (DateTimeParseException e)
		{
			try
			{
				// Length decides the parser: "2016-03-16" has exactly 10 characters and becomes
				// midnight of that day, while "2016-03-16T10:00" is longer and is read as a
				// date-time.
				time = (value.length() > 10) ? LocalDateTime.parse(value) : LocalDate.parse(value).atStartOfDay();
			}
			catch (DateTimeParseException e2)
			{
				// A value that no parser accepts is returned unchanged.
				return value;
			}
		}
		return (showTime ? dateTimeFormat : dateFormat).format(time);
	}
}
