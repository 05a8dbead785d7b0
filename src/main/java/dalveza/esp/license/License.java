/*
 * Pairs a SerialNumber with the date it was added and reads the product, platform, version and
 * seat count from it. The public constructors all go through the private one and use the current
 * time when no date is given. LicenseManager uses the dated constructor to restore a stored
 * license. Demo mode and the remaining days follow from the platform's demo length.
 */
package dalveza.esp.license;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.SerialNumber.Toolbox4Implementation;

import java.util.Date;

/**
 * A license: a verified serial number and the date it was added. Every constructor verifies the
 * serial number through {@link SerialNumber} and throws SerialNumberException when it is refused.
 */
public class License
{
   private static final long MILLIS_PER_DAY = 86400000L;

   private final SerialNumber serial;
   private final Date dateAdded;

   /**
    * A license added now.
    */
   public License(String serialNumber) throws SerialNumberException
   {
      this(serialNumber, new Date());
   }

   public License(String serialNumber, Date dateAdded) throws SerialNumberException
   {
      this(new SerialNumber(serialNumber), dateAdded);
   }

   public License(String serialNumber, Toolbox4Implementation implementation) throws SerialNumberException
   {
      this(new SerialNumber(serialNumber, implementation), new Date());
   }

   private License(SerialNumber serial, Date dateAdded)
   {
      this.serial = serial;
      this.dateAdded = dateAdded;
   }

   public String getSerialNumber()
   {
      return serial.getSerialNumber();
   }

   public ProductId getProductId()
   {
      return serial.getProductId();
   }

   public Platform getPlatform()
   {
      return serial.getPlatform();
   }

   public String getVersion()
   {
      return serial.getVersion();
   }

   public int getNumSeats()
   {
      return serial.getNumSeats();
   }

   public Date getDateAdded()
   {
      return dateAdded;
   }

   public boolean isDemoMode()
   {
      return getPlatform().isDemo();
   }

   /**
    * The length of the demo less the whole days since the license was added; 0 or less once the
    * demo has run out. A full license never runs out and gives Integer.MAX_VALUE.
    */
   public int getDaysRemaining()
   {
      if (!isDemoMode())
         return Integer.MAX_VALUE;
      // Whole days by integer division, so 47 hours after adding count as 1 day, and a Demo30Day
      // added 47 hours ago gives 30 - 1 = 29.
      long daysSinceAdded = (System.currentTimeMillis() - dateAdded.getTime()) / MILLIS_PER_DAY;
      // A dateAdded in the future makes daysSinceAdded negative, so the result is then more than
      // the demo length.
      return (int) (getPlatform().demoDays() - daysSinceAdded);
   }
}
