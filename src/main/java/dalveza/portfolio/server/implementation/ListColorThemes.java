/*
 * Lists the saved colour theme names for any live session, wrapping the names from the database in
 * a JSONArray.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.codehaus.jettison.json.JSONArray;

/**
 * The names of the saved NetPublish colour themes, in order.
 */
public class ListColorThemes implements Invocable<JSONArray>
{
    private String sessionId;

    public ListColorThemes(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public JSONArray invoke() throws DamEspException
    {
        // No catalog is involved, so only the session is checked.
        ImplementationUtils.checkSessionId(sessionId, null);
        return new JSONArray(new DB().listColorThemeNames());
    }
}
