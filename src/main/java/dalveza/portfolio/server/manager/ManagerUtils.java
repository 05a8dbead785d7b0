package dalveza.portfolio.server.manager;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

public class ManagerUtils
{
  public static final int MAX_PAGE_SIZE = 1000;

  /**
   * Checks the user's password against the users table. On success, and when createSession is
   * set, makes a session of the given type and returns its id (else null). A wrong user or
   * password is InvalidCredentials.
   */
  public static String authenticateUser(String userName, String password, boolean createSession,
                                        SessionFactory.SessionType sessionType) throws DamEspException
  {
    if (!new DB().checkLogin(userName, password))
      throw new DamEspException(FaultCode.InvalidCredentials, "invalid credentials.");
    if (!createSession)
      return null;
    return SessionFactory.getInstance().newSession(userName, password, sessionType);
  }

  /**
   * Refuses a login once the demo period of the main product has run out and no full licence of
   * it is held.
   */
  public static void doCheckDemoMode() throws DamEspException
  {
    try
    {
      LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
      if (licenseManager.hasTimeBombed(LicenseManagerIF.SEAT_TYPE.MAIN_PRODUCT) && !licenseManager.isMainProductLicensed())
        throw new DamEspException(FaultCode.NotSerialized, "The demo period has expired.");
    }
    catch (SerialNumberException e)
    {
      throw DamEspException.damEspExceptionForEspException(e);
    }
  }

  /**
   * The requested page size, or MAX_PAGE_SIZE when none (0 or less) or a larger one is asked for.
   */
  public static int getPageSize(AssetQueryResultOptions options)
  {
    int pageSize = (options == null) ? 0 : options.getPageSize();
    return (pageSize <= 0 || pageSize > MAX_PAGE_SIZE) ? MAX_PAGE_SIZE : pageSize;
  }
}
