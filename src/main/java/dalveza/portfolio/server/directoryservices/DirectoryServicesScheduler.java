/*
 * Offers two static hooks, init and shutdown, with empty bodies, so calling either, in any order
 * or more than once, has no effect.
 */
package dalveza.portfolio.server.directoryservices;

/**
 * Schedules the periodic updates of the user accounts that come from directory services (LDAP or
 * Active Directory). This server has no directory update, so nothing is scheduled and there is
 * nothing to stop.
 */
public class DirectoryServicesScheduler
{
    public static void init()
    {
    }

    public static void shutdown()
    {
    }
}
