/*
 * Checks LicenseManagerImpl with an empty license ball. Every license query through LicenseUtils
 * and the manager reports nothing licensed, no seats, and the asset cap already reached. Serial
 * numbers can be neither added nor deleted, and one found in the ball makes reading fail. Before
 * each test, setUp points the shared instance from getInstance at a new empty ball and cookie
 * directory inside a TemporaryFolder, so each test starts from an empty ball file.
 */
package dalveza.esp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.license.ProductId;
import dalveza.portfolio.license.LicenseUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The license rules as they stand with no license held: the license ball is empty.
 */
public class LicenseManagerImplNoLicenseTest
{
   private static final String SERIAL = "PPXU-030E-ARJW-WXTA-SAIC-SPCJ";

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private LicenseManagerIF licenseManager;
   private File licenseBall;

   @Before
   public void setUp() throws Exception
   {
      // newFile creates the file empty, so the ball exists with length 0.
      licenseBall = folder.newFile("license.ball");
      licenseManager = LicenseManagerImpl.getInstance();
      licenseManager.setLicenseBallFile(licenseBall);
      // A fresh, empty cookie directory goes with the demo-mode check below, which expects demo
      // mode off.
      licenseManager.setDemoCookieDirectory(folder.newFolder("cookies").getPath());
   }

   @Test
   public void nothingIsLicensed() throws Exception
   {
      assertFalse(LicenseUtils.isInDemoMode());
      assertFalse(LicenseUtils.isLicensedForApi());
      assertFalse(LicenseUtils.isLicensedForPortfolioMobile());
      assertFalse(LicenseUtils.isLicensedForLiteDesktop());
      assertFalse(LicenseUtils.isLicensedForNP());
      assertFalse(LicenseUtils.isLicensedForSSO());
      assertFalse(LicenseUtils.isLicensedForMediaEngine());
      assertFalse(LicenseUtils.isLicensedForDirectoryServices());
      assertFalse(LicenseUtils.isLicensedForSmartKeywords());
      assertFalse(licenseManager.isMainProductLicensed());
      // The loops cover every ProductId and seat type, so added enum values are checked too; each
      // value's name is the failure message.
      for (ProductId productId : ProductId.values())
         assertFalse(productId.name(), licenseManager.isLicensed(productId));
      for (LicenseManagerIF.SEAT_TYPE seatType : LicenseManagerIF.SEAT_TYPE.values())
         assertEquals(seatType.name(), 0, licenseManager.getNumSeats(seatType));
      // With no license the cap counts as reached even at zero assets.
      assertTrue(LicenseUtils.isAssetCapReached(0));
      assertTrue(licenseManager.getLicenseInfoForServerInfo().isEmpty());
   }

   @Test
   public void serialNumbersAreRefused() throws Exception
   {
      assertThrows(SerialNumberException.class, () -> licenseManager.addSerialNumber(SERIAL));
      assertThrows(SerialNumberException.class, () -> licenseManager.deleteSerialNumber(SERIAL));
      // The refused calls leave the ball at zero bytes.
      assertEquals(0, licenseBall.length());
      assertTrue(licenseManager.getLicenses().isEmpty());

      // A serial number written into the ball by hand is refused when it is read.
      Files.write(licenseBall.toPath(), ("serial." + SERIAL + "=0\n").getBytes());
      assertThrows(SerialNumberException.class, () -> licenseManager.getLicenses());
   }
}
