/*
 * Exercises the field-list jobs against a throwaway catalog with two fields, a manager allowed to
 * manage field lists and a plain member, each with an open session. Lists are built from JSON text
 * with the same mapper the REST layer uses. They are read back through InvocableMethodWrapper and
 * the JSON-array mapper, so assertions see what a client would receive. Visibility, ownership,
 * permission and validation rules are checked by the FaultCode each refused job raises, via
 * assertFault. tearDown closes both sessions and removes every row whose names carry this run's
 * id.
 */
package dalveza.portfolio.server.implementation;

import static dalveza.portfolio.server.implementation.Jobs.assertFault;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldList;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.mappers.FieldListUsesToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.FieldListsToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToFieldList;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToFieldListUsage;
import dalveza.portfolio.session.SessionFactory;

import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * POST, GET, GET by id, PUT and DELETE catalog/{id}/fieldlist; GET and PUT
 * catalog/{id}/fieldlistUsage.
 */
public class FieldListTest
{
  /**
   * JUnit 4 builds a new instance for every test method, so each test gets its own random id. Its
   * users, fields and rows therefore never clash with another test's, and removeRows(id) finds
   * exactly them.
   */
  private final String id = UUID.randomUUID().toString();
  /**
   * Filled in by setUp: catalog holds the id returned by addCatalog, while manager and member hold
   * session ids.
   */
  private String catalog, manager, member;

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    catalog = TestRows.addCatalog(id);
    // The tests name fields by the second argument ("Filename", "Keywords"), not by the prefixed
    // first one. A "fields" entry naming anything else, such as "No such field", is refused with
    // InvalidParameters.
    TestRows.addField(catalog, "fn-" + id, "Filename", 0, false, false);
    TestRows.addField(catalog, "kw-" + id, "Keywords", 0, true, false);
    // Only the manager holds canManageFieldLists. The tests rely on that for sharing a list,
    // listing every list in the catalog and deleting another user's list.
    TestRows.addMember(catalog, TestRows.addUser("manager-" + id, "pw"), "Manager " + id, UserPermission.canManageFieldLists);
    TestRows.addMember(catalog, TestRows.addUser("member-" + id, "pw"), "Member " + id);
    // Sessions log in with the password given to addUser above; any mismatch fails setUp before a
    // test runs.
    manager = SessionFactory.getInstance().newSession("manager-" + id, "pw", SessionFactory.SessionType.Regular);
    member = SessionFactory.getInstance().newSession("member-" + id, "pw", SessionFactory.SessionType.Regular);
  }

  @After
  public void tearDown()
  {
    SessionFactory.getInstance().invalidateSession(manager);
    SessionFactory.getInstance().invalidateSession(member);
    TestRows.removeRows(id);
  }

  /**
   * Maps the JSON to a FieldList and runs CreateFieldList as the given session. IdentityMapper
   * passes the job's String result through unchanged, so the return is the new list's id.
   */
  private String create(String session, String json) throws Exception
  {
    return new InvocableMethodWrapper<String>().execute(new CreateFieldList(session, catalog, new JsonObjectToFieldList().map(new JSONObject(json))),
                                                       new IdentityMapper<String>());
  }

  /**
   * A null fieldListId asks for every list the session may see, and an id asks for that one list.
   * getAll true asks for all lists in the catalog, which the member is refused with
   * InsufficientPrivileges.
   */
  private JSONArray get(String session, String fieldListId, boolean getAll)
  {
    return new InvocableMethodWrapper<JSONArray>().execute(new GetFieldLists(session, catalog, fieldListId, getAll), new FieldListsToJSONArray());
  }

  @Test
  public void fieldListsAreSeenByTheirOwnerOrWhenShared() throws Exception
  {
    // Three lists: a shared one by the manager, a private one by the member and a private one by
    // the manager.
    String shared = create(manager, "{\"name\": \"Everyone\", \"fields\": [\"Filename\", \"Keywords\"], \"shared\": true}");
    String mine = create(member, "{\"name\": \"Mine\", \"fields\": [\"Keywords\"]}");
    String managers = create(manager, "{\"name\": \"Managers\", \"fields\": [\"Filename\"]}");

    // The member sees 2 of the 3: the shared list first, then its own. The manager's private list
    // is left out.
    JSONArray lists = get(member, null, false);
    Assert.assertEquals(2, lists.length());
    Assert.assertEquals(shared, lists.getJSONObject(0).getString("id"));
    // Field names come back in the order they were given at creation.
    Assert.assertEquals("[\"Filename\",\"Keywords\"]", lists.getJSONObject(0).getJSONArray("fields").toString());
    Assert.assertTrue(lists.getJSONObject(0).getBoolean("shared"));
    Assert.assertEquals("member-" + id, lists.getJSONObject(1).getString("owner"));
    // With getAll the manager sees all 3, including the member's private list.
    Assert.assertEquals(3, get(manager, null, true).length());
    Assert.assertEquals("Mine", get(member, mine, false).getJSONObject(0).getString("name"));

    // The update JSON carries no id, so it is set on the mapped object; UpdateFieldList finds the
    // list to change by that id.
    FieldList update = new JsonObjectToFieldList().map(new JSONObject("{\"name\": \"Still mine\", \"fields\": [\"Filename\"]}"));
    update.setId(mine);
    new UpdateFieldList(member, catalog, update).invoke();
    Assert.assertEquals("Still mine", get(member, mine, false).getJSONObject(0).getString("name"));
    // The manager may delete the member's private list, which leaves the member with only the
    // shared one.
    new DeleteFieldList(manager, catalog, mine).invoke();
    Assert.assertEquals(1, get(member, null, false).length());

    // A list the member cannot see is reported as ItemNotFound, not as a privilege fault.
    assertFault(FaultCode.ItemNotFound, new GetFieldLists(member, catalog, managers, false));
    // Deleting a shared list needs the manager's permission, as does creating a shared list below.
    assertFault(FaultCode.InsufficientPrivileges, new DeleteFieldList(member, catalog, shared));
    assertFault(FaultCode.InsufficientPrivileges, new GetFieldLists(member, catalog, null, true));
    assertFault(FaultCode.InsufficientPrivileges, new CreateFieldList(member, catalog, new JsonObjectToFieldList().map(
        new JSONObject("{\"name\": \"Shared\", \"fields\": [\"Filename\"], \"shared\": true}"))));
    assertFault(FaultCode.InvalidParameters, new CreateFieldList(member, catalog, new JsonObjectToFieldList().map(
        new JSONObject("{\"name\": \"Bad\", \"fields\": [\"No such field\"]}"))));
  }

  @Test
  public void eachContextShowsTheListTheUserSet() throws Exception
  {
    String shared = create(manager, "{\"name\": \"Everyone\", \"fields\": [\"Filename\"], \"shared\": true}");
    String mine = create(member, "{\"name\": \"Mine\", \"fields\": [\"Keywords\"]}");
    String managers = create(manager, "{\"name\": \"Managers\", \"fields\": [\"Filename\"]}");

    JsonObjectToFieldListUsage mapper = new JsonObjectToFieldListUsage();
    // The member sets "details" twice, and the later call replaces the earlier one, so there is
    // one entry per context.
    new SetFieldListUsage(member, catalog, mapper.map(new JSONObject().put("context", "gallery").put("fieldListId", shared))).invoke();
    new SetFieldListUsage(member, catalog, mapper.map(new JSONObject().put("context", "details").put("fieldListId", shared))).invoke();
    new SetFieldListUsage(member, catalog, mapper.map(new JSONObject().put("context", "details").put("fieldListId", mine))).invoke();
    // Uses come back ordered by context name, so "details" precedes "gallery", each with the list
    // id last set for it.
    JSONArray uses = new InvocableMethodWrapper<JSONArray>().execute(new GetFieldListUses(member, catalog), new FieldListUsesToJSONArray());
    Assert.assertEquals("[{\"context\":\"details\",\"fieldListId\":\"" + mine + "\"},{\"context\":\"gallery\",\"fieldListId\":\"" + shared + "\"}]",
                        uses.toString());
    // Usage settings are kept per user: the manager, who set none, gets an empty result.
    Assert.assertEquals(0, new GetFieldListUses(manager, catalog).invoke().size());

    // Another user's list that is not shared cannot be used.
    assertFault(FaultCode.ItemNotFound, new SetFieldListUsage(member, catalog,
        mapper.map(new JSONObject().put("context", "gallery").put("fieldListId", managers))));
  }
}
