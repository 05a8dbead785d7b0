package dalveza.portfolio.server.dto;

/**
 * How a query's results are returned. A page size of 0 or less means the largest page.
 */
public class AssetQueryResultOptions
{
   private int pageSize;
   private String[] fieldNames;

   public int getPageSize()
   {
      return pageSize;
   }

   public void setPageSize(int pageSize)
   {
      this.pageSize = pageSize;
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
