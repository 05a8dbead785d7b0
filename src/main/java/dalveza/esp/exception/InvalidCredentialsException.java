/*
 * Has no fields of its own; a message, alone or with a cause, goes straight to EspException.
 */
package dalveza.esp.exception;

public class InvalidCredentialsException extends EspException
{
   public InvalidCredentialsException(String message)
   {
      super(message);
   }

   public InvalidCredentialsException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
