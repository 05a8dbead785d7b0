/*
 * Looks up a saved colour theme by name after a session check that names no catalog. A theme that
 * is not found becomes an ItemNotFound fault instead of a null result.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * The colour theme's JSON text as it was saved; ItemNotFound when there is none of this name.
 */
public class GetColorTheme implements Invocable<String>
{
    private String sessionId;
    private String name;

    public GetColorTheme(String sessionId, String name)
    {
        this.sessionId = sessionId;
        this.name = name;
    }

    @Override
    public String invoke() throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, null);
        String theme = new DB().getColorTheme(name);
        // The database returns null when there is no theme of that name, so callers get either the
        // stored text or this fault, never null.
        if (theme == null)
            throw new DamEspException(FaultCode.ItemNotFound, "No color theme named " + name);
        return theme;
    }
}
