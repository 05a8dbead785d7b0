package dalveza.portfolio.server.dto;

/**
 * A server event that actions can be attached to.
 */
public class Trigger
{
}
