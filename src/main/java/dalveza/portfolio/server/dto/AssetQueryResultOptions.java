package dalveza.portfolio.server.dto;

/**
 * How a query's results are returned. A page size of 0 or less means the largest page.
 */
public class AssetQueryResultOptions
{
   private int pageSize;

   public int getPageSize()
   {
      return pageSize;
   }

   public void setPageSize(int pageSize)
   {
      this.pageSize = pageSize;
   }
}
