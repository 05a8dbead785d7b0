/*
 * An immutable pair of a component name and its version text, both fixed by the constructor and
 * never checked, so either may be null.
 */
package dalveza.esp.dto;

/**
 * The version of one component of the server.
 */
public class Version
{
   private String componentName;
   private String versionNumber;

   public Version(String componentName, String versionNumber)
   {
      this.componentName = componentName;
      this.versionNumber = versionNumber;
   }

   public String getComponentName()
   {
      return componentName;
   }

   public String getVersionNumber()
   {
      return versionNumber;
   }
}
