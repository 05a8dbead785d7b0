package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.util.EnumSet;
import java.util.Set;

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
    SessionFactory.Session session = SessionFactory.getInstance().getSession(sessionId);
    if (catalogId != null)
    {
      checkValidCatalog(catalogId);
      Set<UserPermission> perms;
      try
      {
        perms = getPermissionSet(session, catalogId);
      }
      catch (EspException e)
      {
        throw DamEspException.damEspExceptionForEspException(e);
      }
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
    if (!hasPermission(session, catalogId, permission))
      throw new DamEspException(FaultCode.InsufficientPrivileges, permission + " required in catalog " + catalogId);
    return session;
  }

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
    if (validate)
      AssetQuery.validate(query, Cache.getCachedCatalogInfo(catalogId).fieldDefinitionMap);
  }

  /**
   * What the session's user may do in the catalog: everything for the server administrator, else
   * the permissions of the user's role there. Null when the user is not a member.
   */
  public static Set<UserPermission> getPermissionSet(SessionFactory.Session session, String catalogId) throws EspException
  {
    if (isServerAdministrator(session))
      return EnumSet.allOf(UserPermission.class);
    DB db = new DB();
    return db.getUserPermissions(db.getInternalCatalogIdFromGuid(catalogId), session.getUserName());
  }

  public static boolean isServerAdministrator(SessionFactory.Session session)
  {
    return DamConstants.ADMINISTRATOR_USERNAME.equalsIgnoreCase(session.getUserName());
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
      if (c < 128 && !Character.isLetterOrDigit(c) && "-.~,[]".indexOf(c) < 0)
        result.append('_');
      else
        result.append(Character.toLowerCase(c));
    }
    return result.toString();
  }

  /**
   * Stop step of the ignore list manager, which would keep the files that cataloging must skip.
   * This server keeps no such list, so there is nothing to stop.
   */
  public static void shutdownIgnoreListManager()
  {
  }
}
