/*
 * Copies a license into plain strings, numbers and dates for listing. The expired flag comes from
 * the caller, because the license object itself does not know about the demo cookie that decides
 * expiry.
 */
package dalveza.esp.dto;

import java.util.Date;

/**
 * An installed license as the admin server lists it.
 */
public class License
{
   private String serialNumber;
   private String productId;
   private String platform;
   private String version;
   private int numSeats;
   private boolean isDemoMode;
   private boolean isExpiredLicense;
   private Date dateAdded;
   /** The end of a demo; null for a full license. */
   private Date dateExpires;

   public License(dalveza.esp.license.License license, boolean isExpiredLicense)
   {
      this.serialNumber = license.getSerialNumber();
      // Both enums become their String.valueOf text, so a null product or platform is shown as the
      // string null.
      this.productId = String.valueOf(license.getProductId());
      this.platform = String.valueOf(license.getPlatform());
      this.version = license.getVersion();
      this.numSeats = license.getNumSeats();
      this.isDemoMode = license.isDemoMode();
      this.isExpiredLicense = isExpiredLicense;
      this.dateAdded = license.getDateAdded();
      // Timed from dateAdded: a Demo30Day added at 0 ms expires at 30 × 86400000 = 2592000000 ms.
      // LicenseManager decides expiry from the demo cookie as well, so this date and the expired
      // flag can disagree.
      if (license.isDemoMode())
         this.dateExpires = new Date(dateAdded.getTime() + license.getPlatform().demoDays() * 86400000L);
   }

   public String getSerialNumber()
   {
      return serialNumber;
   }

   public String getProductId()
   {
      return productId;
   }

   public String getPlatform()
   {
      return platform;
   }

   public String getVersion()
   {
      return version;
   }

   public int getNumSeats()
   {
      return numSeats;
   }

   public boolean isDemoMode()
   {
      return isDemoMode;
   }

   public boolean isExpiredLicense()
   {
      return isExpiredLicense;
   }

   public Date getDateAdded()
   {
      return dateAdded;
   }

   public Date getDateExpires()
   {
      return dateExpires;
   }
}
