package dalveza.portfolio.server.RTI;

import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.server.db.TestRows;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class RTI_EventsTest
{
  @BeforeClass
  public static void startAgent() throws Exception
  {
    TestRows.useTemporaryHome();
    RtiAgentStandIn.start();
  }

  @AfterClass
  public static void stopAgent()
  {
    RtiAgentStandIn.stop();
  }

  private static JSONArray recorded() throws Exception
  {
    return RtiAgentStandIn.recorded();
  }

  @Test
  public void eventsArePostedOnlyWhenRtiIsEnabled() throws Exception
  {
    PreferencesManager prefs = new PreferencesManager();
    prefs.addDefaultPreference("rti.enabled", "false");
    RTI_Events.sendRTITrackEvent("Catalog", "Filesystem");
    Assert.assertEquals(0, recorded().length());

    prefs.addDefaultPreference("rti.enabled", "true");
    RTI_Events.sendRTITrackEvent("Catalog", "Filesystem");
    RTI_Events.sendRTITextTrackEvent("Browser Type", "Unknown", " Mozilla\u0001/5.0 ");

    JSONArray events = recorded();
    Assert.assertEquals(2, events.length());
    JSONObject track = events.getJSONObject(0);
    Assert.assertEquals("trackevent", track.getString("type"));
    Assert.assertEquals("Filesystem", track.getJSONObject("event").getString("eventname"));
    Assert.assertEquals("Catalog", track.getJSONObject("event").getString("eventcategory"));
    JSONObject text = events.getJSONObject(1);
    Assert.assertEquals("trackeventcustomtextexpanded", text.getString("type"));
    // Trimmed, and the control character replaced.
    Assert.assertEquals("Mozilla?/5.0", text.getJSONObject("event").getString("customvalue"));
  }
}
