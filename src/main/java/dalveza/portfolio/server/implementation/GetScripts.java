/*
 * Lists the server scripts that the session's user may run as jobs in the catalog. It builds the
 * user's permission set for the catalog and asks ScriptManager for scripts that have either job
 * entry point. Any EspException is rewrapped as a DamEspException.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.server.dto.ServerScript;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.server.scripting.ScriptManager.EntryPoint;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Set;

/**
 * The custom scripts the session's user may run as jobs in the catalog: those with an
 * onJobEachAsset or onJobFinalize entry point whose permissions the user has there.
 */
public class GetScripts implements Invocable<Set<ServerScript>>
{
    private String sessionId;
    private String catalogId;

    public GetScripts(String sessionId, String catalogId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
    }

    @Override
    public Set<ServerScript> invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        try
        {
            // A script needs only one of the two entry points, so a script with just onJobFinalize
            // is included. The permission set is passed along for ScriptManager to match.
            return ScriptManager.getScriptsWithAnyOf(new EntryPoint[] { EntryPoint.onJobEachAsset, EntryPoint.onJobFinalize },
                ImplementationUtils.getPermissionSet(session, catalogId));
        }
        catch (EspException e)
        {
            throw DamEspException.damEspExceptionForEspException(e);
        }
    }
}
