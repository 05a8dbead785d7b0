/*
 * Holds the static checks and helpers that the Invocable implementations share. Sessions are
 * checked through SessionFactory and catalogs through the database lookup of a catalog's internal
 * id. Permissions come from getPermissionSet, which checkSessionId, checkPermission and
 * hasPermission all build on. The remaining methods are standalone helpers for licences, logging,
 * names, folders, site JSON, zip archives and download headers.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.license.ProductId;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.manager.ManagerUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.NativeAgent;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;

/**
 * Checks shared by the implementation classes: sessions, catalogs, permissions and queries.
 */
public class ImplementationUtils
{
  /**
   * The session with this id, after checking that it is live and, when a catalog is given, that
   * the catalog exists and the session's user may use it (InsufficientPrivileges otherwise).
   */
  public static SessionFactory.Session checkSessionId(String sessionId, String catalogId) throws DamEspException
  {
    // The session is fetched before any catalog check, so a bad session is reported ahead of a bad
    // catalog.
    SessionFactory.Session session = SessionFactory.getInstance().getSession(sessionId);
    if (catalogId != null)
    {
      // This runs before the permission lookup, so a missing or unknown catalog gives
      // InvalidParameters or ItemNotFound rather than a privilege fault.
      checkValidCatalog(catalogId);
      Set<UserPermission> perms;
      try
      {
        perms = getPermissionSet(session, catalogId);
      }
      catch (EspException e)
      {
        // The EspException from the database layer is converted, so callers only have to handle
        // DamEspException.
        throw DamEspException.damEspExceptionForEspException(e);
      }
      // A null set means the user has no role in the catalog. An empty set still passes, because
      // only membership is checked here.
      if (perms == null)
        throw new DamEspException(FaultCode.InsufficientPrivileges, "no access to catalog " + catalogId);
    }
    return session;
  }

  /**
   * checkSessionId, then InsufficientPrivileges unless the session's user has the permission in
   * the catalog.
   */
  public static SessionFactory.Session checkPermission(String sessionId, String catalogId, UserPermission permission) throws DamEspException
  {
    SessionFactory.Session session = checkSessionId(sessionId, catalogId);
    // The permission set is looked up a second time here; checkSessionId has already proved
    // membership.
    if (!hasPermission(session, catalogId, permission))
      throw new DamEspException(FaultCode.InsufficientPrivileges, permission + " required in catalog " + catalogId);
    return session;
  }

  /**
   * Returns true only when the user is a member and the set holds the permission; the server
   * administrator always passes because getPermissionSet grants it every permission. It does not
   * check that the catalog exists, which is why GetSites checks that first.
   */
  public static boolean hasPermission(SessionFactory.Session session, String catalogId, UserPermission permission) throws DamEspException
  {
    try
    {
      Set<UserPermission> perms = getPermissionSet(session, catalogId);
      return perms != null && perms.contains(permission);
    }
    catch (EspException e)
    {
      throw DamEspException.damEspExceptionForEspException(e);
    }
  }

  /**
   * Passes the server administrator and users who administer at least one catalog.
   */
  public static void checkIfAdminOrCatalogAdmin(String sessionId) throws DamEspException
  {
    SessionFactory.Session session = SessionFactory.getInstance().getSession(sessionId);
    // The database is queried only for users who are not the server administrator, and
    // administering any one catalog is enough to pass.
    if (!isServerAdministrator(session) && new DB().listCatalogsForCatalogAdmin(session.getUserName()).isEmpty())
      throw new DamEspException(FaultCode.InsufficientPrivileges, "administrator or catalog administrator required");
  }

  /**
   * InvalidParameters for a missing id, ItemNotFound for an unknown catalog.
   */
  public static void checkValidCatalog(String catalogId) throws DamEspException
  {
    if (catalogId == null || catalogId.isEmpty())
      throw new DamEspException(FaultCode.InvalidParameters, "catalogId is required");
    // The returned internal id is not needed; the lookup is made so that an unknown catalog fails
    // here.
    new DB().getInternalCatalogIdFromGuid(catalogId);
  }

  /**
   * InvalidParameters for a missing query. With validate, the query is also checked against the
   * catalog's field definitions (AssetQuery.validate).
   */
  public static void checkValidQuery(String catalogId, AssetQuery query, boolean validate) throws DamEspException
  {
    if (query == null)
      throw new DamEspException(FaultCode.InvalidParameters, "assetQuery cannot be null.");
    // Without validate, only null is checked and catalogId is not used.
    if (validate)
      AssetQuery.validate(query, Cache.getCachedCatalogInfo(catalogId).fieldDefinitionMap);
  }

  /**
   * What the session's user may do in the catalog: everything for the server administrator, else
   * the permissions of the user's role there. Null when the user is not a member.
   */
  public static Set<UserPermission> getPermissionSet(SessionFactory.Session session, String catalogId) throws EspException
  {
    // The administrator is recognised by name alone, before any database access, so it needs no
    // role in any catalog.
    if (isServerAdministrator(session))
      return EnumSet.allOf(UserPermission.class);
    DB db = new DB();
    // Makes two lookups: the GUID to the catalog's internal id, then the user's permissions in
    // that catalog.
    return db.getUserPermissions(db.getInternalCatalogIdFromGuid(catalogId), session.getUserName());
  }

  public static boolean isServerAdministrator(SessionFactory.Session session)
  {
    // The comparison ignores case, so "Administrator" and "ADMINISTRATOR" both count.
    return DamConstants.ADMINISTRATOR_USERNAME.equalsIgnoreCase(session.getUserName());
  }

  /**
   * Gives a system field its names in the server's languages.
   */
  public static void addLocalizedNames(FieldDefinition f)
  {
    f.setLocalizedNames(ManagerUtils.getSystemFieldTranslations(f.getSystemName()));
  }

  /**
   * The names of the licensed products (ProductId names), by which jobs tell what the server may do.
   */
  public static Set<String> getServerFeatures() throws DamEspException
  {
    Set<String> result = new TreeSet<String>();
    try
    {
      LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
      for (ProductId productId : ProductId.values())
      {
        // Unknown is skipped so it never appears as a feature; the TreeSet keeps the names sorted
        // and free of duplicates.
        if (productId != ProductId.Unknown && licenseManager.isLicensed(productId))
          result.add(productId.toString());
      }
    }
    catch (SerialNumberException e)
    {
      throw DamEspException.damEspExceptionForEspException(e);
    }
    return result;
  }

  /**
   * A DamEspException is an answer to the client and is logged as a warning with its message; any
   * other exception is a fault and is logged as an error with its stack trace.
   */
  public static void printExceptionAppropriately(Logger log, Exception e, String msg)
  {
    if (e instanceof DamEspException)
      log.warn(msg + ": " + ((DamEspException) e).getFaultCode() + " " + e.getMessage());
    else
      log.error(msg, e);
  }

  /**
   * Lower-cases the name and turns each ASCII character other than a letter, a digit or one of
   * - . ~ , [ ] into "_". Other characters are kept.
   */
  public static String humanReadableNameToUrlName(String name)
  {
    StringBuilder result = new StringBuilder(name.length());
    for (char c : name.toCharArray())
    {
      // Only ASCII characters are replaced: "My File (1).jpg" becomes "my_file__1_.jpg", while a
      // non-ASCII letter such as "É" is kept and lower-cased to "é".
      if (c < 128 && !Character.isLetterOrDigit(c) && "-.~,[]".indexOf(c) < 0)
        result.append('_');
      else
        result.append(Character.toLowerCase(c));
    }
    return result.toString();
  }

  /**
   * The catalog's preview settings, as the cache holds them.
   */
  public static DiskPreviewInfo getDiskPreviewInfo(String catalogId) throws DamEspException
  {
    return Cache.getCachedCatalogInfo(catalogId).dpi;
  }

  /**
   * The folder the path names (after variable substitution): with create it is made when missing,
   * with writable it must be writable. FileNotFound when it is missing, InvalidPath when the path
   * cannot be resolved or names no writable folder.
   */
  public static File verifyFolder(String path, boolean create, boolean writable) throws DamEspException
  {
    File folder;
    try
    {
      // Any exception from NativeAgent.resolvePath, whatever its type, becomes InvalidPath.
      folder = new File(NativeAgent.resolvePath(path));
    }
    catch (Exception e)
    {
      throw new DamEspException(FaultCode.InvalidPath, "invalid folder path " + path + ": " + e.getMessage());
    }
    // The boolean result of mkdirs is ignored; the existence check that follows catches a folder
    // that could not be made.
    if (create)
      folder.mkdirs();
    if (!folder.exists())
      throw new DamEspException(FaultCode.FileNotFound, "folder not found: " + folder);
    // A path that names a plain file fails here, and canWrite is asked only when writable is set.
    if (!folder.isDirectory() || (writable && !folder.canWrite()))
      throw new DamEspException(FaultCode.InvalidPath, "not a " + (writable ? "writable " : "") + "folder: " + folder);
    return folder;
  }

  /**
   * Stop step of the ignore list manager, which would keep the files that cataloging must skip.
   * This server keeps no such list, so there is nothing to stop.
   */
  public static void shutdownIgnoreListManager()
  {
  }

  /**
   * The user-access part of a site's JSON, "userAccess": [{id, enabled}], as user id to access;
   * empty without it. InvalidParameters for an item without an id or a boolean enabled.
   */
  public static Map<String, Boolean> jsonToUserAccessMap(JSONObject json) throws DamEspException
  {
    Map<String, Boolean> result = new HashMap<String, Boolean>();
    // optJSONArray gives null when the key is absent, and the loop condition treats that as no
    // items.
    JSONArray items = json.optJSONArray("userAccess");
    try
    {
      for (int i = 0; items != null && i < items.length(); i++)
        result.put(items.getJSONObject(i).getString("id"), items.getJSONObject(i).getBoolean("enabled"));
    }
    catch (JSONException e)
    {
      throw new DamEspException(FaultCode.InvalidParameters, "userAccess: " + e.getMessage());
    }
    return result;
  }

  /**
   * What a job's zip archive holds: how many files, and the name and length of the first.
   */
  public static class ArchiveInfo
  {
    /**
     * This is zero for an empty archive, which leaves the other two fields at null and 0.
     */
    public int nFilesInArchive;
    public String firstFilename;
    /**
     * ZipEntry.getSize gives -1 when the archive does not record the entry's size.
     */
    public long contentLengthOfFirstEntry;
  }

  /**
   * UnexpectedError when the file is not a readable zip archive.
   */
  public static ArchiveInfo getArchiveInfo(File file) throws DamEspException
  {
    ArchiveInfo result = new ArchiveInfo();
    // try-with-resources closes the archive even when reading its entries fails.
    try (ZipFile zip = new ZipFile(file))
    {
      result.nFilesInArchive = zip.size();
      Enumeration<? extends ZipEntry> entries = zip.entries();
      if (entries.hasMoreElements())
      {
        ZipEntry first = entries.nextElement();
        result.firstFilename = first.getName();
        result.contentLengthOfFirstEntry = first.getSize();
      }
    }
    catch (IOException e)
    {
      throw new DamEspException(FaultCode.UnexpectedError, "cannot read archive " + file + ": " + e.getMessage(), e);
    }
    return result;
  }

  /**
   * A Content-Disposition header value that offers the content as a file of that name: the name
   * in ASCII (other characters as "_") and, for other clients, in UTF-8 (RFC 6266).
   */
  public static String makeDispositionHeaderForFilename(String filename)
  {
    // Characters outside printable ASCII, backslashes and double quotes become "_", which keeps
    // the quoted name well formed: "a b é.pdf" gives "a b _.pdf".
    String ascii = filename.replaceAll("[^\\x20-\\x7e]", "_").replace("\\", "_").replace("\"", "_");
    // URLEncoder writes a space as "+" and a literal "+" as "%2B", so replacing "+" turns only
    // spaces into "%20": "a b é.pdf" gives "a%20b%20%C3%A9.pdf".
    String encoded = URLEncoder.encode(filename, StandardCharsets.UTF_8).replace("+", "%20");
    return "attachment; filename=\"" + ascii + "\"; filename*=UTF-8''" + encoded;
  }
}
