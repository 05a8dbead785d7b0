/*
 * Covers reading field definitions and maintaining a field's flat and nested predefined values.
 * setUp creates a catalog with Swedish collation, five fields and two members, an administrator
 * with canAdministerCatalog and a member with only addAsset. All writes use the administrator's
 * session, and all reads go through fieldDefinitions with the member's session. One test checks
 * names, flags, translations and the sorting of flat values. The other builds a value tree,
 * deletes a branch, and checks which ids may serve as a parent or be deleted, including ids from
 * another field and another catalog.
 */
package dalveza.portfolio.server.implementation;

import static dalveza.portfolio.server.implementation.Jobs.assertFault;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.NestedValue;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.ManagerUtils;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.mappers.FieldDefinitionsToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonArrayToNestedValueList;
import dalveza.portfolio.server.usage.UsageSnapshotUtils;
import dalveza.portfolio.session.SessionFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * GET catalog/{id}/field-definition, POST catalog/{id}/field-definition/{fid}/predefined-value,
 * and POST and DELETE catalog/{id}/field-definition/{fid}/nested-value/.
 */
public class FieldDefinitionsTest
{
  private final String id = UUID.randomUUID().toString();
  /**
   * These are the internal names of the two fields whose values the tests change.
   */
  private final String keywords = "kw-" + id, categories = "cat-" + id;
  /**
   * adminGuid is kept so the administrator can be made a member of a second catalog later.
   */
  private String catalog, admin, member, adminGuid;

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    catalog = TestRows.addCatalog(id);
    // Swedish order: "ä" after "z", and case second to the letter.
    TestRows.execute("UPDATE catalogs SET collation_locale = 'sv' WHERE guid = ?", catalog);
    TestRows.addField(catalog, "fn-" + id, "Filename", 0, false, false);
    TestRows.addField(catalog, keywords, "Keywords", 0, true, false);
    // Mac Alias is created here but never comes back, neither in the full list nor when asked for
    // by name.
    TestRows.addField(catalog, "mac-" + id, "Mac Alias", 0, false, false);
    TestRows.addField(catalog, "pic-" + id, "Preview", 6, false, false);
    TestRows.addField(catalog, categories, "Categories", 0, true, true);
    adminGuid = TestRows.addUser("admin-" + id, "pw");
    TestRows.addMember(catalog, adminGuid, "Admin " + id, UserPermission.canAdministerCatalog);
    TestRows.addMember(catalog, TestRows.addUser("member-" + id, "pw"), "Member " + id, UserPermission.addAsset);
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

  /** The field definitions as GET field-definition answers them, by name. */
  private Map<String, JSONObject> fieldDefinitions(String... names) throws Exception
  {
    // The member's session reads the definitions. With no names given, the varargs array is empty
    // and every field the catalog reports comes back.
    JSONArray json = new InvocableMethodWrapper<JSONArray>().execute(new GetFieldDefinitions(member, catalog, names, true),
                                                                    new FieldDefinitionsToJSONArray());
    Map<String, JSONObject> result = new HashMap<String, JSONObject>();
    // Entries are keyed by name, so two fields with the same name would overwrite each other.
    for (int i = 0; i < json.length(); i++)
      result.put(json.getJSONObject(i).getString("name"), json.getJSONObject(i));
    return result;
  }

  @Test
  public void fieldDefinitionsCarryTheirFlagsNamesAndValues() throws Exception
  {
    // Loads the translations that give Filename its de_DE name, Dateiname.
    ManagerUtils.readSystemFieldTranslations();
    // Zebra is passed twice. The second call adds pear and removes apple in a single call, which
    // leaves one Zebra, pear and Äpfel.
    new AddOrRemovePredefinedValues(admin, catalog, keywords, new String[] {"Zebra", "apple", "Äpfel", "Zebra"}, null).invoke();
    new AddOrRemovePredefinedValues(admin, catalog, keywords, new String[] {"pear"}, new String[] {"apple"}).invoke();

    Map<String, JSONObject> fields = fieldDefinitions();
    // The names are sorted here only to make the comparison order-free; Mac Alias is not among
    // them.
    Assert.assertEquals(Arrays.asList("Categories", "Filename", "Keywords", "Preview"),
                        Arrays.asList(fields.keySet().stream().sorted().toArray()));
    JSONObject filename = fields.get("Filename");
    Assert.assertEquals("fn-" + id, filename.getString("id"));
    Assert.assertEquals("Dateiname", filename.getJSONObject("localizedNames").getString("de_DE"));
    // Filename is both searchable and sortable, Keywords is not sortable, and Preview is not
    // searchable.
    Assert.assertTrue(filename.getBoolean("searchable") && filename.getBoolean("sortable"));
    Assert.assertFalse(fields.get("Keywords").getBoolean("sortable"));
    Assert.assertFalse(fields.get("Preview").getBoolean("searchable"));
    // The keywords, in the catalog's collation.
    Assert.assertEquals("[\"pear\",\"Zebra\",\"Äpfel\"]", fields.get("Keywords").getJSONArray("predefinedValues").toString());
    // The usage snapshot counts the field that has predefined values.
    Assert.assertEquals(1, UsageSnapshotUtils.getFieldDefsForCatalog(new DB().getInternalCatalogIdFromGuid(catalog)).getInt("hasPredefinedValues"));

    // Asking for Filename and Mac Alias returns Filename only.
    Assert.assertEquals(Arrays.asList("Filename"), Arrays.asList(fieldDefinitions("Filename", "Mac Alias").keySet().toArray()));

    // An unknown internal name gives ItemNotFound, and the member is refused even for a known
    // field.
    assertFault(FaultCode.ItemNotFound, new AddOrRemovePredefinedValues(admin, catalog, "no such field", new String[] {"x"}, null));
    assertFault(FaultCode.InsufficientPrivileges, new AddOrRemovePredefinedValues(member, catalog, keywords, new String[] {"x"}, null));
  }

  @Test
  public void nestedValuesAreAddedUnderTheirParentAndDeleted() throws Exception
  {
    // The endpoint returns the added values, with their ids, as the job gives them.
    List<NestedValue> added = new InvocableMethodWrapper<List<NestedValue>>().execute(new AddNestedPredefinedValues(admin, catalog, categories,
        new JsonArrayToNestedValueList().map(new JSONArray("[{\"value\": \"Animals\", \"children\": [{\"value\": \"Dogs\"}, {\"value\": \"Cats\"}]}, " +
                                                          "{\"value\": \"Plants\"}]")), null), null);
    // The added values come back in input order, so Animals is first and its children are Dogs,
    // then Cats.
    NestedValue animals = added.get(0);
    // Birds is added under Animals by passing Animals' id as the parent. Then Dogs, Animals' first
    // child, is deleted, which leaves Cats followed by Birds.
    new AddNestedPredefinedValues(admin, catalog, categories, new JsonArrayToNestedValueList().map(
        new JSONArray("[{\"value\": \"Birds\"}]")), animals.getId()).invoke();
    new DeleteNestedPredefinedValues(admin, catalog, categories, Arrays.asList(animals.getChildren().get(0).getId())).invoke();

    JSONArray tree = fieldDefinitions("Categories").get("Categories").getJSONArray("nestedPredefinedValues");
    Assert.assertEquals(2, tree.length());
    // The tree keeps the ids that the add returned.
    Assert.assertEquals(animals.getId(), tree.getJSONObject(0).getString("id"));
    Assert.assertEquals("Cats", tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("value"));
    Assert.assertEquals("Birds", tree.getJSONObject(0).getJSONArray("children").getJSONObject(1).getString("value"));
    Assert.assertEquals(2, tree.getJSONObject(0).getJSONArray("children").length());
    Assert.assertEquals("Plants", tree.getJSONObject(1).getString("value"));

    // A value of another field, or no value at all, is no parent and cannot be deleted here.
    new AddOrRemovePredefinedValues(admin, catalog, keywords, new String[] {"sky"}, null).invoke();
    // A flat keyword value also appears in nestedPredefinedValues with an id, which gives an id
    // that belongs to another field.
    String sky = fieldDefinitions("Keywords").get("Keywords").getJSONArray("nestedPredefinedValues").getJSONObject(0).getString("id");
    assertFault(FaultCode.ItemNotFound, new DeleteNestedPredefinedValues(admin, catalog, categories, Arrays.asList(sky)));
    assertFault(FaultCode.ItemNotFound, new AddNestedPredefinedValues(admin, catalog, categories, added, sky));
    // An id that does not name any value in the expected form gives InvalidParameters rather than
    // ItemNotFound.
    assertFault(FaultCode.InvalidParameters, new DeleteNestedPredefinedValues(admin, catalog, categories, Arrays.asList("x")));

    // Another catalog's field of the same internal name has values of its own.
    String other = TestRows.addCatalog("other-" + id);
    // The second catalog's field reuses the same internal name as the first catalog's Categories
    // field.
    TestRows.addField(other, categories, "Categories", 0, true, true);
    // No permissions are given, so the administrator's role here holds none.
    TestRows.addMember(other, adminGuid, "Admin " + id);
    // invoke_unchecked takes the catalog id but no session, and the other catalog's Categories
    // comes back with no nested values.
    Assert.assertTrue(GetFieldDefinitions.invoke_unchecked(other, null, true).iterator().next().getNestedPredefinedValues().isEmpty());
    // Animals' id belongs to the first catalog, so deleting it through the other catalog gives
    // ItemNotFound.
    assertFault(FaultCode.ItemNotFound, new DeleteNestedPredefinedValues(admin, other, categories, Arrays.asList(animals.getId())));
  }
}
