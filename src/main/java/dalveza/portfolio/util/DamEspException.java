/*
 * Carries a FaultCode with every failure that is answered to a client. The two static converters
 * turn any exception into one: an existing DamEspException passes through unchanged, the known
 * EspException subclasses get their matching code, and everything else becomes UnexpectedError
 * with the original kept as the cause.
 */
package dalveza.portfolio.util;

import dalveza.esp.exception.EspException;
import dalveza.esp.exception.InvalidCredentialsException;
import dalveza.esp.exception.LicenseCountExceededException;
import dalveza.esp.exception.SerialNumberException;
import dalveza.portfolio.server.dto.FaultCode;

/**
 * An EspException that carries the FaultCode a client is answered with.
 */
public class DamEspException extends EspException
{
   private final FaultCode faultCode;

   public DamEspException(FaultCode faultCode, String message)
   {
      super(message);
      this.faultCode = faultCode;
   }

   public DamEspException(FaultCode faultCode, String message, Throwable cause)
   {
      super(message, cause);
      this.faultCode = faultCode;
   }

   public FaultCode getFaultCode()
   {
      return faultCode;
   }

   /**
    * A DamEspException is returned unchanged; an EspException keeps its meaning; anything else
    * is an UnexpectedError.
    */
   public static DamEspException damEspExceptionForException(Exception e)
   {
      if (e instanceof DamEspException)
         return (DamEspException) e;
      if (e instanceof EspException)
         return damEspExceptionForEspException((EspException) e);
      // Keeps the original message and keeps the exception as the cause; a null message stays
      // null.
      return new DamEspException(FaultCode.UnexpectedError, e.getMessage(), e);
   }

   public static DamEspException damEspExceptionForEspException(EspException e)
   {
      if (e instanceof DamEspException)
         return (DamEspException) e;
      // Starts from UnexpectedError so that any EspException subclass not named below still gets a
      // code; the checks run in this order, so an exception matching two of them takes the first.
      FaultCode code = FaultCode.UnexpectedError;
      if (e instanceof InvalidCredentialsException)
         code = FaultCode.InvalidCredentials;
      else if (e instanceof LicenseCountExceededException)
         code = FaultCode.LicenseCountExceeded;
      else if (e instanceof SerialNumberException)
         code = FaultCode.NotSerialized;
      return new DamEspException(code, e.getMessage(), e);
   }
}
