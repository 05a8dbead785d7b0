/*
 * Exercises LicenseManagerImpl's serial-number rules with fixed serial strings in two ways. Some
 * tests add numbers to an instance backed by a temporary ball file. Others call the static
 * checkAddLicense directly with a list of existing licenses, a set that collects licenses to
 * remove, and an optional SmartKeywordBomber. The TestKeywordBomber subclass supplies the bomber's
 * licenses from an in-memory set, so the expiry tests can place a dated demo license there. setUp
 * gives each test a fresh manager with cleared demo cookies, and tearDown deletes the ball file.
 */
package dalveza.esp.product;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.License;
import dalveza.portfolio.license.SmartKeywordBomber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class LicenseManagerImplTest {
    private static String GOOD_DEMO45_SN = "PDDU-030E-AKNW-TTGA-HASK-SCIW";
    private static String GOOD_SERVER_PRO_SN = "PPXU-030E-ARJW-WXTA-SAIC-SPCJ";

    private static String SMART_KEYWORD_DEMO_SN = "SKAU-020E-ATFA-DCJN-CJEG-HMAY";
    private static String SMART_KEYWORD_DEMO_SN_2 = "SKAU-020E-AZHC-WYHA-EAJF-OTCJ";
    private static String SMART_KEYWORD_SN = "SKXU-020E-AYRC-CHNA-IAEY-CCZV";
    private static String OLD_SMART_KEYWORD_SN = "SKXU-020E-AYRC-CHNA-IAEY-CCZV";

    public File tempBallFile;
    public LicenseManagerImpl licenseManager;

    @Before
    public void setUp() {
        // The ball file is a relative path in the working directory; tearDown deletes it after
        // each test and ignores whether the delete succeeded.
        tempBallFile = new File("testFile");
        licenseManager = new LicenseManagerImpl();
        licenseManager.setLicenseBallFile(tempBallFile);
        // Demo cookies are kept in the JVM temp directory and deleted before each test, so cookie
        // files left by an earlier test are cleared first.
        licenseManager.setDemoCookieDirectory(System.getProperty("java.io.tmpdir"));
        licenseManager.deleteDemoCookieFiles();
    }

    @After
    public void tearDown() throws Exception {
        tempBallFile.delete();
    }



    @Test
    public void testAddGoodDemoSerialNumber() {
        try {
            licenseManager.addSerialNumber(GOOD_DEMO45_SN);
        } catch (SerialNumberException e) {
            Assert.fail("Error adding serial number " + e);
            e.printStackTrace();
        }
    }

    @Test
    public void testSmartKeywordSnReplacesSmartKeywordDemoSn() throws Exception {
        List<License> existingLicenses = new ArrayList<>();
        existingLicenses.add(new License(GOOD_SERVER_PRO_SN));
        existingLicenses.add(new License(SMART_KEYWORD_DEMO_SN));

        Set<License> licensesToRemove = new HashSet<>();

        try {
            // The bomber argument is null here; the test expects the demo smart keyword license to
            // be put into licensesToRemove when the full smart keyword serial is checked against
            // it.
            LicenseManagerImpl.checkAddLicense(new License(SMART_KEYWORD_SN), existingLicenses, licensesToRemove, null );
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Error adding SN");
        }
        Assert.assertFalse(licensesToRemove.isEmpty()) ;
        Assert.assertEquals(licensesToRemove.iterator().next().getSerialNumber(), SMART_KEYWORD_DEMO_SN);
    }

    /**
     * Passes its two constructor numbers unchanged to SmartKeywordBomber and overrides
     * getCurrentLicenses to return the public set, which each test fills before using the bomber.
     */
    static private class TestKeywordBomber extends SmartKeywordBomber {
        public final Set<License> currentLicenses = new HashSet<>();
        public TestKeywordBomber() {
            super(25, 5);
        }

        @Override
        protected Collection<License> getCurrentLicenses() throws Exception {
            return currentLicenses;
        }
    }

    @Test
    public void testDupDemo() throws Exception {
        licenseManager.addSerialNumber(GOOD_SERVER_PRO_SN);
        licenseManager.addSerialNumber(SMART_KEYWORD_DEMO_SN);
        try {
            // A second, different demo smart keyword serial must raise SerialNumberException; any
            // other exception escapes through the throws clause and fails the test.
            licenseManager.addSerialNumber(SMART_KEYWORD_DEMO_SN_2);
            Assert.fail("shouldn't be able to add second demo SN");
        } catch (SerialNumberException e) {
            // pass
        }
    }

    /**
     * Milliseconds per day: 1000 x 60 x 60 x 24 = 86,400,000.
     */
    final static private long kDay = 1000L * 60L * 60L * 24L;

    @Test
    public void testNoSmartKeywordDemoWhenDemoExpired() throws Exception {
        License serverLicense = new License(GOOD_SERVER_PRO_SN);
        // 30 days back is 2,592,000,000 ms. The dated demo is only in the bomber's set, not in
        // existingLicenses, and adding that demo serial again must be rejected.
        long manyDaysAgo = System.currentTimeMillis() - (kDay * 30);
        License oldDemoLicense = new License(SMART_KEYWORD_DEMO_SN, new Date(manyDaysAgo));

        final TestKeywordBomber bomber = new TestKeywordBomber();
        bomber.currentLicenses.add(serverLicense);
        bomber.currentLicenses.add(oldDemoLicense);
        bomber.getRemainingCountFromCache();

        List<License> existingLicenses = new ArrayList<>();
        existingLicenses.add(serverLicense);

        Set<License> licensesToRemove = new HashSet<>();
        try {
            LicenseManagerImpl.checkAddLicense(new License(SMART_KEYWORD_DEMO_SN), existingLicenses, licensesToRemove, bomber );
            // Assert.fail throws AssertionError, which is an Error rather than an Exception, so
            // neither catch block below catches it and the test fails.
            Assert.fail("should not be able to add a demo license after the demo license has expired");
        } catch (SerialNumberException e) {
            // pass
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("wrong exception");
        }
    }

    @Test
    public void testReAddSmartKeywordDemo() throws Exception {
        License serverLicense = new License(GOOD_SERVER_PRO_SN);

        // 29 days back is 2,505,600,000 ms; together with the 30-day test, this expects re-adding
        // the demo to be accepted at 29 days and rejected at 30.
        long manyDaysAgo = System.currentTimeMillis() - (kDay * 29);
        License oldDemoLicense = new License(SMART_KEYWORD_DEMO_SN, new Date(manyDaysAgo));

        final TestKeywordBomber bomber = new TestKeywordBomber();
        bomber.currentLicenses.add(serverLicense);
        bomber.currentLicenses.add(oldDemoLicense);
        bomber.getRemainingCountFromCache();

        List<License> existingLicenses = new ArrayList<>();
        existingLicenses.add(serverLicense);

        Set<License> licensesToRemove = new HashSet<>();
        try {
            LicenseManagerImpl.checkAddLicense(new License(SMART_KEYWORD_DEMO_SN), existingLicenses, licensesToRemove, bomber );
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Should be able to re-add demo license before expiration");
        }
    }

    @Test
    public void testAddSmartKeywordDemoWithDemoSerialNumber() {
        try {
            licenseManager.addSerialNumber(GOOD_DEMO45_SN);
            // Expects a demo smart keyword serial to be accepted alongside a demo server serial,
            // and not only alongside a full server serial.
            licenseManager.addSerialNumber(SMART_KEYWORD_DEMO_SN);
        } catch (SerialNumberException e) {
            Assert.fail("Error adding serial number " + e);
            e.printStackTrace();
        }
    }

    @Test
    public void testAddOlderSmartKeywordLicenseToNewerServer() {
        try {
            licenseManager.addSerialNumber(GOOD_SERVER_PRO_SN);
            licenseManager.addSerialNumber(OLD_SMART_KEYWORD_SN);
        } catch (SerialNumberException e) {
            Assert.fail("Error adding serial number " + e);
            e.printStackTrace();
        }
    }
}
