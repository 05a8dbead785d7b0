/*
 * Checks ByteRange.parseRangeHeader against a 200-byte resource: well-formed range lists, clamping
 * to the last byte, ranges wholly past the end, and malformed headers that must throw.
 */
package dalveza.portfolio.util;

import junit.framework.TestCase;

public class ByteRangeTestCase extends TestCase
{
	static final long kTotalBytes = 200;

	/**
	 * The suffix -50 means the last 50 bytes and 110- runs to the end, giving 150-199 and 110-199
	 * alongside 0-100.
	 */
	static final String kTest1 = "bytes=0-100, -50, 110-";
	/**
	 * 100-300 is clamped to end at 199, -220 exceeds the size and so covers the whole resource,
	 * and 500- starts past the end and is dropped, leaving two ranges.
	 */
	static final String kTest2 = "bytes=100-300,-220,500-";
	static final String kTest3 = "bytes=300-300";
	static final String kTest4 = "bytes=199-199";;

	/**
	 * Each of these must make parseRangeHeader throw: a wrong unit or separator, a negative or
	 * doubled dash, a first byte after the last, or non-numeric text.
	 */
	static final String kTestInvalid1 = "igloo-car";
	static final String kTestInvalid2 = "igloo=4-5";
	static final String kTestInvalid3 = "bytes=-6-50";
	static final String kTestInvalid4 = "bytes=6--50";
	static final String kTestInvalid5 = "bytes=50-8";
	static final String kTestInvalid6 = "bytes=--220";
	static final String kTestInvalid7 = "bytes=-100-";
	static final String kTestInvalid8 = "bytes=we#),-02f";

	private void checkRange (ByteRange r, long first, long last, long total)
		throws Exception
	{
		assertTrue(r.first() == first && r.last() == last && r.total() == total);
	}

	private void checkInvalid(String header)
	{
		try
		{
			ByteRange.parseRangeHeader(header, kTotalBytes);
			// Reached only when no exception was thrown; the assertion failure is an Error, not an
			// Exception, so the catch below does not swallow it.
			assertTrue(false);
		}
		catch(Exception ex)
		{}
	}

	public void test1 () throws Exception
	{
		// verify the base cases
		ByteRange ranges[] = ByteRange.parseRangeHeader(kTest1, kTotalBytes);
		assertTrue(ranges.length == 3);

		checkRange(ranges[0], 0, 100, kTotalBytes);
		checkRange(ranges[1], 150, kTotalBytes - 1, kTotalBytes);
		checkRange(ranges[2], 110, kTotalBytes - 1, kTotalBytes);

		ranges = ByteRange.parseRangeHeader(kTest2, kTotalBytes);
		assertTrue(ranges.length == 2);
		checkRange(ranges[0], 100, kTotalBytes - 1, kTotalBytes);
		checkRange(ranges[1], 0, kTotalBytes - 1, kTotalBytes);

		ranges = ByteRange.parseRangeHeader(kTest3, kTotalBytes);
		// this is a special case to look for that results in
		//  a 0-length array
		assertTrue(ranges.length == 0);


		// prove this works the same on a boundary condition
		ranges = ByteRange.parseRangeHeader(kTest4, kTotalBytes);
		// 199-199 is the last valid byte, so unlike 300-300 it yields one range.
		assertTrue(ranges.length == 1);
		checkRange(ranges[0], kTotalBytes - 1, kTotalBytes - 1, kTotalBytes);

		checkInvalid(kTestInvalid1);
		checkInvalid(kTestInvalid2);
		checkInvalid(kTestInvalid3);
		checkInvalid(kTestInvalid4);
		checkInvalid(kTestInvalid5);
		checkInvalid(kTestInvalid6);
		checkInvalid(kTestInvalid7);
		checkInvalid(kTestInvalid8);
	}
}
