package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.usage.UsageJob;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Runs the daily usage job now, for the server administrator: the usage snapshot, its usage log
 * records and its RTI events.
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
        if (!ImplementationUtils.isServerAdministrator(ImplementationUtils.checkSessionId(sessionId, null)))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "server administrator required");
        new UsageJob().doExecute();
        return null;
    }
}
