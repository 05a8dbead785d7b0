/*
 * Carries no state of its own; both constructors pass the message and the optional cause up to
 * EspException.
 */
package dalveza.esp.exception;

public class LicenseCountExceededException extends EspException
{
   public LicenseCountExceededException(String message)
   {
      super(message);
   }

   public LicenseCountExceededException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
