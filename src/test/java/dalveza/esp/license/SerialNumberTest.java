/*
 * Checks serial number parsing against fixtures that pair a serial string with its expected seat
 * count, version, product name and platform name. parseSerialNumber builds a License from each
 * string with a given Toolbox4Implementation, turns the result back into a TestLicenseStructure
 * and compares the two with equals. testParseSerialNumber runs three fixture groups, each under
 * its own Toolbox4Implementation constant. testSerialNumberChecksum expects a valid serial to be
 * rejected once only its two-character prefix changes, and testWonkySN requires each serial in a
 * fixed list to construct without error.
 */
package dalveza.esp.license;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.SerialNumber.Toolbox4Implementation;

import junit.framework.TestCase;

public class SerialNumberTest extends TestCase
{
	// Production SNs:
	TestLicenseStructure t1 = new TestLicenseStructure( "TPXE-010E-BQTR-UCIW-RTAJ-BJBT", 50, 10, "FontServer", "Crossplatform"),
	   t2 = new TestLicenseStructure( "TLXE-010E-BTQB-ERDA-NETY-ZJFL", 10, 10, "FontServerLite", "Crossplatform"),
	   t3 = new TestLicenseStructure( "TPXI-010E-ANCB-YBOQ-WTIL-RFRW", 300, 10, "FontServer", "Crossplatform");
   
   TestLicenseStructure dbSql1 = new TestLicenseStructure( "TMXF-010E-BCOB-NRVA-EASP-CFPW", 1, 10, "FontServerSqlServer", "Crossplatform"),
                        dbSql2 = new TestLicenseStructure( "TMXE-010E-ATDB-XBPR-CSZI-RDAF", 1, 10, "FontServerSqlServer", "Crossplatform");

   TestLicenseStructure ldap1 = new TestLicenseStructure( "TPXE-010E-BLJB-YBRA-UAWN-CUCT", 1, 10, "FontServerLdap", "Crossplatform"),
                        ldap2 = new TestLicenseStructure( "TPXF-010E-BMHB-KXRA-UAMI-IFCS", 1, 10, "FontServerLdap", "Crossplatform");


	TestLicenseStructure demo1 = new TestLicenseStructure( "TPAE-010E-ADBB-SBMH-ISHG-RREP", 100, 10, "FontServer", "Demo30Day"),
	   demo2 = new TestLicenseStructure( "TLAE-010E-BHIB-HMRA-SEGN-GXZR", 10, 10, "FontServerLite", "Demo30Day"),
	   demo3 = new TestLicenseStructure( "TPBE-010E-BBHB-LERA-SEGD-IVIN", 100, 10, "FontServer", "Demo60Day"),
	   demo4 = new TestLicenseStructure( "TLBE-010E-AJAB-YBXF-ZSMU-RYEG", 10, 10, "FontServerLite", "Demo60Day"),
	   demo5 = new TestLicenseStructure( "TPCE-010E-BDPB-KRYA-AESB-INAG", 100, 10, "FontServer", "Demo90Day"),
	   demo6 = new TestLicenseStructure( "TPCE-010E-BDPB-NRYA-AESX-IDAH", 100, 10, "FontServer", "Demo90Day"),
	   demo7 = new TestLicenseStructure( "TPCE-010E-BOJB-QYRA-SEAP-ERIA", 100, 10, "FontServer", "Demo90Day"),
	   demo8 = new TestLicenseStructure( "TPCE-010E-BUPB-QRYA-AESW-ICAI", 100, 10, "FontServer", "Demo90Day"),
	   demo9 = new TestLicenseStructure( "TPCE-010E-BZPB-FRYA-AESZ-IRAF", 100, 10, "FontServer", "Demo90Day");

	
	/**
	 * Parsed with Toolbox4Implementation.eOnyx; holds the demo fixtures, both SQL Server fixtures
	 * and t1 to t3.
	 */
	TestLicenseStructure[] testLicenseStructuresOnyx = new TestLicenseStructure[] { demo1, demo2, demo3, demo4, demo5,
 	   demo6, demo7, demo8, demo9,
	   dbSql1, dbSql2, t1, t2, t3 };
	
	TestLicenseStructure psxe010f = new TestLicenseStructure( "PSXE-010E-AUPA-KAYA-PAAL-CHZS", 1, 10, "PortfolioStudio", "Crossplatform"),
	   psae010f = new TestLicenseStructure( "PSAE-010E-AWIA-XOAA-AAIK-RQCB", 1, 10, "PortfolioStudio", "Demo30Day"),
	   ppae010f = new TestLicenseStructure( "PPXU-020E-ARLW-GCTA-SARS-RACQ", 1, 20, "PortfolioServer", "Crossplatform");

	/**
	 * Parsed with Toolbox4Implementation.eOriginalSpec; ppae010f is the only fixture in the file
	 * expecting version 20.
	 */
	TestLicenseStructure[] testLicenseStructuresOriginalSpec = new TestLicenseStructure[] {psxe010f, ppae010f, psae010f};

	/**
	 * Reuses t1 from the eOnyx group and psxe010f from the eOriginalSpec group, so eEither must
	 * accept a serial from each.
	 */
	TestLicenseStructure[] testLicenseStructuresBoth = new TestLicenseStructure[] {t1, psxe010f};
	
	protected void parseSerialNumber(final TestLicenseStructure testLicenseStructure,
	      final Toolbox4Implementation tb4impl)
	{
		try
		{
			// A SerialNumberException from this constructor is caught below and turned into a
			// failure naming the serial.
			License actualLicense = new License(testLicenseStructure.sn, tb4impl );

			// Round-tripping the License into a fixture lets equals compare all five fields at
			// once; for t1 that means FontServer, 50 seats, version 10 and Crossplatform.
			TestLicenseStructure licenseStructure = new TestLicenseStructure(actualLicense);
			
			if (!testLicenseStructure.equals(licenseStructure)) 
			{
				// The parsed structure is printed first, then the expected one.
				fail( "Expected the following license structures to be identical: " + licenseStructure + " " + testLicenseStructure);
			}
		}
		catch (SerialNumberException e) 
		{
			e.printStackTrace();
			fail("Failed to parse serial number: " + testLicenseStructure.sn);
		}
	}

	public void testParseSerialNumber() 
	{
		for (TestLicenseStructure testLicenseStructure : testLicenseStructuresOnyx) 
		{
			parseSerialNumber(testLicenseStructure, Toolbox4Implementation.eOnyx );
		}

		for (TestLicenseStructure testLicenseStructure : testLicenseStructuresOriginalSpec) 
		{
			parseSerialNumber(testLicenseStructure, Toolbox4Implementation.eOriginalSpec);
		}

		for (TestLicenseStructure testLicenseStructure : testLicenseStructuresBoth) 
		{
			parseSerialNumber(testLicenseStructure, Toolbox4Implementation.eEither );
		}
	}

	public void testSerialNumberChecksum() 
	{
		final String proPrefix = "TP";
		final String litePrefix = "TL";
		// Both serials below share this suffix, so the prefix is the only difference between them.
		final String serialNumberSuffix = "XE-010E-BQTR-UCIW-RTAJ-BJBT";
		SerialNumber sn = null;

		try 
		{
			// Prefix plus suffix rebuilds t1's serial, which must parse.
			sn = new SerialNumber(proPrefix + serialNumberSuffix);
		}
		catch (SerialNumberException e) 
		{
			fail("Failed to parse serial number " + e);
		}

		try 
		{
			// This construction must throw; reaching the next line means the changed prefix was
			// accepted.
			sn = new SerialNumber(litePrefix + serialNumberSuffix);
         
			fail("Incorrectly successfully parsed bad serial");
		}
		catch (SerialNumberException e) 
		{
			// Serial number should be invalid
		}
	}

	public class TestLicenseStructure 
	{
		public String sn;
		/**
		 * The five public fields are the whole identity used by equals, hashCode and toString.
		 */
		public int numSeats;
		public int version;
		public String productID;
		public String platform;

		public TestLicenseStructure(String sn, int numSeats, int version, String productID, String platform) 
		{
			this.sn = sn;
			this.numSeats = numSeats;
			this.version = version;
			this.productID = productID;
			this.platform = platform;
		}

		public TestLicenseStructure(License license)
		{
			this.sn = license.getSerialNumber();
			this.numSeats = license.getNumSeats();
			// A non-numeric version string raises NumberFormatException here, which the catch in
			// parseSerialNumber does not handle, so the test errors instead of failing with a
			// message.
			this.version = Integer.parseInt(license.getVersion());
			// Product and platform are held as enum names, so fixtures must spell them exactly as
			// the enum constants.
			this.productID = license.getProductId().name();
			this.platform = license.getPlatform().name();
		}


		@Override
		public int hashCode() 
		{
			final int PRIME = 31;
			// Mixes the same five fields that equals compares, so equal structures always hash
			// alike; null strings count as 0.
			int result = 1;
			result = PRIME * result + numSeats;
			result = PRIME * result + ((platform == null) ? 0 : platform.hashCode());
			result = PRIME * result + ((productID == null) ? 0 : productID.hashCode());
			result = PRIME * result + ((sn == null) ? 0 : sn.hashCode());
			result = PRIME * result + version;
			return result;
		}

		@Override
		public boolean equals(Object obj) 
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Exact class comparison, so only another TestLicenseStructure can be equal.
			if (getClass() != obj.getClass())
				return false;
			final TestLicenseStructure other = (TestLicenseStructure) obj;
			if (numSeats != other.numSeats)
				return false;
			if (platform == null) 
			{
				if (other.platform != null)
					return false;
			}
			else if (!platform.equals(other.platform))
				return false;
			if (productID == null) 
			{
				if (other.productID != null)
					return false;
			}
			else if (!productID.equals(other.productID))
				return false;
			if (sn == null) 
			{
				if (other.sn != null)
					return false;
			}
			else if (!sn.equals(other.sn))
				return false;
			if (version != other.version)
				return false;
			return true;
		}

		@Override
		public String toString() 
		{
			return sn + " " + numSeats + " " + version + " " + productID + " " + platform;
		}
	}

	public void testWonkySN()
	{
		// Only the SerialNumber constructor is exercised for these; no License is built and no
		// field values are checked.
		String[] problemSNs = new String[] {
	      "TDXI-010E-BEYC-CAKK-RSAP-BHZA",
	      "TLCE-010E-ACAB-VBGK-ZSCG-RZEZ",
	      "TLCE-010E-APAB-PBGJ-ZSCJ-RMEZ",
	      "TLCI-010E-AGEB-NBAP-ZSSF-RFEZ",
	      "TLXG-010F-APGB-CBGG-ZSUX-RYEY",
	      "TPCG-010E-BDMB-WRZA-WOSX-NPSS",
	      "TPCG-010E-BIPB-HRZA-WCSP-PNSU",
	      "TPCG-010E-BRPB-ZRZE-WYSI-IKST",
	      "TPCG-010E-BWMB-CRZA-WASV-VPSR"
		};

		for( String problemSN : problemSNs )
		{
			try
			{
				new SerialNumber(problemSN);
			}
			catch( SerialNumberException sne )
			{
				// fail() carries no message, so the printed stack trace is the only record of
				// which serial was rejected and why.
				sne.printStackTrace();
				fail();
			}
		}
	}
}
