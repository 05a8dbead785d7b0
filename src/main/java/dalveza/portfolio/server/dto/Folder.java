package dalveza.portfolio.server.dto;

/**
 * A folder of a vault's folder tree. A folder with no subfolders has null subfolders.
 */
public class Folder
{
   private String name;
   private Folder[] subfolders;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public Folder[] getSubfolders()
   {
      return subfolders;
   }

   public void setSubfolders(Folder[] subfolders)
   {
      this.subfolders = subfolders;
   }
}
