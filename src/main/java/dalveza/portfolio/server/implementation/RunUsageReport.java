/*
 * Checks that the session is valid for no particular catalog (null catalog id), then calls
 * doExecute directly on a new UsageJob and returns nothing.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.usage.UsageJob;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Runs the daily usage job now: the usage snapshot, its usage log records and its RTI events.
 */
public class RunUsageReport implements Invocable<Void>
{
    private String sessionId;

    public RunUsageReport(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, null);
        new UsageJob().doExecute();
        return null;
    }
}
