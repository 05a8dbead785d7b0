/*
 * Holds the fields that License reads through these getters: the serial text, product, platform,
 * version and seat count, all final and set once. The one-argument constructor delegates with
 * eEither so that both serial forms are accepted. Every License constructor builds one of these,
 * so a SerialNumberException thrown here surfaces from addSerialNumber and from retrieveLicenses.
 */
package dalveza.esp.license;

import dalveza.esp.exception.SerialNumberException;

/**
 * A decoded and verified serial number.
 * <p>
 * Decoding a serial number (its seats and platform) and verifying its checksum take the
 * serial-number algorithm, which is not part of this code. Without it no serial number can be
 * verified, so every serial number is refused and no license is ever made from one.
 */
public class SerialNumber
{
   /**
    * The decoding schemes: eOnyx for the legacy "T..." serials, eOriginalSpec for the "P..."
    * serials, eEither for both.
    */
   public enum Toolbox4Implementation
   {
      eOnyx,
      eOriginalSpec,
      eEither
   }

   private final String serialNumber;
   private final ProductId productId;
   private final Platform platform;
   private final String version;
   private final int numSeats;

   public SerialNumber(String serialNumber) throws SerialNumberException
   {
      this(serialNumber, Toolbox4Implementation.eEither);
   }

   public SerialNumber(String serialNumber, Toolbox4Implementation implementation) throws SerialNumberException
   {
      throw new SerialNumberException("Serial number is invalid: it cannot be verified");
   }

   public String getSerialNumber()
   {
      return serialNumber;
   }

   public ProductId getProductId()
   {
      return productId;
   }

   public Platform getPlatform()
   {
      return platform;
   }

   /**
    * The three-digit version, e.g. "030".
    */
   public String getVersion()
   {
      return version;
   }

   public int getNumSeats()
   {
      return numSeats;
   }
}
