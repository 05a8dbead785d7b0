/*
 * Mutable node of a folder tree: a name, a flag word, and an array of child Folder nodes that
 * nests to any depth.
 */
package dalveza.portfolio.server.dto;

/**
 * A folder of a vault's or a watch folder's folder tree. A folder with no subfolders has null
 * subfolders. A watch folder's folders carry status flags (WatchFolderManager's flag bits).
 */
public class Folder
{
   private String name;
   /**
    * Held by reference; a caller walking the tree must check for null before iterating.
    */
   private Folder[] subfolders;
   private int flags;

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

   public int getFlags()
   {
      return flags;
   }

   public void setFlags(int flags)
   {
      this.flags = flags;
   }
}
