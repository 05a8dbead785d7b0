/*
 * Returns the stored rights-service account, only for the server administrator. It reads the
 * account from the database and replaces a missing account with an empty JSON object, so callers
 * never receive null.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.codehaus.jettison.json.JSONObject;

/**
 * The stored FADEL account, as SetFadelAccount stored it; empty when none is stored. For the server
 * administrator only.
 */
public class GetFadelAccount
    implements Invocable<JSONObject>
{
    private String sessionId;

    public GetFadelAccount(String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject invoke()
        throws DamEspException
    {
        // The administrator check runs before the database is read.
        FadelService.checkServerAdministrator(sessionId);
        JSONObject account = new DB().getFadelAccount();
        return (account == null) ? new JSONObject() : account;
    }
}
