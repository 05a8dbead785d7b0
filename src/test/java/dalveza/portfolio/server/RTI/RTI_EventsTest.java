package dalveza.portfolio.server.RTI;

import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.server.db.TestRows;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs stubs/RtiAgent.java on a free port and points the preference rti.url at it.
 */
public class RTI_EventsTest
{
  private static Process agent;
  private static String agentUrl;

  @BeforeClass
  public static void startAgent() throws Exception
  {
    TestRows.useTemporaryHome();
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    agentUrl = "http://127.0.0.1:" + port;
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    agent = new ProcessBuilder(java, "stubs/RtiAgent.java", String.valueOf(port))
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    for (int i = 0; ; i++)
    {
      try
      {
        recorded();
        break;
      }
      catch (IOException e)
      {
        if (i == 300 || !agent.isAlive())
          throw new IllegalStateException("RtiAgent did not start", e);
        Thread.sleep(100);
      }
    }
    new PreferencesManager().addDefaultPreference("rti.url", agentUrl);
  }

  @AfterClass
  public static void stopAgent()
  {
    new PreferencesManager().addDefaultPreference("rti.enabled", "false");
    if (agent != null)
      agent.destroy();
  }

  private static JSONArray recorded() throws Exception
  {
    HttpURLConnection c = (HttpURLConnection) new URL(agentUrl + "/usageinfo").openConnection();
    try (InputStream in = c.getInputStream())
    {
      return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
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
