/*
 * Starts RtiAgentStandIn once for the class and sets rti.enabled as a default preference. It then
 * posts two events through PostRtiEvent and reads what the agent recorded to check each event's
 * type and fields. It also checks that an event without a name fails in the mapper and that an
 * unknown session is refused, and that neither failure adds to the recording.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.server.RTI.RtiAgentStandIn;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToRtiEvent;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * POST rti/event, reaching the RTI stand-in.
 */
public class PostRtiEventTest
{
  @BeforeClass
  public static void startAgent() throws Exception
  {
    TestRows.useTemporaryHome();
    RtiAgentStandIn.start();
    new PreferencesManager().addDefaultPreference("rti.enabled", "true");
  }

  @AfterClass
  public static void stopAgent()
  {
    RtiAgentStandIn.stop();
  }

  private static void post(String sessionId, String json) throws Exception
  {
    Jobs.run(new PostRtiEvent(sessionId, new JsonObjectToRtiEvent().map(new JSONObject(json))), new IdentityMapper<Void>());
  }

  @Test
  public void postedEventsReachTheAgent() throws Exception
  {
    String sessionId = Jobs.newSession("rti-user");
    post(sessionId, "{\"eventcategory\":\"Web Client\",\"eventname\":\"Open Gallery\"}");
    // The first event has no type and is recorded as trackevent; the integer customvalue 12 comes
    // back as the double 12.0.
    post(sessionId, "{\"type\":\"trackeventnumeric\",\"eventcategory\":\"Web Client\",\"eventname\":\"Selected\",\"customvalue\":12}");

    JSONArray events = RtiAgentStandIn.recorded();
    assertEquals(2, events.length());
    assertEquals("trackevent", events.getJSONObject(0).getString("type"));
    assertEquals("Open Gallery", events.getJSONObject(0).getJSONObject("event").getString("eventname"));
    assertEquals("trackeventnumeric", events.getJSONObject(1).getString("type"));
    assertEquals(12.0, events.getJSONObject(1).getJSONObject("event").getDouble("customvalue"), 0);

    // Without an event name the endpoint answers InvalidParameters ("badly formed event data").
    assertThrows(JSONException.class, () -> new JsonObjectToRtiEvent().map(new JSONObject("{\"eventcategory\":\"Web Client\"}")));
    assertEquals(FaultCode.InvalidCredentials,
                 Jobs.fault(new PostRtiEvent("no such session", new JsonObjectToRtiEvent().map(new JSONObject("{\"eventname\":\"x\"}")))));
    // The count is still two, so the refused session recorded nothing.
    assertEquals(2, RtiAgentStandIn.recorded().length());
  }
}
