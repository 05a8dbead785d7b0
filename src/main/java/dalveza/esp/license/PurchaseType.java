package dalveza.esp.license;

/**
 * An enumeration for the type of purchase a serial number can be.
 * 
 * The may be two other types, divisional and demo, but our code does not know them.
 */
public enum PurchaseType
{
   /**
    * '\0' marks the undefined type. Nothing in this enum maps a character back to a constant.
    */
   UndefinedPurchaseType('\0'),
   /**
    * Fully licensed has a standard serial number.
    */
   Full('F'),

   /**
    * The upgrade license is basically the same as the full license, but for the next
    * full release of the product
    */
   Upgrade('U'),
   /**
    * The e-commerce license uses a different format for the serial number.
    */
   ECommerce('E');

   private char purchaseTypeChar;

   PurchaseType(char purchaseChar)
   {
      this.purchaseTypeChar = purchaseChar;
   }

   public char purchaseTypeChar()
   {
      return purchaseTypeChar;
   }
   
   
}
