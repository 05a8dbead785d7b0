package dalveza.portfolio.server.dto;

/**
 * A usage event a client posts to be sent on to the usage agent.
 */
public class RtiEvent
{
}
