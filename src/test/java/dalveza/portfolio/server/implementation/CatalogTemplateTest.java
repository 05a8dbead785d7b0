/*
 * Takes a catalog template through its life. An administrator writes the catalog's field
 * definitions and properties to a JSON file in the custom templates directory, renames that file
 * and deletes it. setUp gives the catalog a Keywords field with the predefined value "sky", and
 * two members, one with canAdministerCatalog and one with only addAsset. After each step the test
 * checks the file on disk and the fault that comes back when the step is repeated or made by the
 * member.
 */
package dalveza.portfolio.server.implementation;

import static dalveza.portfolio.server.implementation.Jobs.assertFault;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.session.SessionFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * PUT catalog-template, POST catalog-template/rename/{id}, DELETE catalog-template/{id}.
 */
public class CatalogTemplateTest
{
  private final String id = UUID.randomUUID().toString();
  private String catalog, admin, member;

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    catalog = TestRows.addCatalog(id);
    TestRows.addField(catalog, "kw-" + id, "Keywords", 0, true, false);
    TestRows.addMember(catalog, TestRows.addUser("admin-" + id, "pw"), "Admin " + id, UserPermission.canAdministerCatalog);
    TestRows.addMember(catalog, TestRows.addUser("member-" + id, "pw"), "Member " + id, UserPermission.addAsset);
    // This is the field's single predefined value, which the template must carry as
    // predefinedValues ["sky"].
    TestRows.execute("INSERT INTO predefined_values (catalog_id, internal_name, value) SELECT id, ?, 'sky' FROM catalogs WHERE guid = ?",
                     "kw-" + id, catalog);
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

  @Test
  public void templatesAreCreatedRenamedAndDeleted() throws Exception
  {
    String name = "Template " + id;
    new CreateCatalogTemplate(admin, catalog, name).invoke();
    // The file name is the template name plus ".json", placed in the custom templates directory.
    File file = new File(Manifest.getCustomTemplatesDirectory(), name + ".json");
    JSONObject json = new JSONObject(FileUtils.readFileToString(file, StandardCharsets.UTF_8));
    JSONObject keywords = json.getJSONArray("fieldDefinitions").getJSONObject(0);
    Assert.assertEquals("Keywords", keywords.getString("name"));
    Assert.assertEquals("[\"sky\"]", keywords.getJSONArray("predefinedValues").toString());
    Assert.assertTrue(json.getJSONObject("catalogProperties").has("exclusionInfo"));
    // Creating again under the same name gives AlreadyExists, the member is refused, and a name
    // containing "../" is rejected with InvalidParameters.
    assertFault(FaultCode.AlreadyExists, new CreateCatalogTemplate(admin, catalog, name));
    assertFault(FaultCode.InsufficientPrivileges, new CreateCatalogTemplate(member, catalog, "Other " + id));
    assertFault(FaultCode.InvalidParameters, new CreateCatalogTemplate(admin, catalog, "../" + id));

    // Rename and delete take no catalog, so templates are addressed by name alone. The old file
    // must be gone and the new one must hold the same JSON.
    new RenameCatalogTemplate(admin, name, "Renamed " + id).invoke();
    Assert.assertFalse(file.exists());
    File renamed = new File(Manifest.getCustomTemplatesDirectory(), "Renamed " + id + ".json");
    Assert.assertEquals(json.toString(), new JSONObject(FileUtils.readFileToString(renamed, StandardCharsets.UTF_8)).toString());
    // The old name no longer exists, so renaming it again gives ItemNotFound.
    assertFault(FaultCode.ItemNotFound, new RenameCatalogTemplate(admin, name, "Again " + id));

    new DeleteCatalogTemplate(admin, "Renamed " + id).invoke();
    Assert.assertFalse(renamed.exists());
    // Deleting the same template a second time gives ItemNotFound.
    assertFault(FaultCode.ItemNotFound, new DeleteCatalogTemplate(admin, "Renamed " + id));
  }
}
