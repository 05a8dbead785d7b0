package dalveza.portfolio.server.dto;

/**
 * The kinds of change a catalog counts, so clients can tell when to reload what they cached.
 */
public enum ChangeStatusType
{
	diskPreviewInfoModified,
	serverScriptsModified
}
