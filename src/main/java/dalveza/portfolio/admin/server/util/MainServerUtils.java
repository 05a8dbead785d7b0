/*
 * Works out the server's REST API base from preferences and runs requests with Apache HttpClient.
 * The open response goes to a caller-supplied ResponseHandler, which stores what it read in its
 * public fields for the caller to use after executeRequest returns. Every failure comes out as a
 * JAX-RS WebApplicationException, so a resource method can let it propagate as its HTTP answer.
 */
package dalveza.portfolio.admin.server.util;

import dalveza.esp.preferences.PreferencesManager;

import javax.ws.rs.WebApplicationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Forwards admin requests to the REST API of the server.
 */
public class MainServerUtils
{
    /** The preference naming the server's REST API base, ending with "/". */
    public static final String PREF_SERVER_BASE_URI = "admin.server.base.uri";

    /**
     * Reads what the server answered; runs while the response is open.
     */
    public static abstract class ResponseHandler
    {
        /**
         * Set by handleResponse and read by the caller once executeRequest has returned.
         */
        public String textResponse;
        public String filename;

        public abstract void handleResponse(HttpResponse response) throws Exception;
    }

    /**
     * The preference, else this program's own API on its port (preference server.port).
     */
    public static String getServerBaseUri()
    {
        PreferencesManager preferences = new PreferencesManager();
        String uri = preferences.getDefaultPreference(PREF_SERVER_BASE_URI);
        if (uri == null)
            uri = "http://localhost:" + preferences.getDefaultPreference("server.port") + "/api/v1/";
        return uri.endsWith("/") ? uri : uri + "/";
    }

    /**
     * A WebApplicationException from the handler reaches the client as it is; any other failure,
     * an unreachable server included, is answered with 500.
     */
    public static void executeRequest(HttpUriRequest request, ResponseHandler handler)
    {
        // Try-with-resources closes the response and then the client when the handler returns, so
        // the body has to be read inside handleResponse.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request))
        {
            handler.handleResponse(response);
        }
        catch (WebApplicationException e)
        {
            // Rethrown unchanged so the handler's own status is not replaced by 500.
            throw e;
        }
        catch (Exception e)
        {
            throw new WebApplicationException(request.getMethod() + " " + request.getURI() + ": " + e.getMessage(), e, 500);
        }
    }
}
