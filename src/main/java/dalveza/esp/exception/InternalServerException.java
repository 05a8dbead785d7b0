/*
 * Adds no state of its own; its constructors only forward the message and the optional cause to
 * EspException.
 */
package dalveza.esp.exception;

public class InternalServerException extends EspException
{
   public InternalServerException(String message)
   {
      super(message);
   }

   public InternalServerException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
