package dalveza.portfolio.server.manager;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ManagerUtils
{
  public static final int MAX_PAGE_SIZE = 1000;

  private static final String SYSTEM_FIELD_TRANSLATIONS = "/system-field-translations.txt";

  /** System name to (locale to localized name). */
  private static volatile Map<String, Map<String, String>> systemFieldTranslations = Collections.emptyMap();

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

  /**
   * Reads the localized names of the system fields from system-field-translations.txt on the class
   * path: tab-separated UTF-8, a first line "systemName" followed by the locales, then one line per
   * field with its system name and its name in each locale.
   */
  public static void readSystemFieldTranslations() throws IOException
  {
    Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
    InputStream stream = ManagerUtils.class.getResourceAsStream(SYSTEM_FIELD_TRANSLATIONS);
    if (stream == null)
      throw new IOException(SYSTEM_FIELD_TRANSLATIONS + " is missing from the class path");
    try (BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)))
    {
      String[] locales = in.readLine().split("\t");
      String line;
      while ((line = in.readLine()) != null)
      {
        if (line.isEmpty())
          continue;
        String[] names = line.split("\t");
        Map<String, String> byLocale = new LinkedHashMap<String, String>();
        for (int i = 1; i < names.length && i < locales.length; i++)
          byLocale.put(locales[i], names[i]);
        result.put(names[0], byLocale);
      }
    }
    systemFieldTranslations = result;
  }

  /**
   * The system field's localized names by locale, or null when it has none.
   */
  public static Map<String, String> getSystemFieldTranslations(String systemName)
  {
    return systemFieldTranslations.get(systemName);
  }
}
