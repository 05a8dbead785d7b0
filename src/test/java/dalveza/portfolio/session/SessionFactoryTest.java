package dalveza.portfolio.session;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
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
                         new File(Files.createTempDirectory("h3session").toFile(), "preferences.properties").getPath());
  }

  @After
  public void tearDown()
  {
    System.clearProperty(SessionFactory.PREF_INACTIVITY_TIMEOUT);
  }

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

    Assert.assertEquals("jane", factory.getSession(regular).getUsernameLowerCase());
    Assert.assertEquals("Jane", factory.getUserNameForSessionId(mobile));
    // Only the regular session takes a seat.
    Assert.assertEquals(seats + 1, factory.getSeatCount());
    Assert.assertTrue(factory.listUsersWithSeatedSessions().contains("Jane"));

    factory.invalidateSession(regular);
    assertRefused(factory, regular, FaultCode.InvalidCredentials);
    Assert.assertEquals(seats, factory.getSeatCount());
    factory.invalidateSession(mobile);
    assertRefused(factory, "no such session", FaultCode.InvalidCredentials);
  }

  @Test
  public void unusedSessionExpiresAfterInactivityTimeout() throws Exception
  {
    System.setProperty(SessionFactory.PREF_INACTIVITY_TIMEOUT, "1");
    String used = factory.newSession("Ann", "pw", SessionFactory.SessionType.Regular);
    String idle = factory.newSession("Bob", "pw", SessionFactory.SessionType.Regular);
    factory.newSession("Cid", "pw", SessionFactory.SessionType.Regular);
    for (int i = 0; i < 4; i++)
    {
      Thread.sleep(400);
      factory.getSession(used);
    }
    // Bob's and Cid's sessions were idle for 1.6 s; Ann's was used every 0.4 s.
    assertRefused(factory, idle, FaultCode.SessionExpired);
    Assert.assertFalse(factory.listUsersWithSeatedSessions().contains("Cid"));
    Assert.assertEquals("Ann", factory.getUserNameForSessionId(used));
    factory.invalidateSession(used);
  }
}
