/*
 * Both lifecycle hooks do nothing, so callers may invoke them at any point and in any order.
 */
package dalveza.portfolio.server.manager;

/**
 * Starts and stops the NetPublish server, which serves the published sites. In this server the
 * sites are served by the web application itself (NetPublishApplication, at /api/netpublish),
 * which runs whenever the server does, so there is no separate server to start or stop.
 */
public class NetPublishServerManager
{
    public static void initialize()
    {
    }

    public static void shutdown()
    {
    }
}
