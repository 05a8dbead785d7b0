/*
 * Returns the status of each job that the async job manager still holds for the session's user,
 * after a session check that names no catalog.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.dto.JobStatus;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * The status of every job of the session's user that the server still knows.
 */
public class GetJobStatusesForUser implements Invocable<JobStatus[]>
{
    private String sessionId;

    public GetJobStatusesForUser(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public JobStatus[] invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);
        // The job manager is queried with the session's user name in lower case.
        return AsyncJobManager.getJobStatusesForUser(session.getUsernameLowerCase());
    }
}
