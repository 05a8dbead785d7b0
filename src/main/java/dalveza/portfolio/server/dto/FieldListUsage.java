package dalveza.portfolio.server.dto;

/**
 * Which field list a catalog uses where.
 */
public class FieldListUsage
{
}
