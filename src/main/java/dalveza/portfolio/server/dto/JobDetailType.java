/*
 * JobStatus.detail matches these constants by name against Attribute names.
 */
package dalveza.portfolio.server.dto;

/**
 * Names of the progress details a JobStatus carries.
 */
public enum JobDetailType
{
	totalFiles,
	currentIndex,
	filesWithErrors,
	downloadLocation
}
