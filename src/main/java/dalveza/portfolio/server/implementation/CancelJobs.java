/*
 * Cancels a batch of jobs: invoke checks the session without a catalog, checks the id array, then
 * has AsyncJobManager cancel each id under the lowercased username.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;

/**
 * Cancels the listed jobs of the session's user and, with deleteJobs, forgets them and deletes
 * their files. Ids of other users' jobs, or of none, are passed over.
 */
public class CancelJobs implements Invocable<Void>
{
    private String sessionId;
    private String[] jobIds;
    private Boolean deleteJobs;

    public CancelJobs(String sessionId, String[] jobIds, Boolean deleteJobs)
    {
        this.sessionId = sessionId;
        this.jobIds = jobIds;
        this.deleteJobs = deleteJobs;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);
        ValidationUtils.checkNullParameter(jobIds, "jobIds");
        // Every id is checked before any cancel, so one empty id stops the whole batch with
        // nothing cancelled.
        for (String jobId : jobIds)
            if (jobId.isEmpty())
                throw new DamEspException(FaultCode.InvalidParameters, "empty job id");
        for (String jobId : jobIds)
            AsyncJobManager.cancelJob(session.getUsernameLowerCase(), jobId, Boolean.TRUE.equals(deleteJobs));
        return null;
    }
}
