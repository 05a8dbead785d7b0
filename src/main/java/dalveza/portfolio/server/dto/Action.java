package dalveza.portfolio.server.dto;

/**
 * An action run when a server trigger fires.
 */
public class Action
{
}
