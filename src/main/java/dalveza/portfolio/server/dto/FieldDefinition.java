package dalveza.portfolio.server.dto;

/**
 * A catalog field: its internal name in the database and the system name clients use.
 */
public class FieldDefinition
{
   private String internalName;
   private String systemName;

   public String getInternalName()
   {
      return internalName;
   }

   public void setInternalName(String internalName)
   {
      this.internalName = internalName;
   }

   public String getSystemName()
   {
      return systemName;
   }

   public void setSystemName(String systemName)
   {
      this.systemName = systemName;
   }
}
