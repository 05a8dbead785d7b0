/*
 * Thrown wherever decoding, adding, reading or saving licenses fails, usually with the underlying
 * exception as its cause.
 */
package dalveza.esp.exception;

public class SerialNumberException extends EspException
{
   public SerialNumberException(String message)
   {
      super(message);
   }

   public SerialNumberException(Throwable cause)
   {
      // Uses the cause's message as its own message; a null cause throws NullPointerException
      // here.
      super(cause.getMessage(), cause);
   }

   public SerialNumberException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
