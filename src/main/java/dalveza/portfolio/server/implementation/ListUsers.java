/*
 * Returns the server's users, as JSON built by DB.listUsers, to any live session.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.codehaus.jettison.json.JSONArray;

/**
 * The server's users, as UserJSONMapper writes them: {id, shortName, fullName?, email?, type}.
 */
public class ListUsers implements Invocable<JSONArray>
{
    private String sessionId;

    public ListUsers(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public JSONArray invoke() throws DamEspException
    {
        // Any live session may list the users; no permission beyond that is checked.
        ImplementationUtils.checkSessionId(sessionId, null);
        return new DB().listUsers();
    }
}
