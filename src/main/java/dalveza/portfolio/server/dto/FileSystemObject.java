package dalveza.portfolio.server.dto;

/**
 * A file or folder on the server, as the folder browser lists it.
 */
public class FileSystemObject
{
}
