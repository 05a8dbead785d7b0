/*
 * Refuses a zero or negative timeout, then checks the session for no particular catalog and sets
 * the timeout on the session object that the check returns.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Sets how long, in seconds, the session may go unused before it expires.
 */
public class SetSessionInactivityTimeout implements Invocable<Void>
{
    private String sessionId;
    private long timeout;

    public SetSessionInactivityTimeout(String sessionId, long timeout)
    {
        this.sessionId = sessionId;
        this.timeout = timeout;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // The value is checked before the session. For example, a timeout of 0 fails with
        // InvalidParameters even when the session id is unknown.
        if (timeout <= 0)
            throw new DamEspException(FaultCode.InvalidParameters, "timeout must be a positive number of seconds");
        ImplementationUtils.checkSessionId(sessionId, null).setInactivityTimeout(timeout);
        return null;
    }
}
