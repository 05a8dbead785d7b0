package dalveza.esp.license;

import java.util.ArrayList;
import java.util.List;

/**
 * Product ID {@link Enum} that lists the prefixes (or product codes) that we
 * currently have.
 *
 */
public enum ProductId
{
   // Main Products
   Unknown(""),
   /**
    * Codes must stay unique. validateIdCode matches the whole string exactly and case-sensitively,
    * and if two constants shared a code, the one declared later would win.
    */
   FontServer("TP"),
   FontServerLite("TL"),
   FontServerLdap("TD"),
   FontServerSqlServer("TM"),
   FontServerPostgres("TG"),
   FontServerMySql("TY"),
   FontServerCoreClient("TC"),
   /**
    * This has its own prefix, so validateIdCode never returns FontServerCoreClient for it.
    */
   SuitcaseClient("SC"),           // Custom version of FontServerCoreClient
   SuitcaseFusion("SF"),
   PortfolioStudio("PS"),
   PortfolioServer("PP"),
   PortfolioAPI("PA"),
   PortfolioAssetCap("AS"),
   PortfolioDemo("PD"),

   // Other
   NetPublish("NP"),

   // Supported internally
   PortfolioMediaEngine("ME"),
   PortfolioUserConnection("PC"),
   PortfolioSingleSignOn("SO"),
   PortfolioNetPublishReporting("NR"),
   PortfolioSmartKeywords("SK")

   ;

   /**
    * This is set once by the constructor and never changed.
    */
   private String productIdCode;

   ProductId(String productIdCode)
   {
      this.productIdCode = productIdCode;
   }

   /**
    * The product id code. See the
    * {@link ProductId} enum values for reference.
    *
    * @return The code prefix associated with this {@link ProductId}.
    */
   public String productIdCode()
   {
      return productIdCode;
   }

   /**
    * The current product ids. This does <b>not</b> include
    * {@link ProductId#Unknown}.
    * 
    * @return List of the SN product prefixes that are recognized, as
    * strings.
    */
   public static List<String> knownCodes()
   {
      List<String> knownCodes = new ArrayList<String>();
      for (ProductId productId : ProductId.values())
      {
         // Unknown's empty code is left out, so the list holds only real prefixes, in declaration
         // order.
         if (!productId.equals(Unknown))
            knownCodes.add(productId.productIdCode);
      }
      return knownCodes;
   }

   /**
    * Convert the passed productIdCode to a {@link ProductId}.
    *
    * @param productIdCode    The code prefix to convert to a {@link ProductId} ID.
    *
    * @return The {@link ProductId} whose code prefix matches the passed productIdCode,
    * or {@link ProductId#Unknown} if none matches.
    */
   public static ProductId validateIdCode(String productIdCode)
   {
       // Unknown is the fallback for null, "" or any unmatched code; this method never returns
       // null.
       ProductId result = Unknown;
       
       for( ProductId product : ProductId.values() )
       {
           // There is no break, so every constant is checked. A null argument simply never
           // matches.
           if( product.productIdCode.equals(productIdCode) )
               result = product;
       }
       
       return result;
   }
}
