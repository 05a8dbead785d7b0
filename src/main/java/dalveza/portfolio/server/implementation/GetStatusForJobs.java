/*
 * Returns job statuses for a session. The session is checked, the id array must be present, and
 * the lookup goes to AsyncJobManager with the user's lower-cased name as the owner.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.dto.JobStatus;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;

/**
 * The status of each of the listed jobs that belongs to the session's user; other ids are
 * passed over.
 */
public class GetStatusForJobs implements Invocable<JobStatus[]>
{
    private String sessionId;
    private String[] jobIds;

    public GetStatusForJobs(String sessionId, String[] jobIds)
    {
        this.sessionId = sessionId;
        this.jobIds = jobIds;
    }

    @Override
    public JobStatus[] invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);
        // This runs after the session check, so a dead session is reported before a null jobIds.
        ValidationUtils.checkNullParameter(jobIds, "jobIds");
        return AsyncJobManager.getStatusForJobs(session.getUsernameLowerCase(), jobIds);
    }
}
