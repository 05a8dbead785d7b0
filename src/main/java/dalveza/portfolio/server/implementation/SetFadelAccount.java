/*
 * Reads the four account values from the given JSON and writes them through DB.setFadelAccount,
 * but only after the administrator check passes and only if all four are non-empty; otherwise the
 * call fails with InvalidParameters.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONObject;

/**
 * Stores the account of the FADEL rights-clearance service: its address ("url"), the "username"
 * and "password" it is asked with, and "assetIdField", the catalog field that holds an asset's id
 * at the service. For the server administrator only.
 */
public class SetFadelAccount
    implements Invocable<Void>
{
    private String sessionId;
    private JSONObject account;

    public SetFadelAccount(String sessionId, JSONObject account)
    {
        this.sessionId = sessionId;
        this.account = account;
    }

    @Override
    public Void invoke()
        throws DamEspException
    {
        FadelService.checkServerAdministrator(sessionId);
        // A null JSON object is treated as empty, so it reaches the required-values check and
        // fails with InvalidParameters instead of a NullPointerException.
        JSONObject given = (account == null) ? new JSONObject() : account;
        // optString returns an empty string for a missing key, so a missing value and an empty one
        // fail alike.
        String url = given.optString("url");
        String username = given.optString("username");
        String password = given.optString("password");
        String assetIdField = given.optString("assetIdField");
        // Nothing is written unless all four values are present. For example, an account without
        // "assetIdField" stores nothing at all.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(username) || StringUtils.isEmpty(password)
            || StringUtils.isEmpty(assetIdField))
            throw new DamEspException(FaultCode.InvalidParameters, "url, username, password and assetIdField are required");
        new DB().setFadelAccount(url, username, password, assetIdField);
        return null;
    }
}
