/*
 * Answers licensing questions from the license ball on disk. Every public query reloads the ball
 * through loadLicenses, so the file, not the licenses collection, decides the answer. Adding and
 * deleting reload the ball, change licenses and then rewrite the serial keys with saveLicenses.
 * Expiry applies only to demos and is worked out on each call from the demo cookie's creation time
 * and the date added. The seat-type queries map a seat type to a product with
 * getProductIdForSeatType and then count only the licenses for that product.
 */
package dalveza.esp.license;

import dalveza.esp.deployment.Manifest;
import dalveza.esp.dto.Attribute;
import dalveza.esp.exception.SerialNumberException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the installed licenses in the license ball, a properties file holding each serial number
 * with the time it was added, beside the module keys of LicenseManagerIF. A demo is timed from its
 * demo cookie, a file made when the demo serial is first added and left in place when the serial
 * is deleted; a demo whose cookie is missing has run out. The subclass gives the product rules.
 */
public abstract class LicenseManager implements LicenseManagerIF
{
   private static final Logger log = LoggerFactory.getLogger(LicenseManager.class);

   private static final String LICENSE_BALL_FILE_NAME = "license.ball";
   /**
    * Each ball key is this prefix followed by the serial number, and its value is the time added
    * in epoch milliseconds as text; saves leave keys without this prefix alone.
    */
   private static final String SERIAL_NUMBER_KEY_PREFIX = "serial.";
   /**
    * Each cookie's name is this prefix followed by the serial number; deleteDemoCookieFiles
    * removes every file with the prefix, whatever serial it names.
    */
   private static final String DEMO_COOKIE_FILE_PREFIX = ".demo-";
   private static final String TIMEBOMBED_ATTRIBUTE = "com.dalveza.server.timebombed";
   private static final String IS_DEMO_MODE_ATTRIBUTE = "com.dalveza.server.isdemomode";
   private static final long MILLIS_PER_DAY = 86400000L;

   /**
    * The licenses read from the license ball by the last retrieveLicenses, expired ones included.
    */
   protected Collection<License> licenses = new ArrayList<License>();

   /**
    * Both stay null until their setters are called, and the getters then fall back to the data
    * directory.
    */
   private File licenseBallFile = null;
   private String demoCookieDirectory = null;

   protected LicenseManager()
   {
   }

   public void setLicenseBallFile(File newLicenseBall)
   {
      licenseBallFile = newLicenseBall;
   }

   public void setDemoCookieDirectory(String dir)
   {
      demoCookieDirectory = dir;
   }

   /**
    * The file set by setLicenseBallFile, else license.ball in the server's data directory.
    */
   protected File getLicenseBallFile()
   {
      return licenseBallFile != null ? licenseBallFile : new File(Manifest.getDataDirectory(), LICENSE_BALL_FILE_NAME);
   }

   /**
    * The directory set by setDemoCookieDirectory, else the server's data directory.
    */
   protected File getDemoCookieDirectory()
   {
      return demoCookieDirectory != null ? new File(demoCookieDirectory) : Manifest.getDataDirectory();
   }

   public void deleteDemoCookieFiles()
   {
      // listFiles returns null when the directory is missing or cannot be read, and that is
      // treated as no cookies.
      File[] cookies = getDemoCookieDirectory().listFiles((dir, name) -> name.startsWith(DEMO_COOKIE_FILE_PREFIX));
      if (cookies == null)
         return;
      for (File cookie : cookies)
      {
         // A failed delete is only logged, and the remaining cookies are still tried.
         if (!cookie.delete())
            log.warn("Unable to delete demo cookie " + cookie);
      }
   }

   protected File buildDemoCookieFile(License license)
   {
      // The cookie is tied to the serial number alone, so adding the same serial again finds the
      // cookie that already exists, with its first creation time.
      return new File(getDemoCookieDirectory(), DEMO_COOKIE_FILE_PREFIX + license.getSerialNumber());
   }

   protected long getDemoCookieCreationTime(File demoCookieFile) throws IOException
   {
      // This is the creation time the file system reports; where creation times are not kept,
      // BasicFileAttributes gives some other stamp, usually the last-modified time.
      return Files.readAttributes(demoCookieFile.toPath(), BasicFileAttributes.class).creationTime().toMillis();
   }

   /**
    * Reads the license ball into licenses, oldest first. A missing ball holds no licenses.
    */
   protected synchronized void retrieveLicenses() throws Exception
   {
      Properties ball = readLicenseBall();
      List<License> read = new ArrayList<License>();
      for (String key : ball.stringPropertyNames())
      {
         if (key.startsWith(SERIAL_NUMBER_KEY_PREFIX))
            read.add(new License(key.substring(SERIAL_NUMBER_KEY_PREFIX.length()), new Date(Long.parseLong(ball.getProperty(key)))));
      }
      // Properties returns its keys in no fixed order, so sorting by date added makes the order
      // stable; List.sort is stable, so equal dates keep the order they were read in.
      read.sort(Comparator.comparing(License::getDateAdded));
      // licenses is replaced only after every entry has parsed. A serial that does not verify
      // (SerialNumberException) or a time that is not a number (NumberFormatException) leaves the
      // previous collection as it was.
      licenses.clear();
      licenses.addAll(read);
   }

   private Properties readLicenseBall() throws IOException
   {
      Properties ball = new Properties();
      File file = getLicenseBallFile();
      // A missing file gives empty properties, so a fresh install has no licenses rather than an
      // error.
      if (file.exists())
      {
         try (InputStream in = new FileInputStream(file))
         {
            ball.load(in);
         }
      }
      return ball;
   }

   /**
    * Rewrites the serial numbers of the license ball from licenses; other keys are kept.
    */
   private void saveLicenses() throws SerialNumberException
   {
      try
      {
         Properties ball = readLicenseBall();
         // stringPropertyNames returns a separate set, so keys can be removed inside the loop.
         // Dropping every old serial key first makes deleted licenses disappear from the file.
         for (String key : ball.stringPropertyNames())
         {
            if (key.startsWith(SERIAL_NUMBER_KEY_PREFIX))
               ball.remove(key);
         }
         for (License license : licenses)
            ball.setProperty(SERIAL_NUMBER_KEY_PREFIX + license.getSerialNumber(), Long.toString(license.getDateAdded().getTime()));
         File file = getLicenseBallFile();
         File dir = file.getAbsoluteFile().getParentFile();
         // After getAbsoluteFile the parent is null only for a root path; mkdirs creates the data
         // directory on the first save.
         if (dir != null)
            dir.mkdirs();
         try (OutputStream out = new FileOutputStream(file))
         {
            ball.store(out, null);
         }
      }
      catch (IOException e)
      {
         // Wrapped so that the add and delete paths only ever have to declare
         // SerialNumberException.
         throw new SerialNumberException("Unable to write the license ball", e);
      }
   }

   private synchronized Collection<License> loadLicenses() throws SerialNumberException
   {
      try
      {
         // Reloads the ball and then returns a copy, so callers iterate a snapshot while
         // addLicense and deleteSerialNumber change licenses itself.
         retrieveLicenses();
      }
      catch (SerialNumberException e)
      {
         // A SerialNumberException passes through unchanged; any other failure, such as an
         // IOException or a NumberFormatException from a bad time, is wrapped.
         throw e;
      }
      catch (Exception e)
      {
         throw new SerialNumberException("Unable to read the license ball", e);
      }
      return new ArrayList<License>(licenses);
   }

   public synchronized void addSerialNumber(String serialNumber) throws SerialNumberException
   {
      // The reload makes licenses match the file before the new license is appended, so the save
      // writes the current set plus this one.
      loadLicenses();
      // The serial is decoded and verified here, and a refused serial throws before any file is
      // touched.
      License license = new License(serialNumber);
      if (!isNewLicensePermitted(license))
         throw new SerialNumberException("Serial number is not permitted");
      addLicense(license);
   }

   /**
    * The subclass checks the new license against the installed ones here.
    */
   protected void addLicense(License newLicense) throws SerialNumberException
   {
      // Always persists; with the two-argument form and persist false, the license is held only in
      // licenses, and the next reload drops it.
      addLicense(newLicense, true);
   }

   /**
    * Adds the license, starts its demo clock if it is a demo whose clock has not started yet, and
    * rewrites the license ball if persist is set.
    */
   protected void addLicense(License newLicense, boolean persist) throws SerialNumberException
   {
      if (newLicense.isDemoMode())
      {
         File cookie = buildDemoCookieFile(newLicense);
         try
         {
            // The parent is the cookie directory, which is created if it is missing.
            cookie.getParentFile().mkdirs();
            // createNewFile does nothing when the cookie already exists, so a serial that is
            // deleted and added again keeps its first creation time, and its demo clock is not
            // reset.
            cookie.createNewFile();
         }
         catch (IOException e)
         {
            throw new SerialNumberException("Unable to start the demo", e);
         }
      }
      // No duplicate check is made here; addSerialNumber has already refused a serial that is
      // installed.
      licenses.add(newLicense);
      if (persist)
         saveLicenses();
   }

   public synchronized void deleteSerialNumber(String serialNumber) throws SerialNumberException
   {
      // The serial must match exactly, with case sensitivity.
      License license = findLicense(loadLicenses(), serialNumber);
      if (license == null)
         throw new SerialNumberException("Serial number not found: " + serialNumber);
      // The copy from loadLicenses holds the same objects as licenses, and License does not
      // override equals, so remove matches this object by identity.
      licenses.remove(license);
      saveLicenses();
   }

   private static License findLicense(Collection<License> licenses, String serialNumber)
   {
      for (License license : licenses)
      {
         if (license.getSerialNumber().equals(serialNumber))
            return license;
      }
      return null;
   }

   /**
    * Days left by the demo cookie or by the date added, whichever is fewer. A missing cookie, or
    * one made in the future, leaves none.
    */
   private int getDemoDaysRemaining(License license) throws SerialNumberException
   {
      File cookie = buildDemoCookieFile(license);
      if (!cookie.exists())
         return 0;
      try
      {
         long creationTime = getDemoCookieCreationTime(cookie);
         long now = System.currentTimeMillis();
         if (creationTime > now)
            return 0;
         // For example, a Demo30Day whose cookie is 10 days old and whose date added is 12 days
         // old gives min(30 - 12, 30 - 10) = 18. Adding the serial again resets the date added but
         // not the cookie, so the cookie then sets the limit.
         long elapsedDays = (now - creationTime) / MILLIS_PER_DAY;
         return (int) Math.min(license.getDaysRemaining(), license.getPlatform().demoDays() - elapsedDays);
      }
      catch (IOException e)
      {
         // The new exception takes the IOException's message as its own.
         throw new SerialNumberException(e);
      }
   }

   private boolean hasExpired(License license) throws SerialNumberException
   {
      // Full licenses never expire, and a demo counts as expired from the day its remaining days
      // reach 0.
      return license.isDemoMode() && getDemoDaysRemaining(license) <= 0;
   }

   private Collection<License> selectLicenses(boolean expired) throws SerialNumberException
   {
      List<License> result = new ArrayList<License>();
      for (License license : loadLicenses())
      {
         // Every license goes into exactly one of the two lists, depending on whether it has
         // expired.
         if (hasExpired(license) == expired)
            result.add(license);
      }
      return result;
   }

   public Collection<License> getLicenses() throws SerialNumberException
   {
      return selectLicenses(false);
   }

   public Collection<License> getExpiredLicenses() throws SerialNumberException
   {
      return selectLicenses(true);
   }

   /**
    * Both attributes are given only when licenses are loaded, and each is true only beside a
    * license of the other kind (see LicenseManagerIF).
    */
   public Collection<Attribute> getLicenseInfoForServerInfo() throws SerialNumberException
   {
      Collection<Attribute> result = new ArrayList<Attribute>();
      Collection<License> all = loadLicenses();
      if (all.isEmpty())
         return result;
      boolean anyExpired = false, anyValid = false, anyDemo = false, anyFull = false;
      for (License license : all)
      {
         if (hasExpired(license))
            anyExpired = true;
         else
            anyValid = true;
         if (license.isDemoMode())
            anyDemo = true;
         else
            anyFull = true;
      }
      // For example, an expired demo beside a full license gives true for both attributes, while a
      // lone expired demo gives false for both.
      result.add(new Attribute(TIMEBOMBED_ATTRIBUTE, Boolean.toString(anyExpired && anyValid)));
      result.add(new Attribute(IS_DEMO_MODE_ATTRIBUTE, Boolean.toString(anyDemo && anyFull)));
      return result;
   }

   private static boolean isFor(License license, ProductId productId)
   {
      // A null productId matches no license, so each seat-type query then gives 0 or false.
      return productId != null && productId.equals(license.getProductId());
   }

   /**
    * The seats of the unexpired licenses of the seat type's product, added up.
    */
   public int getNumSeats(SEAT_TYPE seatType) throws SerialNumberException
   {
      ProductId productId = getProductIdForSeatType(seatType);
      int result = 0;
      // getLicenses skips expired demos, so their seats stop counting once they run out; a 5-seat
      // full license beside an expired 10-seat demo gives 5.
      for (License license : getLicenses())
      {
         if (isFor(license, productId))
            result += license.getNumSeats();
      }
      return result;
   }

   /**
    * The most days left of any demo of the seat type's product; 0 without one.
    */
   public int getDaysRemaining(SEAT_TYPE seatType) throws SerialNumberException
   {
      ProductId productId = getProductIdForSeatType(seatType);
      int result = 0;
      // Expired demos are included, but an expired demo yields 0 or less and cannot lower the
      // starting 0.
      for (License license : loadLicenses())
      {
         if (isFor(license, productId) && license.isDemoMode())
            result = Math.max(result, getDemoDaysRemaining(license));
      }
      return result;
   }

   public boolean hasTimeBombed(SEAT_TYPE seatType) throws SerialNumberException
   {
      ProductId productId = getProductIdForSeatType(seatType);
      for (License license : loadLicenses())
      {
         // True as soon as the product has any expired demo, even when a valid license for it is
         // installed as well.
         if (isFor(license, productId) && hasExpired(license))
            return true;
      }
      return false;
   }

   public boolean isDemoMode(SEAT_TYPE seatType) throws SerialNumberException
   {
      ProductId productId = getProductIdForSeatType(seatType);
      // Only unexpired demos count, so a product whose only demo has run out is not in demo mode.
      for (License license : getLicenses())
      {
         if (isFor(license, productId) && license.isDemoMode())
            return true;
      }
      return false;
   }

   public boolean isMainProductLicensed() throws SerialNumberException
   {
      for (License license : getLicenses())
      {
         if (isMainProduct(license.getProductId()))
            return true;
      }
      return false;
   }

   /**
    * A known product with a valid version, whose serial number is not installed already.
    */
   public boolean isNewLicensePermitted(License newLicense) throws SerialNumberException
   {
      // Evaluation stops at the first failed test, so the ball is reloaded for the duplicate check
      // only after the product and the version pass.
      return isKnownProductId(newLicense.getProductId())
         && isValidVersion(newLicense)
         && findLicense(loadLicenses(), newLicense.getSerialNumber()) == null;
   }

   /**
    * The license ball's directory services key, with a main product licensed.
    */
   public boolean isDirectoryIntegrationModuleLicensed() throws SerialNumberException
   {
      if (!isMainProductLicensed())
         return false;
      try
      {
         // Read from the ball on every call; a missing key parses as false.
         return Boolean.parseBoolean(readLicenseBall().getProperty(DIRECTORY_SERVICES_MODULE_IS_LICENSED));
      }
      catch (IOException e)
      {
         throw new SerialNumberException("Unable to read the license ball", e);
      }
   }

   /**
    * Products older than those of ProductId (e.g. NetServer) decode to Unknown.
    */
   public boolean isKnownProductId(ProductId productId) throws SerialNumberException
   {
      return productId != null && productId != ProductId.Unknown;
   }

   public boolean isLicensed(ProductId productId) throws SerialNumberException
   {
      if (!isKnownProductId(productId))
         return false;
      for (License license : getLicenses())
      {
         if (isFor(license, productId))
            return true;
      }
      return false;
   }
}
