/*
 * States a JobStatus reports for a job, from retrieving through to complete or canceled.
 */
package dalveza.portfolio.server.dto;

public enum JobStatusType
{
	retrieving,
	queued,
	inProgress,
	complete,
	canceled
}
