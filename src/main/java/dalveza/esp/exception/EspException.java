/*
 * The subclasses in this package add no state of their own; each only passes a message and a cause
 * to these constructors, so catching EspException covers all of them.
 */
package dalveza.esp.exception;

import java.rmi.RemoteException;

/**
 * The base of the server's checked exceptions. Being a RemoteException, it carries the cause in
 * the public field detail, and it is an IOException.
 */
public class EspException extends RemoteException
{
   public EspException()
   {
      super();
   }

   public EspException(String message)
   {
      super(message);
   }

   public EspException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
