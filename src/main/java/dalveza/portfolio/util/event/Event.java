/*
 * Implementations supply their type name; nothing else is required.
 */
package dalveza.portfolio.util.event;

/**
 * Something that happened in the server, told apart by its type name (for example
 * "ASSET_CATALOGED_EVENT").
 */
public interface Event
{
    String getType();
}
