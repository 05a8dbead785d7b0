/*
 * Builds the list of attributes a rights clearance can be asked for. It checks the session, gets a
 * rights-service client for the stored account, and fetches the formats and the territories. Each
 * response array is wrapped under a name, always in the order format then territory.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The rights attributes a clearance is asked for, from the FADEL service:
 * [{"name": "format", "values": [{"id", "name"}...]}, {"name": "territory", "values": [...]}].
 */
public class GetRightsAttributes
    implements Invocable<JSONArray>
{
    private String sessionId;
    private String catalogId;

    public GetRightsAttributes(String sessionId, String catalogId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
    }

    @Override
    public JSONArray invoke()
        throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        FadelService fadel = FadelService.forStoredAccount();
        try
        {
            JSONArray result = new JSONArray();
            // Each response body must parse as a JSON array. Anything else raises a JSONException,
            // which is turned into a DamEspException below.
            result.put(new JSONObject().put("name", "format").put("values", new JSONArray(fadel.get("/formats"))));
            result.put(new JSONObject().put("name", "territory").put("values", new JSONArray(fadel.get("/territories"))));
            return result;
        }
        catch (JSONException e)
        {
            throw DamEspException.damEspExceptionForException(e);
        }
    }
}
