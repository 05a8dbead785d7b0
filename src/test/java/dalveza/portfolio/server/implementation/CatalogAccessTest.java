/*
 * Checks how ImplementationUtils turns a session into access to a catalog. setUp inserts a
 * catalog, a role with two permissions, a member who holds that role in the catalog and an
 * outsider with no membership, and tearDown deletes those rows again. The test opens sessions for
 * the member, the outsider and the administrator. It then asserts the permission set each one
 * gets, which checks pass and which fault code each refusal carries. Every name embeds a random
 * UUID, so one run's rows stay apart from other rows in the same tables.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.util.EnumSet;
import java.util.UUID;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CatalogAccessTest
{
  /**
   * JUnit 4 builds a new instance for each test method, so each test gets a fresh UUID and fresh
   * names.
   */
  private final String id = UUID.randomUUID().toString();
  private final String catalogGuid = "CAT-" + id;
  private final String role = "Role " + id;
  /**
   * These are the GUIDs that addUser returns; tearDown deletes the users by them.
   */
  private String memberGuid, outsiderGuid;

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", catalogGuid, "Catalog " + id);
    // The role gets exactly addAsset and canAdministerCatalog, the set later compared with the
    // member's permissions.
    TestRows.execute("INSERT INTO role_permissions (role_name, permission) VALUES (?, ?), (?, ?)",
                     role, UserPermission.addAsset.name(), role, UserPermission.canAdministerCatalog.name());
    memberGuid = TestRows.addUser("member-" + id, "pw");
    outsiderGuid = TestRows.addUser("outsider-" + id, "pw");
    // The catalog's internal id is looked up from its GUID, so this insert must follow the catalog
    // insert. Only the member gets a row; the outsider gets none.
    TestRows.execute("INSERT INTO catalog_members (catalog_id, user_guid, role_name) " +
                     "SELECT id, ?, ? FROM catalogs WHERE guid = ?", memberGuid, role, catalogGuid);
  }

  @After
  public void tearDown()
  {
    TestRows.execute("DELETE FROM catalogs WHERE guid = ?", catalogGuid);
    TestRows.execute("DELETE FROM users WHERE guid IN (?, ?)", memberGuid, outsiderGuid);
    TestRows.execute("DELETE FROM role_permissions WHERE role_name = ?", role);
  }

  /**
   * If checkSessionId returns normally, Assert.fail throws an AssertionError. That is not a
   * DamEspException, so it escapes the catch and fails the test.
   */
  private static void assertRefused(String sessionId, String catalogId, FaultCode expected)
  {
    try
    {
      ImplementationUtils.checkSessionId(sessionId, catalogId);
      Assert.fail();
    }
    catch (DamEspException e)
    {
      Assert.assertEquals(expected, e.getFaultCode());
    }
  }

  @Test
  public void catalogAccessFollowsMembershipAndRole() throws Exception
  {
    SessionFactory sessions = SessionFactory.getInstance();
    // The login name is "Member-" while addUser was given "member-", so this login relies on user
    // names matching without regard to case.
    String member = sessions.newSession("Member-" + id, "pw", SessionFactory.SessionType.Regular);
    String outsider = sessions.newSession("outsider-" + id, "pw", SessionFactory.SessionType.Regular);
    String admin = sessions.newSession("Administrator", "pw", SessionFactory.SessionType.Admin);

    // For the member, the permission set equals the role's two permissions.
    // checkIfAdminOrCatalogAdmin passes because the role holds canAdministerCatalog.
    SessionFactory.Session session = ImplementationUtils.checkSessionId(member, catalogGuid);
    Assert.assertEquals(EnumSet.of(UserPermission.addAsset, UserPermission.canAdministerCatalog),
                        ImplementationUtils.getPermissionSet(session, catalogGuid));
    ImplementationUtils.checkIfAdminOrCatalogAdmin(member);

    // With no membership, getPermissionSet yields null rather than an empty set.
    Assert.assertNull(ImplementationUtils.getPermissionSet(sessions.getSession(outsider), catalogGuid));
    assertRefused(outsider, catalogGuid, FaultCode.InsufficientPrivileges);
    // This is the same pattern as assertRefused, applied to the admin check instead of the access
    // check.
    try
    {
      ImplementationUtils.checkIfAdminOrCatalogAdmin(outsider);
      Assert.fail();
    }
    catch (DamEspException e)
    {
      Assert.assertEquals(FaultCode.InsufficientPrivileges, e.getFaultCode());
    }

    // The server administrator needs no membership.
    Assert.assertEquals(EnumSet.allOf(UserPermission.class),
                        ImplementationUtils.getPermissionSet(ImplementationUtils.checkSessionId(admin, catalogGuid), catalogGuid));
    // An unknown catalog id is refused even for the administrator, with ItemNotFound rather than
    // InsufficientPrivileges.
    assertRefused(admin, "no such catalog", FaultCode.ItemNotFound);

    for (String s : new String[] {member, outsider, admin})
      sessions.invalidateSession(s);
  }
}
