package dalveza.portfolio.server.manager;

import org.junit.Assert;
import org.junit.Test;

public class CacheTest {

  @Test
  public void testSplatter() throws Exception
  {
    // Simple test to check path cache methods
    final String CAT_ID = "cat"; // catalog ID
    final String PATH1 = "path";
    
    Assert.assertTrue(Cache.isPathUnique(CAT_ID, PATH1));  // not in cache
    
    Cache.addPathForUniqueCheck(CAT_ID, PATH1);
    Assert.assertFalse(Cache.isPathUnique(CAT_ID, PATH1)); // in cache
    
    // The entry must still be present 4.5 s after it was added.
    Thread.sleep(4500L);
    Assert.assertFalse(Cache.isPathUnique(CAT_ID, PATH1)); // still in cache
    
    // It must be gone by about 5.05 s, so these two sleeps pin the expiry window.
    Thread.sleep(550L);
    Assert.assertTrue(Cache.isPathUnique(CAT_ID, PATH1));  // not in cache
    
    Cache.addPathForUniqueCheck(CAT_ID, PATH1);
    Assert.assertFalse(Cache.isPathUnique(CAT_ID, PATH1)); // in cache
    
    // Clearing removes the entry before it expires.
    Cache.clearPathForUniqueCheck(CAT_ID, PATH1);
    Assert.assertTrue(Cache.isPathUnique(CAT_ID, PATH1));  // not in cache
  }

}
