/*
 * Runs UsageJob once against a catalog, role, member and smart gallery that the test inserts, then
 * checks the lines the job appended to the usage log. Each line is read as time, section name and
 * JSON. Exactly eight sections must appear, in a fixed order, and the CATALOGS section is parsed
 * to find this test's catalog among any others. tearDown deletes the catalog, user and role rows
 * by their keys after each test.
 */
package dalveza.portfolio.server.usage;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.QueryOperator;

import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

public class UsageJobTest
{
  /**
   * A new random id for each test instance makes the guid, name and role unique, so the lookups by
   * guid and role below match this test's rows and not rows left by other runs.
   */
  private final String id = UUID.randomUUID().toString();
  private final String catalogGuid = "CAT-" + id;
  private final String role = "Role " + id;
  /**
   * Holds the value returned by addUser, because tearDown needs it to delete that user row.
   */
  private String userGuid;

  @After
  public void tearDown()
  {
    TestRows.execute("DELETE FROM catalogs WHERE guid = ?", catalogGuid);
    TestRows.execute("DELETE FROM users WHERE guid = ?", userGuid);
    TestRows.execute("DELETE FROM role_permissions WHERE role_name = ?", role);
    DB.clearHandle();
  }

  @Test
  public void snapshotIsWrittenToTheUsageLog() throws Exception
  {
    TestRows.useTemporaryHome();
    TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", catalogGuid, "Catalog " + id);
    TestRows.execute("INSERT INTO role_permissions (role_name, permission) VALUES (?, 'addAsset')", role);
    userGuid = TestRows.addUser("user-" + id, "pw");
    // The membership row refers to the catalog through the catalogs table's id column, so it is
    // filled by a SELECT on the guid instead of by a literal value.
    TestRows.execute("INSERT INTO catalog_members (catalog_id, user_guid, role_name) " +
                     "SELECT id, ?, ? FROM catalogs WHERE guid = ?", userGuid, role, catalogGuid);
    // The saved find is stored as XML. The later check on gallerySavedFind.field expects the job
    // to report it as a JSON object.
    String savedFind = AssetQueryTerm.toXml(new AssetQueryTerm(QueryOperator.equalValue, "Keywords", new String[] {"dog"}, null));
    TestRows.execute("INSERT INTO galleries (guid, catalog_id, name, owner, type, access_type, saved_find) " +
                     "SELECT ?, id, 'Dogs', 'user', 'smart', 'publicAccess', ? FROM catalogs WHERE guid = ?",
                     "GAL-" + id, savedFind, catalogGuid);
    // The byte length before the job runs marks where its output starts, so earlier log content
    // does not matter.
    long before = UsageUtilsTest.logLength();

    new UsageJob().doExecute();

    String[] lines = UsageUtilsTest.linesSince(before);
    String[] sections = {"JVM_PROPERTIES", "SERVER_PROPERTIES", "CATALOGS", "DISK_INFO", "MEDIA_ENGINES",
                         "LDAP_CONFIG", "TOP_EXTENSIONS", "USER_INFO"};
    // Exact equality means that one missing or extra section line fails the test.
    Assert.assertEquals(sections.length, lines.length);
    JSONArray catalogs = null;
    for (int i = 0; i < sections.length; i++)
    {
      // A limit of 3 keeps spaces inside the JSON intact, so "t CATALOGS [{...}]" splits into
      // exactly ["t", "CATALOGS", "[{...}]"].
      String[] parts = lines[i].split(" ", 3);
      Assert.assertEquals(sections[i], parts[1]);
      if (parts[1].equals("CATALOGS"))
        catalogs = new JSONArray(parts[2]);
    }

    // If no entry carries this catalogGuid, catalog stays null and the next line throws a
    // NullPointerException, which fails the test.
    JSONObject catalog = null;
    for (int i = 0; i < catalogs.length(); i++)
      if (catalogGuid.equals(catalogs.getJSONObject(i).getString("catalogId")))
        catalog = catalogs.getJSONObject(i);
    Assert.assertEquals("Catalog " + id, catalog.getString("catalogName"));
    Assert.assertEquals("Filesystem", catalog.getString("catalogStorageType"));
    // The catalog has exactly one gallery, so index 0 is the smart gallery inserted above.
    JSONObject gallery = catalog.getJSONArray("galleries").getJSONObject(0);
    Assert.assertEquals("smart", gallery.getString("galleryType"));
    Assert.assertEquals("Keywords", gallery.getJSONObject("gallerySavedFind").getString("field"));
    JSONObject userInfo = catalog.getJSONObject("catalogUserInfo");
    Assert.assertEquals(1, userInfo.getInt("totalUsers"));
    // usersByRole is an array of single-key objects, so it is matched by substring, for example
    // {"Role <id>":1}, in compact JSON.
    Assert.assertTrue(userInfo.getJSONArray("usersByRole").toString().contains("{\"" + role + "\":1}"));
  }
}
