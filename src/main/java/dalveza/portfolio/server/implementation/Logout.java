/*
 * Logs a session out: the session is checked through ImplementationUtils, then invalidated in
 * SessionFactory.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Ends a live session; an unknown or expired one is refused as getSession refuses it.
 */
public class Logout implements Invocable<Void>
{
    private String sessionId;

    public Logout(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // The check runs first, so an unknown or expired session raises an error instead of
        // reaching invalidateSession.
        ImplementationUtils.checkSessionId(sessionId, null);
        SessionFactory.getInstance().invalidateSession(sessionId);
        // A Void result can only be null.
        return null;
    }
}
