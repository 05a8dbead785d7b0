/*
 * Authenticates an administrator login and returns a new admin session id. invoke checks demo
 * mode, then trims and validates the name and password. It opens a session before verifying the
 * credentials against the database, so every rejection must invalidate that session. A user whose
 * name is not administrator, in any letter case, also needs at least one catalog assigned as
 * catalog admin. Otherwise the session is dropped and an InvalidCredentials fault is thrown.
 */
package dalveza.portfolio.server.implementation.identity;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.manager.ManagerUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;

import java.util.List;

public class Login
    implements Invocable <String>
{
  private String userName;
  private String password;

  public Login(String userName, String password)
  {
    this.userName = userName;
    this.password = password;
  }

  public String invoke ()
  throws DamEspException
  {
    try
    {
      ManagerUtils.doCheckDemoMode();
      // Trimming comes before the empty check, so a name made only of spaces is rejected as empty.
      userName = userName.trim(); // todo: do we want to automatically produce a lowercase user name?
      ValidationUtils.checkNullOrEmptyParameter(userName, "userName");
      ValidationUtils.checkNullOrEmptyParameter(password, "password");
      // The session exists from here on; each failure path below ends in clearSesionAndThrowFault,
      // which invalidates it and throws.
      String newSessionId = SessionFactory.getInstance().newSession(userName, password, SessionFactory.SessionType.Admin);
      DB db = new DB();
      if (!db.checkLogin(userName, password))
      {
        //---
        //--- Whoops!!!, invalid credentials...
        //---
        SessionFactory.getInstance().invalidateSession(newSessionId);
        clearSesionAndThrowFault(newSessionId);
      }
      else
      {
        //---
        //--- Check if this is someone who is tied to certain catalogs...
        //---
        if (!isServerAdministrator(userName))
        {
          List <Catalog> catalogs = db.listCatalogsForCatalogAdmin(userName);
          if (null == catalogs || 0 == catalogs.size())
          {
            SessionFactory.getInstance().invalidateSession(newSessionId);
            clearSesionAndThrowFault(newSessionId);
          }
        }
      }
      return newSessionId;
    }
    catch (Exception e)
    {
      throw DamEspException.damEspExceptionForException(e);
    }
  }

  private boolean isServerAdministrator(String userName)
  {
    if (null == userName)
      return false;
    return "administrator".equalsIgnoreCase(userName);
  }

  /**
   * Always throws after invalidating the given session, so code after a call to it in invoke does
   * not run.
   */
  private void clearSesionAndThrowFault(String sessionToInvalidate) throws DamEspException
  {
    SessionFactory.getInstance().invalidateSession(sessionToInvalidate);
    throw new DamEspException(FaultCode.InvalidCredentials, "invalid credentials.");
  }
}
