/*
 * Authenticates a user added for the test. A right password gives a session registered with
 * SessionFactory, and a wrong one gives a fault. The user name is random for each run, and
 * tearDown deletes the row by its guid.
 */
package dalveza.portfolio.server.manager;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.util.UUID;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class AuthenticateUserTest
{
  private final String userName = "User-" + UUID.randomUUID();
  private String guid;

  @BeforeClass
  public static void setUpClass() throws Exception
  {
    TestRows.useTemporaryHome();
  }

  @After
  public void tearDown()
  {
    TestRows.execute("DELETE FROM users WHERE guid = ?", guid);
  }

  @Test
  public void goodPasswordGivesSessionWrongOneIsRefused() throws Exception
  {
    guid = TestRows.addUser(userName, "s3cret");

    // The user name matches in any case.
    String sessionId = ManagerUtils.authenticateUser(userName.toUpperCase(), "s3cret", true, SessionFactory.SessionType.Regular);
    // The session keeps the name in lowercase, whatever case was typed at login.
    Assert.assertEquals(userName.toLowerCase(), SessionFactory.getInstance().getSession(sessionId).getUsernameLowerCase());
    SessionFactory.getInstance().invalidateSession(sessionId);

    try
    {
      // This password differs from the stored one only in case, so unlike the user name it has to
      // match exactly.
      ManagerUtils.authenticateUser(userName, "S3cret", true, SessionFactory.SessionType.Regular);
      Assert.fail();
    }
    catch (DamEspException e)
    {
      Assert.assertEquals(FaultCode.InvalidCredentials, e.getFaultCode());
    }
  }
}
