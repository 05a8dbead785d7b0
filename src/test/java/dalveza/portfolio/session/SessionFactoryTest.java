/*
 * Exercises the SessionFactory from getInstance: a regular and an AuthenticatedNonseated session
 * for one user, lookup by session id, seat counting and invalidation. The seat count is read first
 * and compared relatively, so sessions held by other tests do not change the result. setUpClass
 * points preferences.file at a file in a new temporary directory unless the run has already set
 * that property.
 */
package dalveza.portfolio.session;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class SessionFactoryTest
{
  private final SessionFactory factory = SessionFactory.getInstance();

  @BeforeClass
  public static void setUpClass() throws Exception
  {
    if (System.getProperty("preferences.file") == null)
      System.setProperty("preferences.file",
                         new File(Files.createTempDirectory("session").toFile(), "preferences.properties").getPath());
  }

  /**
   * Passes only if getSession throws DamEspException with the expected fault. The AssertionError
   * from fail is not caught, so a session that is found fails the test.
   */
  private static void assertRefused(SessionFactory factory, String sessionId, FaultCode expected)
  {
    try
    {
      factory.getSession(sessionId);
      Assert.fail();
    }
    catch (DamEspException e)
    {
      Assert.assertEquals(expected, e.getFaultCode());
    }
  }

  @Test
  public void sessionsAreFoundCountedAndInvalidated() throws Exception
  {
    int seats = factory.getSeatCount();
    String regular = factory.newSession("Jane", "pw", SessionFactory.SessionType.Regular);
    String mobile = factory.newSession("Jane", "pw", SessionFactory.SessionType.AuthenticatedNonseated);

    // The lower-cased name comes back as "jane", while getUserNameForSessionId keeps "Jane" as
    // given to newSession.
    Assert.assertEquals("jane", factory.getSession(regular).getUsernameLowerCase());
    Assert.assertEquals("Jane", factory.getUserNameForSessionId(mobile));
    // Only the regular session takes a seat.
    Assert.assertEquals(seats + 1, factory.getSeatCount());
    Assert.assertTrue(factory.listUsersWithSeatedSessions().contains("Jane"));

    factory.invalidateSession(regular);
    assertRefused(factory, regular, FaultCode.InvalidCredentials);
    // Invalidating the regular session gives its seat back, so the count returns to the starting
    // value.
    Assert.assertEquals(seats, factory.getSeatCount());
    factory.invalidateSession(mobile);
    // An id that never existed is refused with the same fault as an invalidated one.
    assertRefused(factory, "no such session", FaultCode.InvalidCredentials);
  }
}
