/*
 * Returns the server's feature set from ImplementationUtils, after a session check that names no
 * catalog.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Set;

/**
 * The server's licensed features, for a logged-in client.
 */
public class GetServerFeatures implements Invocable<Set<String>>
{
    private String sessionId;

    public GetServerFeatures(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public Set<String> invoke() throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, null);
        return ImplementationUtils.getServerFeatures();
    }
}
