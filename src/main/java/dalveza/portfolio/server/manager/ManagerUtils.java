/*
 * Static helpers shared by the server's managers: logging a user in, refusing logins after the
 * demo period, clamping page sizes, localizing system field names, sorting by a catalog's
 * collation, turning task settings into field changes, and mapping paths when catalog settings are
 * copied. The only shared state is the volatile translations map. It starts empty, so
 * getSystemFieldTranslations returns null for every field until readSystemFieldTranslations has
 * run, and it is then replaced whole.
 */
package dalveza.portfolio.server.manager;

import dalveza.esp.exception.EspException;
import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.FieldValuesChangeAction;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.Constants;
import dalveza.portfolio.util.DamEspException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ManagerUtils
{
  /**
   * The upper bound of a result page, also used when no page size is asked for.
   */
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
    // Credentials are checked before any session is made, so a failed login never creates one.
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
      // Both conditions must hold: a licensed product keeps working after the demo period, and
      // during the demo period no licence is needed.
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
    // For example, 50 stays 50, while 0, -1 and 5000 all become 1000. Null options count as 0.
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
      // Column 0 holds the system name, so the header's first cell is skipped below and locales[i]
      // labels column i.
      String[] locales = in.readLine().split("\t");
      String line;
      while ((line = in.readLine()) != null)
      {
        // Blank lines are skipped. A row with only a system name maps it to an empty map.
        if (line.isEmpty())
          continue;
        String[] names = line.split("\t");
        Map<String, String> byLocale = new LinkedHashMap<String, String>();
        // The loop stops at the shorter of the row and the header. Because split drops trailing
        // empty strings, a row ending in empty cells lacks those locales. With the header
        // systemName, de, fr and the row title, Titel, titre, the field title maps de to Titel and
        // fr to titre.
        for (int i = 1; i < names.length && i < locales.length; i++)
          byLocale.put(locales[i], names[i]);
        result.put(names[0], byLocale);
      }
    }
    // The map is filled first and published in one assignment, so readers see the old map or the
    // complete new one. If reading fails, the old map stays.
    systemFieldTranslations = result;
  }

  /**
   * The system field's localized names by locale, or null when it has none.
   */
  public static Map<String, String> getSystemFieldTranslations(String systemName)
  {
    return systemFieldTranslations.get(systemName);
  }

  /**
   * A copy of the values in the order of the catalog's collation (the default order when it has
   * none).
   */
  public static List<String> sortListWithCatalogCollation(List<String> values, String catalogName) throws DamEspException
  {
    String collation;
    try
    {
      Cache.CatalogInfo info = Cache.getCachedCatalogInfoByName(catalogName);
      if (info == null)
        throw new DamEspException(FaultCode.ItemNotFound, "no catalog named " + catalogName);
      // Any failure here, including a missing catalog, leaves through damEspExceptionForException.
      collation = new DB().getCollationForCatalog(info.internalId);
    }
    catch (Exception e)
    {
      throw DamEspException.damEspExceptionForException(e);
    }
    List<String> result = new ArrayList<String>(values);
    // A collation such as de_DE becomes the language tag de-DE. With none, the root locale's
    // collator is used.
    result.sort(Collator.getInstance(collation == null ? Locale.ROOT : Locale.forLanguageTag(collation.replace('_', '-'))));
    return result;
  }

  /**
   * The changes that an updateAssetProperties task's settings describe. The settings are one
   * ordered list: propertyName names the field of the changes after it, each action starts a
   * change, and its existingValue and newValue entries follow it. Settings of other kinds are
   * not changes and are passed over.
   */
  public static FieldValuesChange[] updateAssetPropertiesTaskToFieldValuesChanges(Task task) throws EspException
  {
    List<FieldValuesChange> result = new ArrayList<FieldValuesChange>();
    // These hold the field of the latest propertyName and the values of the latest action. They
    // are replaced at each action, so values never carry over to the next change.
    String fieldName = null;
    List<String> existingValues = null;
    List<String> newValues = null;
    for (Attribute setting : task.getSettings())
    {
      // valueOf throws IllegalArgumentException for a name that is no TaskSetting at all; only
      // known names that are not changes reach default.
      switch (TaskSetting.valueOf(setting.getName()))
      {
      case propertyName:
        fieldName = setting.getValue();
        break;
      case action:
        if (fieldName == null)
          throw new DamEspException(FaultCode.InvalidParameters, "an action without a propertyName before it");
        result.add(new FieldValuesChange(fieldName, FieldValuesChangeAction.valueOf(setting.getValue()), null, null));
        existingValues = new ArrayList<String>();
        newValues = new ArrayList<String>();
        break;
      case existingValue:
      case newValue:
        if (result.isEmpty())
          throw new DamEspException(FaultCode.InvalidParameters, "a value without an action before it");
        if (setting.getName().equals(TaskSetting.newValue.name()))
          newValues.add(setting.getValue());
        else
          existingValues.add(setting.getValue());
        // Each value rebuilds both arrays of the latest change from the lists so far, and an empty
        // list becomes null. For example, propertyName keywords, then an action, then newValue a
        // and newValue b give one change with new values a and b and no existing values.
        FieldValuesChange change = result.get(result.size() - 1);
        change.setExistingValues(existingValues.isEmpty() ? null : existingValues.toArray(new String[0]));
        change.setNewValues(newValues.isEmpty() ? null : newValues.toArray(new String[0]));
        break;
      default:
        break;
      }
    }
    return result.toArray(new FieldValuesChange[0]);
  }

  /**
   * Where a tree of catalog settings is copied to.
   */
  public static class CopyCatalogSettingsVisitor
  {
    /** Language folder to (catalog template name to its name in that language). */
    private static final Map<String, Map<String, String>> templateNames =
        Collections.singletonMap("German", Collections.singletonMap(Constants.CATALOGTYPE_GENERAL_USE, "Allgemeine Verwendung"));

    /**
     * The source path's part after the source root, under the destination root; a template
     * folder below a language folder takes its name in that language.
     */
    public static Path getDestinationPath(Path source, Path destinationRoot, int sourceRootLength)
    {
      // Walks the relative path part by part. Once a folder named in templateNames is passed,
      // every deeper part is looked up in that language's names. With source root R, the source
      // R/German/<CATALOGTYPE_GENERAL_USE>/x becomes destinationRoot/German/Allgemeine
      // Verwendung/x.
      Path result = destinationRoot;
      Map<String, String> names = Collections.emptyMap();
      // Iterating the path yields only its name elements, so a leading separator left by the
      // substring adds no part.
      for (Path part : Paths.get(source.toString().substring(sourceRootLength)))
      {
        String name = part.toString();
        result = result.resolve(names.getOrDefault(name, name));
        if (templateNames.containsKey(name))
          names = templateNames.get(name);
      }
      return result;
    }
  }
}
