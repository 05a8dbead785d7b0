/*
 * A mutable bean whose arrays start empty rather than null, so a status that nobody fills still
 * reads as no errors, properties or versions; runState stays null until it is set.
 */
package dalveza.esp.dto;

/**
 * What the admin server reports about the server: its error messages, its license properties, its
 * run state and the versions of its components.
 */
public class ServerStatus
{
   private LocalizableMessage[] errorMessages = new LocalizableMessage[0];
   private Attribute[] properties = new Attribute[0];
   private String runState;
   private Version[] versions = new Version[0];

   public LocalizableMessage[] getErrorMessages()
   {
      return errorMessages;
   }

   public void setErrorMessages(LocalizableMessage[] errorMessages)
   {
      // The setters store the array passed in as it is, so passing null replaces the empty default
      // with null.
      this.errorMessages = errorMessages;
   }

   public Attribute[] getProperties()
   {
      return properties;
   }

   public void setProperties(Attribute[] properties)
   {
      this.properties = properties;
   }

   public String getRunState()
   {
      return runState;
   }

   public void setRunState(String runState)
   {
      this.runState = runState;
   }

   public Version[] getVersions()
   {
      return versions;
   }

   public void setVersions(Version[] versions)
   {
      this.versions = versions;
   }
}
