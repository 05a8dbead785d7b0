package dalveza.portfolio.server.service.rest;

import dalveza.portfolio.util.GetWebServiceURLServlet;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Resource that handles the top-level HTTP paths
 */
@Path("/")
public class RestApiRoot {

    /**
     * GET /_api_version
     * 
     * @return info on the REST API version
     * @throws JSONException
     */
    @GET
    @Path("/_api_version")
    public JSONObject getApiVersion() throws JSONException {
        
        // The reported version is the default version of "AssetService", returned under the key
        // "Server API".
        final String version = GetWebServiceURLServlet.getDefaultVersion("AssetService");

        JSONObject result = new JSONObject();
        result.put("Server API", version);

        return result;
    }
        
}
