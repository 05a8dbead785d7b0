package dalveza.portfolio.server.manager;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;

import junit.framework.TestCase;

/**
 * AssetOperationSerializer is a shared singleton, so an operation left open would block later
 * tests. Every failure path ends the keys started so far.
 */
public class AssetOperationSerializerTest extends TestCase
{
  private static final String kCatalog1            = "cat1.fdb"; 
  private static final String kCatalog2            = "cat2.fdb";
  private static final long   kRid1                = 1L;
  private static final long   kRid2                = 2L;
  /**
   * A short timeout keeps the expected-conflict case below to about one second.
   */
  private static final int    kTimeout             = 1;  // in seconds

  public void testSingleThread()
  {
    AssetOperationSerializer aos = AssetOperationSerializer.instanceOf();
    String opKey = null;
    
    // start a single operation, whose key we will later pass to EndOperation
    try {
      opKey = aos.startOperation( kCatalog1, kRid1, "updateAssetProperties", kTimeout );
    } 
    catch (EspException e) {
      aos.endOperation(opKey);
      fail("startOperation with no prior operations failed");
    }
    
    aos.endOperation(opKey);
    opKey = null;
    
    // this time, specify an invalid timeout -- no prior operations exist
    // that should get auto-magically cleaned up
    try {
      // The first operation was ended, so even a zero timeout must succeed because nothing is left
      // to wait for.
      opKey = aos.startOperation( kCatalog1, kRid1, "updateAssetProperties", 0 );
    } 
    catch (EspException e) {
      aos.endOperation(opKey);
      fail("startOperation failed after all operations should have been cleaned");
    }

    //now try to start a similar operation -- this should generate a timeout
    String opKey2 = null;
    try {
      opKey2 = aos.startOperation( kCatalog1, kRid1, "updateAssetProperties", kTimeout );
      fail("startOperation succeeded where the same operation existed");
    } 
    catch (DamEspException e) {
      if (FaultCode.OperationTimedOut.equals( e.getFaultCode() ))   {
        ;  // expected result
      }
      else {
        aos.endOperation(opKey);
        fail("timeout had the wrong fault code");
      }
    }
    
    //now try to start a similar operation on another catalog -- should be fine
    try {
      // Operations conflict only when the catalog, rid and operation name all match. Changing the
      // catalog alone must not block.
      opKey2 = aos.startOperation( kCatalog2, kRid1, "updateAssetProperties", kTimeout );
    } 
    catch (EspException e) {
      aos.endOperation(opKey);
      fail("startOperation failed where current op is with different catalog");
    }

    //now try to start a similar operation on another rid -- should be fine
    String opKey3 = null;
    try {
      opKey3 = aos.startOperation( kCatalog1, kRid2, "updateAssetProperties", kTimeout );
    } 
    catch (EspException e) {
      aos.endOperation(opKey);
      aos.endOperation(opKey2);
      fail("startOperation failed for different rid");
    }

    // now try to start an operation with a different operation name
    String opKey4 = null;
    try {
      // An empty operation name still differs from "updateAssetProperties", so no conflict is
      // expected.
      opKey4 = aos.startOperation( kCatalog1, kRid1, "", kTimeout );
    } 
    catch (EspException e) {
      aos.endOperation(opKey);
      aos.endOperation(opKey2);
      aos.endOperation(opKey3);
      fail("startOperation failed for different operation name");
    }
    
    // clean up any extra keys
    aos.endOperation(opKey);
    aos.endOperation(opKey2);
    aos.endOperation(opKey3);
    aos.endOperation(opKey4);
  }
}
