/*
 * Checks NativeAgent.getBestInternalPath on a UNC path, on a local path containing "..", and on a
 * path already in the colon-separated form, plus one path that PortfolioPath.isValid refuses.
 */
package dalveza.portfolio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

/**
 * GET server/bestInternalPath: PortfolioPath.isValid, then NativeAgent.getBestInternalPath.
 */
public class NativeAgentTest
{
  @Test
  public void bestInternalPathOfValidPaths() throws Exception
  {
    // The UNC path \\fileshare\Users\JDoe\ becomes ::fileshare:Users:JDoe, with its trailing
    // separator dropped.
    assertEquals("::fileshare:Users:JDoe", NativeAgent.getBestInternalPath("\\\\fileshare\\Users\\JDoe\\"));
    // The canonical form resolves links in the temp directory path, so it matches the resolved
    // path that the call returns.
    String tmp = new File(System.getProperty("java.io.tmpdir")).getCanonicalPath();
    // "tmp/a/../b" is expected to collapse to "tmp/b".
    assertEquals(tmp + "/b", NativeAgent.getBestInternalPath(tmp + "/a/../b"));
    assertEquals("::server:mount:dir", NativeAgent.getBestInternalPath("::server:mount:dir"));
    // the endpoint refuses a path that is not valid before asking for its internal form
    assertFalse(PortfolioPath.isValid("/a//b"));
  }
}
