/*
 * Test helpers that set up a temporary server home and write rows directly with SQL through
 * DB.handle(). Tests call useTemporaryHome first, then add catalogs, users, memberships and
 * fields, and remove them by a shared id when done. The member and field helpers look up the
 * catalog by guid in an INSERT ... SELECT, so a missing catalog inserts nothing instead of
 * failing.
 */
package dalveza.portfolio.server.db;

import dalveza.portfolio.server.dto.UserPermission;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Lets tests write the rows they need through the thread's DB handle.
 */
public class TestRows
{
  /**
   * Points preferences and server.home at a temporary folder, once per run.
   */
  public static synchronized void useTemporaryHome() throws IOException
  {
    // Only the first call creates the folder, and later calls from any test class find
    // preferences.file set and reuse it. synchronized keeps two threads from making two folders.
    // If preferences.file was already set from outside, server.home is left as it is.
    if (System.getProperty("preferences.file") == null)
    {
      File dir = Files.createTempDirectory("serverhome").toFile();
      System.setProperty("preferences.file", new File(dir, "preferences.properties").getPath());
      System.setProperty("server.home", dir.getPath());
    }
  }

  public static void execute(String sql, Object... args)
  {
    // Every helper goes through this method, so all rows are written through the current thread's
    // handle.
    DB.handle().execute(sql, args);
  }

  /**
   * A user with this password; returns its guid.
   */
  public static String addUser(String shortName, String password)
  {
    String guid = UUID.randomUUID().toString();
    // The password is hashed inside the database with PostgreSQL's crypt and a bf salt, so only
    // the hash is stored.
    execute("INSERT INTO users (guid, shortName, password_hash) VALUES (?, ?, crypt(?, gen_salt('bf')))",
            guid, shortName, password);
    return guid;
  }

  /**
   * The catalog "Catalog id" (guid "CAT-id"). Its info is stored, so reading its details needs no
   * search index. Returns its guid.
   */
  public static String addCatalog(String id)
  {
    String guid = "CAT-" + id;
    // The info JSON carries date_created; for id "7" this gives guid CAT-7 and name Catalog 7.
    execute("INSERT INTO catalogs (guid, name, info) VALUES (?, ?, ?)", guid, "Catalog " + id,
            "{\"date_created\":\"2020-01-01T00:00:00Z\"}");
    return guid;
  }

  /**
   * Makes the user a member of the catalog in the role, which gets these permissions.
   */
  public static void addMember(String catalogGuid, String userGuid, String role, UserPermission... permissions)
  {
    for (UserPermission p : permissions)
      execute("INSERT INTO role_permissions (role_name, permission) VALUES (?, ?) ON CONFLICT DO NOTHING", role, p.name());
    // If no catalog has this guid, the SELECT yields no row and nothing is inserted.
    execute("INSERT INTO catalog_members (catalog_id, user_guid, role_name) SELECT id, ?, ? FROM catalogs WHERE guid = ?",
            userGuid, role, catalogGuid);
  }

  public static void addField(String catalogGuid, String internalName, String systemName, int type, boolean multivalued, boolean hierarchical)
  {
    execute("INSERT INTO field_definitions (catalog_id, internal_name, system_name, data_type, multivalued, hierarchical) " +
            "SELECT id, ?, ?, ?, ?, ? FROM catalogs WHERE guid = ?", internalName, systemName, type, multivalued, hierarchical, catalogGuid);
  }

  /**
   * Removes the catalogs, users and roles whose names hold the id, with what hangs on them.
   */
  public static void removeRows(String id)
  {
    // The id sits between wildcards in a LIKE pattern, so for "abc" any guid, short name or role
    // name containing abc is deleted; a % or _ in the id also acts as a wildcard.
    String like = "%" + id + "%";
    execute("DELETE FROM catalogs WHERE guid LIKE ?", like);
    execute("DELETE FROM users WHERE shortName LIKE ?", like);
    execute("DELETE FROM role_permissions WHERE role_name LIKE ?", like);
  }
}
