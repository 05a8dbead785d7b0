/*
 * Holds at most one embedded Jetty in a static field. start and stop are synchronized so that two
 * test classes cannot start or stop it at the same time.
 */
package dalveza.portfolio.server.service.rest;

import dalveza.portfolio.server.db.TestRows;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp in an embedded Jetty on a free localhost port. It starts
 * and stops the server as web.xml says; a test class stops it when done, since the running server
 * and the other tests share global state (the work folder, the key pair, ...).
 */
public class TestWebApp
{
  private static Server jetty;

  /** Starts it; returns its address, "http://127.0.0.1:port/". */
  public static synchronized String start() throws Exception
  {
    TestRows.useTemporaryHome();
    // Port 0 lets the operating system choose a free port, which is read back from the connector
    // once the server has started.
    jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
    WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
    // The web app loads classes from the test's own class path first, so it shares static state
    // with the tests, TestRows among it.
    webapp.setParentLoaderPriority(true);
    // A failure at startup is thrown from start, rather than leaving a running server with an
    // unavailable app.
    webapp.setThrowUnavailableOnStartupException(true);
    jetty.setHandler(webapp);
    jetty.start();
    return "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/";
  }

  public static synchronized void stop() throws Exception
  {
    // The null check lets stop run when start never did, or a second time.
    if (jetty != null)
      jetty.stop();
    jetty = null;
  }
}
