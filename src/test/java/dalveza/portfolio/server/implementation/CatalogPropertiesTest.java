/*
 * Covers three things: reading selected catalog properties, storing smart keyword settings, and
 * restoring a catalog's file types from the factory file. setUp creates a catalog with two
 * members, an administrator who holds canAdministerCatalog and a member who holds only addAsset.
 * It also adds one path exclusion and one row of cataloging options, and opens a session for each
 * user. Every read goes through properties with the member's session, so a plain member reads back
 * what the administrator wrote. Each write is then repeated with the member's session and must
 * fail with InsufficientPrivileges.
 */
package dalveza.portfolio.server.implementation;

import static dalveza.portfolio.server.implementation.Jobs.assertFault;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.CatalogProperties;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.implementation.identity.RestoreDefaultCatalogFileTypes;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogPropertiesToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.SmartKeywordsSettingsJsonMapper;
import dalveza.portfolio.session.SessionFactory;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * GET catalog/{id}/properties/{list}, PUT catalog/{id}/smart-keywords-settings and
 * POST catalog/{id}/fileTypes/_restoreDefaults.
 */
public class CatalogPropertiesTest
{
  private final String id = UUID.randomUUID().toString();
  /**
   * These hold the catalog GUID and the two session ids, renewed by setUp for each test.
   */
  private String catalog, admin, member;

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    catalog = TestRows.addCatalog(id);
    TestRows.addMember(catalog, TestRows.addUser("admin-" + id, "pw"), "Admin " + id, UserPermission.canAdministerCatalog);
    TestRows.addMember(catalog, TestRows.addUser("member-" + id, "pw"), "Member " + id, UserPermission.addAsset);
    // One path exclusion of type startsWith with text ".", which comes back as the name and value
    // of the first entry in pathExclusions.
    TestRows.execute("INSERT INTO path_exclusions (catalog_id, type, text) SELECT id, 'startsWith', '.' FROM catalogs WHERE guid = ?", catalog);
    // The values 7 and true come back as keywordsFromPathStyle and useConstrainedIngest under
    // catalogingOptions.
    TestRows.execute("INSERT INTO cataloging_options (catalog_id, keywords_from_path_style, use_constrained_ingest) " +
                     "SELECT id, 7, true FROM catalogs WHERE guid = ?", catalog);
    admin = SessionFactory.getInstance().newSession("admin-" + id, "pw", SessionFactory.SessionType.Regular);
    member = SessionFactory.getInstance().newSession("member-" + id, "pw", SessionFactory.SessionType.Regular);
  }

  @After
  public void tearDown()
  {
    SessionFactory.getInstance().invalidateSession(admin);
    SessionFactory.getInstance().invalidateSession(member);
    TestRows.removeRows(id);
  }

  /**
   * Runs GetCatalogProperties with the member's session for just the named properties and maps the
   * result to a JSONObject with one key per property.
   */
  private JSONObject properties(CatalogProperties.Property... properties)
  {
    return new InvocableMethodWrapper<JSONObject>().execute(new GetCatalogProperties(member, catalog, properties),
                                                            new CatalogPropertiesToJSONObject());
  }

  @Test
  public void propertiesAreTheRequestedOnes() throws Exception
  {
    JSONObject json = properties(CatalogProperties.Property.catalogingOptions, CatalogProperties.Property.exclusionInfo);
    // Only the two requested properties come back.
    Assert.assertEquals(2, json.length());
    Assert.assertEquals(7, json.getJSONObject("catalogingOptions").getInt("keywordsFromPathStyle"));
    Assert.assertTrue(json.getJSONObject("catalogingOptions").getBoolean("useConstrainedIngest"));
    JSONObject exclusions = json.getJSONObject("exclusionInfo");
    // No file types have been set for this catalog in this test, and allowAllExtensions reads
    // true; after the restore in the file-type test it reads false.
    Assert.assertTrue(exclusions.getBoolean("allowAllExtensions"));
    Assert.assertEquals("startsWith", exclusions.getJSONArray("pathExclusions").getJSONObject(0).getString("name"));
    Assert.assertEquals(".", exclusions.getJSONArray("pathExclusions").getJSONObject(0).getString("value"));

    // A catalog the user is not a member of.
    assertFault(FaultCode.InsufficientPrivileges, new GetCatalogProperties(member, TestRows.addCatalog("other-" + id),
                                                                           CatalogProperties.Property.values()));
  }

  @Test
  public void smartKeywordsSettingsAreStoredByAnAdministrator() throws Exception
  {
    // The settings go through the same JSON mapper that PUT smart-keywords-settings uses before
    // the administrator stores them.
    JSONObject settings = new JSONObject("{\"enabled\": true, \"confidenceLevel\": 0.5, \"numKeywords\": 12, " +
                                         "\"languages\": [\"en\", \"de\"], \"engines\": [\"general\", \"travel\"]}");
    new UpdateSmartKeywordsSettings(admin, catalog, new SmartKeywordsSettingsJsonMapper.FromJson().map(settings)).invoke();
    JSONObject stored = properties(CatalogProperties.Property.smartKeywordsSettings).getJSONObject("smartKeywordsSettings");
    Assert.assertTrue(stored.getBoolean("enabled"));
    // The value is compared within 1e-6 because it comes back as a double.
    Assert.assertEquals(0.5, stored.getDouble("confidenceLevel"), 1e-6);
    Assert.assertEquals(12, stored.getInt("numKeywords"));
    // Languages and engines come back in the order they were given.
    Assert.assertEquals("[\"en\",\"de\"]", stored.getJSONArray("languages").toString());
    Assert.assertEquals("[\"general\",\"travel\"]", stored.getJSONArray("engines").toString());

    // The member lacks canAdministerCatalog, so the same update is refused.
    assertFault(FaultCode.InsufficientPrivileges, new UpdateSmartKeywordsSettings(member, catalog,
                                                      new SmartKeywordsSettingsJsonMapper.FromJson().map(settings)));
  }

  @Test
  public void fileTypesAreRestoredFromTheFactorySettings() throws Exception
  {
    // Copies the file named by FACTORY_FILE_TYPES from src/main/factory-settings into the
    // directory Manifest gives for factory settings. The source path is relative, so it resolves
    // against the working directory the tests run in.
    FileUtils.copyFile(new File("src/main/factory-settings", RestoreDefaultCatalogFileTypes.FACTORY_FILE_TYPES),
                       new File(Manifest.getFactorySettingsDirectory(), RestoreDefaultCatalogFileTypes.FACTORY_FILE_TYPES));
    // This catalog's own file type, Mine, is in place before the restore; afterwards exactly eight
    // types are read back.
    TestRows.execute("INSERT INTO allowed_file_types (catalog_id, title, extensions) SELECT id, 'Mine', '{abc}' FROM catalogs WHERE guid = ?", catalog);

    // invoke returns the restored titles in the factory list's order, while the property read
    // below puts Archives first.
    Assert.assertEquals(Arrays.asList("Images", "Camera Raw", "Vector Graphics", "Documents", "Video", "Audio", "Fonts", "Archives"),
                        new RestoreDefaultCatalogFileTypes(admin, catalog).invoke());
    JSONObject exclusions = properties(CatalogProperties.Property.exclusionInfo).getJSONObject("exclusionInfo");
    // Once file types exist, allowAllExtensions reads false.
    Assert.assertFalse(exclusions.getBoolean("allowAllExtensions"));
    JSONArray fileTypes = exclusions.getJSONArray("fileTypes");
    Assert.assertEquals(8, fileTypes.length());
    Assert.assertEquals("Archives", fileTypes.getJSONObject(0).getString("title"));
    // Archives carries the single extension zip and comes back disabled, while the type after it
    // is enabled.
    Assert.assertEquals("[\"zip\"]", fileTypes.getJSONObject(0).getJSONArray("extensions").toString());
    Assert.assertFalse(fileTypes.getJSONObject(0).getBoolean("enabled"));
    Assert.assertTrue(fileTypes.getJSONObject(1).getBoolean("enabled"));

    assertFault(FaultCode.InsufficientPrivileges, new RestoreDefaultCatalogFileTypes(member, catalog));
  }
}
