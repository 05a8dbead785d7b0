package dalveza.esp.license;

import static org.junit.Assert.assertThrows;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.SerialNumber.Toolbox4Implementation;

import java.util.Date;

import org.junit.Test;

public class LicenseTest
{
   /** Accepted by the first commit's tests, which this build leaves out. */
   private static final String SERIAL = "PPXU-030E-ARJW-WXTA-SAIC-SPCJ";

   @Test
   public void everySerialNumberIsRefused()
   {
      assertThrows(SerialNumberException.class, () -> new SerialNumber(SERIAL));
      assertThrows(SerialNumberException.class, () -> new License(SERIAL));
      assertThrows(SerialNumberException.class, () -> new License(SERIAL, new Date()));
      for (Toolbox4Implementation implementation : Toolbox4Implementation.values())
         assertThrows(SerialNumberException.class, () -> new License(SERIAL, implementation));
   }
}
