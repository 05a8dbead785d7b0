/*
 * Turns an HTTP Range header into ByteRange values, each holding inclusive first and last offsets
 * and the content length; the static parser validates each comma-separated spec in turn, clamps it
 * to the content and keeps the header's order.
 */
package dalveza.portfolio.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One satisfiable range of an HTTP Range header ("bytes=..."), from first to last byte inclusive,
 * within content of total bytes.
 */
public class ByteRange
{
	/**
	 * A spec is optional digits, a dash, then optional digits; it is trimmed before matching, and
	 * a lone "-" is rejected separately.
	 */
	private static final Pattern kRangeSpec = Pattern.compile("(\\d*)-(\\d*)");

	private final long first;
	private final long last;
	private final long total;

	public ByteRange(long first, long last, long total)
	{
		this.first = first;
		this.last = last;
		this.total = total;
	}

	public long first()
	{
		return first;
	}

	public long last()
	{
		return last;
	}

	public long total()
	{
		return total;
	}

	/**
	 * The satisfiable ranges of the header, in its order: a range that ends past the content is
	 * cut at its end, a suffix range ("-N") longer than the content covers all of it, and a range
	 * that starts past the end is dropped. IllegalArgumentException for a header that is not a
	 * valid bytes range set.
	 */
	public static ByteRange[] parseRangeHeader(String header, long total)
	{
		String prefix = "bytes=";
		if (header == null || !header.startsWith(prefix))
			throw new IllegalArgumentException("not a bytes range: " + header);

		List<ByteRange> result = new ArrayList<ByteRange>();
		// The limit of -1 keeps trailing empty pieces, so "bytes=0-1," yields an empty spec that
		// fails the pattern instead of being dropped.
		for (String spec : header.substring(prefix.length()).split(",", -1))
		{
			Matcher m = kRangeSpec.matcher(spec.trim());
			if (!m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty()))
				throw new IllegalArgumentException("invalid byte range: " + spec);

			long first, last;
			if (m.group(1).isEmpty())
			{
				long suffix = Long.parseLong(m.group(2));
				// "-0" asks for no bytes and is skipped rather than treated as an error.
				if (suffix == 0)
					continue;
				// With total 1000, "-300" gives 700-999 and "-5000" gives 0-999.
				first = Math.max(0, total - suffix);
				last = total - 1;
			}
			else
			{
				// Digits too many for a long make parseLong throw NumberFormatException, which is
				// itself an IllegalArgumentException.
				first = Long.parseLong(m.group(1));
				// An open range such as "500-" runs to the last byte, so with total 1000 it gives
				// 500-999.
				last = total - 1;
				if (!m.group(2).isEmpty())
				{
					long end = Long.parseLong(m.group(2));
					if (end < first)
						throw new IllegalArgumentException("invalid byte range: " + spec);
					// With total 1000, "500-2000" is cut to 500-999.
					last = Math.min(end, last);
				}
			}
			// A start at or past the end is dropped: with total 1000, "1000-" adds nothing, and
			// with total 0 every range is dropped, so the array can be empty.
			if (first < total)
				result.add(new ByteRange(first, last, total));
		}
		return result.toArray(new ByteRange[0]);
	}
}
