/*
 * initialize has an empty body, so calling it at any time or any number of times changes nothing.
 */
package dalveza.portfolio.server.service;

/**
 * Start-up hook of the utility servlet. The servlet keeps no state in this server, so there is
 * nothing to set up.
 */
public class UtilityServlet
{
    public static void initialize()
    {
    }
}
