/*
 * Checks that each member of a catalog keeps their own view settings for it. Each test gets a
 * fresh catalog with one Filename field and two members, each with a session of their own. get
 * reads a member's settings through the same wrapper and JSON mapper a REST GET uses. set maps a
 * JSON body into settings and invokes the update job directly, so a refused value reaches the test
 * as a DamEspException.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogViewSettingsMapper;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.util.UUID;

import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * GET and PUT catalog/{id}/view-settings.
 */
public class ViewSettingsTest
{
  /**
   * The random id tags every row setUp adds, so removeRows(id) in tearDown deletes just this run's
   * rows.
   */
  private final String id = UUID.randomUUID().toString();
  private String catalog, first, second;

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    catalog = TestRows.addCatalog(id);
    TestRows.addField(catalog, "fn-" + id, "Filename", 0, false, false);
    TestRows.addMember(catalog, TestRows.addUser("first-" + id, "pw"), "Member " + id);
    TestRows.addMember(catalog, TestRows.addUser("second-" + id, "pw"), "Member " + id);
    first = SessionFactory.getInstance().newSession("first-" + id, "pw", SessionFactory.SessionType.Regular);
    second = SessionFactory.getInstance().newSession("second-" + id, "pw", SessionFactory.SessionType.Regular);
  }

  @After
  public void tearDown()
  {
    SessionFactory.getInstance().invalidateSession(first);
    SessionFactory.getInstance().invalidateSession(second);
    TestRows.removeRows(id);
  }

  private String get(String session)
  {
    return new InvocableMethodWrapper<JSONObject>().execute(new GetUserViewSettings(session, catalog),
                                                            new CatalogViewSettingsMapper.toJson()).toString();
  }

  private void set(String session, String json) throws Exception
  {
    new SetUserViewSettings(session, catalog, new CatalogViewSettingsMapper.fromJson().map(new JSONObject(json))).invoke();
  }

  @Test
  public void eachUserHasItsOwnSettings() throws Exception
  {
    // A member with nothing stored reads an empty object, not a set of defaults.
    Assert.assertEquals("{}", get(first));
    set(first, "{\"sortField\": \"Filename\", \"sortAscending\": true}");
    set(second, "{\"sortField\": \"Filename\"}");
    Assert.assertEquals("{\"sortAscending\":true,\"sortField\":\"Filename\"}", get(first));
    // The second member's body left out sortAscending, and it reads back as false rather than
    // being absent.
    Assert.assertEquals("{\"sortAscending\":false,\"sortField\":\"Filename\"}", get(second));
    // A later PUT replaces the user's settings.
    set(second, "{\"sortField\": \"Filename\", \"sortAscending\": true}");
    Assert.assertEquals("{\"sortAscending\":true,\"sortField\":\"Filename\"}", get(second));

    // The sort field must name a field of the catalog. "Filename" was added in setUp and this name
    // was not, so the set throws InvalidParameters before Assert.fail is reached.
    try
    {
      set(first, "{\"sortField\": \"No such field\"}");
      Assert.fail();
    }
    catch (DamEspException e)
    {
      Assert.assertEquals(FaultCode.InvalidParameters, e.getFaultCode());
    }
  }
}
