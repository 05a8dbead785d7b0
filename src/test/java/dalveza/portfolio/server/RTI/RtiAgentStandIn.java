/*
 * Starts the RTI agent as a separate Java process and points the server's RTI events at it, so
 * tests can read back what was posted. start finds a free port, launches the agent on it, polls
 * until it answers and only then sets rti.url. recorded fetches the agent's event list, and stop
 * turns RTI off and ends the process. agent and agentUrl are static, so start must run before
 * recorded, and there is one agent per test run.
 */
package dalveza.portfolio.server.RTI;

import dalveza.esp.preferences.PreferencesManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.codehaus.jettison.json.JSONArray;

/**
 * Runs stubs/RtiAgent.java on a free port and points the preference rti.url at it.
 */
public class RtiAgentStandIn
{
  private static Process agent;
  private static String agentUrl;

  public static void start() throws Exception
  {
    int port;
    // Binding port 0 lets the system pick a free port, and the socket is closed right away so the
    // agent can bind that port.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    agentUrl = "http://127.0.0.1:" + port;
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // The JVM running the tests launches the agent straight from its source file, and its output
    // is discarded, so nothing has to read it.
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
        // Gives up after 300 failed tries, roughly 30 seconds at 100 ms each, or at once if the
        // process has already exited; the last IOException is kept as the cause.
        if (i == 300 || !agent.isAlive())
          throw new IllegalStateException("RtiAgent did not start", e);
        Thread.sleep(100);
      }
    }
    // The URL is set only once the agent answers, so no event is sent to a port nobody listens on.
    new PreferencesManager().addDefaultPreference("rti.url", agentUrl);
  }

  public static void stop()
  {
    // RTI is turned off before the process ends, so later sends in the same run post nothing.
    new PreferencesManager().addDefaultPreference("rti.enabled", "false");
    if (agent != null)
      agent.destroy();
  }

  /** Every event the agent has recorded, as {"type", "event"}. */
  public static JSONArray recorded() throws Exception
  {
    // A GET on /usageinfo; while the agent is not yet listening this throws IOException, which the
    // retry loop in start relies on.
    HttpURLConnection c = (HttpURLConnection) new URL(agentUrl + "/usageinfo").openConnection();
    try (InputStream in = c.getInputStream())
    {
      return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
  }
}
