/*
 * Checks catalog listing, per-catalog permissions and catalog details against rows created fresh
 * for each test. setUp builds four catalogs named with a random suffix, makes one offline and
 * gives another Vault storage without versioning. It then joins a new user to three of them under
 * different roles and opens a regular session. tearDown closes that session and deletes the rows
 * by the same suffix, and each test runs an invocable through InvocableMethodWrapper with a JSON
 * mapper and checks the array it yields.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.CatalogDetail;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.implementation.identity.GetCatalogDetails;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogPermissionsSetToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogsToJSONArray;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * GET catalog/, GET catalog/permissions and a catalog's details.
 */
public class CatalogListTest
{
  /**
   * Random per test instance, so the names built from it don't clash with other rows, and it is
   * the key tearDown hands to removeRows.
   */
  private final String id = UUID.randomUUID().toString();
  private String a, b, offline, session;

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    a = TestRows.addCatalog("a-" + id);
    b = TestRows.addCatalog("b-" + id);
    offline = TestRows.addCatalog("offline-" + id);
    // The user gets no membership here, so this catalog only appears in the administrator's
    // results, as CAT-other-<id>.
    TestRows.addCatalog("other-" + id);
    // The offline catalog keeps its membership, so it drops out of GetCatalogs but still shows up
    // in GetCatalogPermissions.
    TestRows.execute("UPDATE catalogs SET status = 'offline' WHERE guid = ?", offline);
    TestRows.execute("UPDATE catalogs SET storage_type = 'Vault', versioning_enabled = false WHERE guid = ?", b);
    String user = TestRows.addUser("user-" + id, "pw");
    // Only a's role carries permissions; the two Viewer roles are added with none, which is why
    // b's list is empty later.
    TestRows.addMember(a, user, "Editor " + id, UserPermission.addAsset, UserPermission.modifyAssetProperties);
    TestRows.addMember(b, user, "Viewer " + id);
    TestRows.addMember(offline, user, "Viewer " + id);
    session = SessionFactory.getInstance().newSession("User-" + id, "pw", SessionFactory.SessionType.Regular);
  }

  @After
  public void tearDown()
  {
    SessionFactory.getInstance().invalidateSession(session);
    TestRows.removeRows(id);
  }

  @Test
  public void catalogsAreThoseOfTheUserThatAreOnline() throws Exception
  {
    JSONArray json = new InvocableMethodWrapper<JSONArray>().execute(new GetCatalogs(session), new CatalogsToJSONArray());
    // Two of four: offline is left out by its status and other because the user is not a member,
    // with a listed before b.
    Assert.assertEquals(2, json.length());
    Assert.assertEquals(a, json.getJSONObject(0).getString("id"));
    Assert.assertEquals("Catalog a-" + id, json.getJSONObject(0).getString("name"));
    // a keeps the defaults from addCatalog, unlike b, which setUp changed.
    Assert.assertEquals("Filesystem", json.getJSONObject(0).getString("storageType"));
    Assert.assertTrue(json.getJSONObject(0).getBoolean("isVersioningEnabled"));
    Assert.assertEquals(b, json.getJSONObject(1).getString("id"));
    Assert.assertEquals("Vault", json.getJSONObject(1).getString("storageType"));
    Assert.assertFalse(json.getJSONObject(1).getBoolean("isVersioningEnabled"));

    try
    {
      new GetCatalogs("no such session").invoke();
      Assert.fail();
    }
    catch (DamEspException e)
    {
      Assert.assertEquals(FaultCode.InvalidCredentials, e.getFaultCode());
    }
  }

  @Test
  public void permissionsAreThoseOfTheRoleInEachCatalog() throws Exception
  {
    JSONArray json = new InvocableMethodWrapper<JSONArray>().execute(new GetCatalogPermissions(session),
                                                                    new CatalogPermissionsSetToJSONArray());
    Map<String, JSONArray> byCatalog = new HashMap<String, JSONArray>();
    for (int i = 0; i < json.length(); i++)
      byCatalog.put(json.getJSONObject(i).getString("catalogId"), json.getJSONObject(i).getJSONArray("enabledPermissions"));
    // Three keys: a, b and offline.
    Assert.assertEquals(3, byCatalog.size());
    Assert.assertEquals("[\"addAsset\",\"modifyAssetProperties\"]", byCatalog.get(a).toString());
    Assert.assertEquals(0, byCatalog.get(b).length());

    // The server administrator has every permission in every catalog, member or not.
    String admin = SessionFactory.getInstance().newSession("Administrator", "pw", SessionFactory.SessionType.Admin);
    json = new InvocableMethodWrapper<JSONArray>().execute(new GetCatalogPermissions(admin), new CatalogPermissionsSetToJSONArray());
    // Run while the admin session is still valid; the session is closed right after, once its JSON
    // has been read.
    Assert.assertEquals(FaultCode.ItemNotFound, Jobs.fault(new GetCatalogDetails(admin, "no such catalog", new CatalogDetail[0])));
    SessionFactory.getInstance().invalidateSession(admin);
    // Admin entries overwrite the user's under the same keys and add entries for catalogs the user
    // is not in.
    for (int i = 0; i < json.length(); i++)
      byCatalog.put(json.getJSONObject(i).getString("catalogId"), json.getJSONObject(i).getJSONArray("enabledPermissions"));
    Assert.assertEquals(UserPermission.values().length, byCatalog.get("CAT-other-" + id).length());
  }
}
