package dalveza.portfolio.license;

import dalveza.esp.license.License;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Exercises the usage counter against changing sets of licenses. Each bomber created with true
 * starts from a deleted bomber file in the temp directory.
 */
public class SmartKeywordBomberTest {

	private static final String SN_SMART_KEYWORD_1 = "SKXU-020E-AYRC-CHNA-IAEY-CCZV";
	private static final String SN_SMART_KEYWORD_2 = "SKXU-020E-ANQC-UHNA-IAEE-CAZU";
	private static final String SN_SMART_KEYWORD_3 = "SKXU-020E-AYEA-MCZN-QIEI-HMAN";
	private static final String SN_SMART_KEYWORD_DEMO_SERIAL = "SKAU-020E-ATFA-DCJN-CJEG-HMAY";
	private static final String SN_SMART_KEYWORD_DEMO_SERIAL_2 = "SKAU-020E-AZHC-WYHA-EAJF-OTCJ";
	private static final String SN_SERVER = "PPXU-020E-ARLW-GCTA-SARS-RACQ";

	@Test
	public void testStandardSN() throws Exception
	{
		implTest(SN_SMART_KEYWORD_1, LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM);
	}
	
	@Test
	public void testDemoSN() throws Exception
	{
		implTest(SN_SMART_KEYWORD_DEMO_SERIAL, LicenseUtils.SMART_KEYWORDS_DEMO_CAP_QUANTUM);
	}

	public void implTest(String serialNumber, int cap) throws Exception
	{
		SmartKeywordBomberChild bomber = new SmartKeywordBomberChild(true);
		
		License licSK = new License(serialNumber);
		bomber.licenses.add(licSK);
		Assert.assertEquals(cap, bomber.getRemainingCountFromCache());

		// Increment the counter, and see that it has decreased
		bomber.incrementCount();
		Assert.assertEquals(cap-1, bomber.getRemainingCountFromCache());
		
		// Remove the license
		bomber.licenses.remove(licSK);
		Assert.assertEquals(0L, bomber.getRemainingCountFromCache());
	}

	@Test
	public void testMultipleSerialNumbers() throws Exception 
	{
		long now = System.currentTimeMillis();
		
		SmartKeywordBomberChild bomber = new SmartKeywordBomberChild(true);

		bomber.licenses.add(new License(SN_SERVER));
		// Explicit past dates order the licenses; this one is older than the next by one second.
		License licSK2 = new License(SN_SMART_KEYWORD_2, new Date(now-10*1000));
		bomber.licenses.add(licSK2);
		Assert.assertEquals(LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM, bomber.getRemainingCountFromCache());
		
		// Add a second Smart Keyword license
		bomber.licenses.add(new License(SN_SMART_KEYWORD_3, new Date(now-9*1000)));
		// One license gives 1 quantum and adding the second gives 5, so the second adds 4.
		// Removing the first later leaves 4 quanta.
		Assert.assertEquals(5 * LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM, bomber.getRemainingCountFromCache());
		
		// Increment the counter
		bomber.incrementCount();
		
		// Check it has incremented, and that one unit of the total capacity is used
		Assert.assertEquals(5 * LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM - 1, bomber.getRemainingCountFromCache());

		// Remove the first Smart Keyword license
		bomber.licenses.remove(licSK2);
		
		// We should have 4x capacity left
		Assert.assertEquals(4 * LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM, bomber.getRemainingCountFromCache());

		// Increment once
		bomber.incrementCount();
		
		// Check it has incremented, and that one unit of the remaining capacity is used
		Assert.assertEquals(4 * LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM - 1, bomber.getRemainingCountFromCache());

		// Add back first Smart Keyword license. Ensure it does not reset anything
		bomber.licenses.add(licSK2);
		// Re-adding restores the capacity but keeps both used units: 5 quanta minus 2.
		Assert.assertEquals(5 * LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM - 2, bomber.getRemainingCountFromCache());
	}

	@Test
	public void testIsDirty() throws Exception
	{
		long now = System.currentTimeMillis();

		SmartKeywordBomberChild bomber = new SmartKeywordBomberChild(true);
		// Neither a fresh bomber nor a plain read of the remaining count leaves anything to write.
		// Only incrementCount marks it dirty, and flush clears that.
		Assert.assertFalse(bomber.isDirty);
		
		// Add SK license. Bomber should still be clean.
		bomber.licenses.add(new License(SN_SMART_KEYWORD_2, new Date(now-10*1000)));
		bomber.getRemainingCountFromCache();
		Assert.assertFalse(bomber.isDirty);
		
		// Increment bomber. Should be dirty.
		bomber.incrementCount();
		Assert.assertTrue(bomber.isDirty);

		// Flush bomber clean.
		bomber.flush();
		Assert.assertFalse(bomber.isDirty);

		// Make a new bomber. Ensure that it is clean and that it has counted.
		bomber = new SmartKeywordBomberChild(false);
		bomber.licenses.add(new License(SN_SMART_KEYWORD_2, new Date(now-5*1000)));
		bomber.load();
		Assert.assertFalse(bomber.isDirty);
		Assert.assertEquals(bomber.getRemainingCountFromCache(), LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM-1);
	}	
	
	@Test
	public void bug6829_ignoresUsedUpLicenses() throws Exception
	{
		long now = System.currentTimeMillis();
		SmartKeywordBomberChild bomber = new SmartKeywordBomberChild(true);

		// Add demo license
		License demoLicense = new License(SN_SMART_KEYWORD_DEMO_SERIAL, new Date(now-10*1000));
		bomber.licenses.add(demoLicense);

		// Increase use to the limits of the demo license
		for (int i=0; i < LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM; i++)
			bomber.incrementCount();

		// Add full Smart Keyword license
		bomber.licenses.add(new License(SN_SMART_KEYWORD_1));
		
		// Force the remaining count to load
		bomber.incrementCount();
		
		// The demo license is now used up, so remove it. 
		// The full should now have been used and the counter
		// should be less than capacity
		bomber.licenses.remove(demoLicense);
		
		// Only the increment made after the full license was added counts against it: quantum
		// minus 1.
		Assert.assertEquals(LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM-1, bomber.getRemainingCountFromCache());
	}
	
	@Test
	public void usesOldestLicenseFirst() throws Exception
	{
		long now = System.currentTimeMillis();
		SmartKeywordBomberChild bomber = new SmartKeywordBomberChild(true);

		// Add newer license
		License newerLicense = new License(SN_SMART_KEYWORD_2, new Date(now-3*1000));
		bomber.licenses.add(newerLicense);
		
		// Add older
		bomber.licenses.add(new License(SN_SMART_KEYWORD_1, new Date(now-6*1000)));
		
		// Increment counter to force remaining count to be calculated
		bomber.incrementCount();
		
		// No licenses are used up. We should have used only one.
		Assert.assertEquals(LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM*2 - 1, bomber.getRemainingCountFromCache());
 
		// Remove newer
		bomber.licenses.remove(newerLicense);
		
		// We should now only have one license, with some empty room
		Assert.assertEquals(LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM - 1, bomber.getRemainingCountFromCache());
	}

	@Test
	public void noIncrementAfterCapacityIsFull() throws Exception
	{
		SmartKeywordBomberChild bomber = new SmartKeywordBomberChild(true);
		
		// Add license
		License newerLicense = new License(SN_SMART_KEYWORD_2);
		bomber.licenses.add(newerLicense);
		
		// Increment 3 over capacity
		for (int i=0; i < LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM+3; i++)
			bomber.incrementCount();
		
		// Increment once through the cache
		bomber.incrementCount();
		
		// We should not go below 0
		Assert.assertEquals(0L, bomber.getRemainingCountFromCache());
	}

	@Test
	public void testGetOldestDemoLicense() throws Exception
	{
		SmartKeywordBomberChild bomber = new SmartKeywordBomberChild(true);
		
		// Add newest demo license
		bomber.licenses.add(new License(SN_SMART_KEYWORD_DEMO_SERIAL));		

        // Add older demo license, which should be found as the oldest
        bomber.licenses.add(new License(SN_SMART_KEYWORD_DEMO_SERIAL_2, new Date(System.currentTimeMillis() - (1000 * 10))));

        // Ensure full license is never considered
        bomber.licenses.add(new License(SN_SMART_KEYWORD_2, new Date(System.currentTimeMillis() - (1000 * 20))));
		
		// Force cache to write
		bomber.getRemainingCountFromCache();
		
		// Fetch oldest demo license
		License oldestDemoLicense = bomber.getOldestDemoLicense();
		Assert.assertNotNull(oldestDemoLicense);
		Assert.assertEquals(oldestDemoLicense.getSerialNumber(), SN_SMART_KEYWORD_DEMO_SERIAL_2);
	}

	/**
	 * We need to test with a temporary SK Bomber file. Create a test-friendly subclass.
	 */
	class SmartKeywordBomberChild extends SmartKeywordBomber {
		
		public Set<License> licenses = new HashSet<>();
		
		public SmartKeywordBomberChild(boolean deleteBomberFile)
		{
			// Passes the same caps the assertions use.
			super(LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM, LicenseUtils.SMART_KEYWORDS_DEMO_CAP_QUANTUM);
			
			// Start with a fresh bomber
			if (deleteBomberFile)
				SMART_KEYWORD_BOMBER_FILE.toFile().delete();
		}

		@Override
		protected Collection<License> getCurrentLicenses() throws Exception
		{
			// Use existing license collection
			Set<License> result = new HashSet<>();
			for(License l: licenses)
				result.add(l);
			return result;
		}
		
		/**
		 * All the files used for this test must go into the temporary directory
		 */
		@Override
		protected Path getSmartKeywordBomberFolder() 
		{
			// Every instance shares this path, which is why each test deletes the file first.
			return Paths.get(System.getProperty("java.io.tmpdir"));
		}
	}
}
