/*
 * Carries a query's paging and field selection as three unchecked fields: each setter stores its
 * argument as given, and the fields start at 0, 0 and null.
 */
package dalveza.portfolio.server.dto;

/**
 * How a query's results are returned. A page size of 0 or less means the largest page; the page
 * starts at the result with the starting index, counted from 0.
 */
public class AssetQueryResultOptions
{
   private int pageSize;
   /**
    * For example, index 100 with page size 50 returns results 100 to 149, which is the third page.
    */
   private int startingIndex;
   private String[] fieldNames;

   public int getPageSize()
   {
      return pageSize;
   }

   public void setPageSize(int pageSize)
   {
      this.pageSize = pageSize;
   }

   public int getStartingIndex()
   {
      return startingIndex;
   }

   public void setStartingIndex(int startingIndex)
   {
      this.startingIndex = startingIndex;
   }

   /**
    * The fields whose values the results carry.
    */
   public String[] getFieldNames()
   {
      return fieldNames;
   }

   public void setFieldNames(String[] fieldNames)
   {
      this.fieldNames = fieldNames;
   }
}
