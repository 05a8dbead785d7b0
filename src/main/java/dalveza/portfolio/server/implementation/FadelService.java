/*
 * Instances are built only through forStoredAccount, from the account stored in the database,
 * which fixes the address, the basic-authentication header and the asset id field for the
 * instance's life. The static checks need no account and stand on their own. rightsId maps a
 * catalog asset to its id at the service, and get makes each call, turning the answer's status
 * into a fault.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.codehaus.jettison.json.JSONObject;

/**
 * The FADEL rights-clearance service of the stored account (SetFadelAccount), asked over HTTP with
 * the account's user name and password (basic authentication), the parameters in the query string
 * and the answers in JSON. An asset is known there by the value of the account's asset id field.
 */
class FadelService
{
    /**
     * Base address; each call's path is appended to it as text.
     */
    private final String url;
    /**
     * The whole header value, built once in the constructor.
     */
    private final String authorization;
    private final String assetIdField;

    private FadelService(JSONObject account)
    {
        // optString gives an empty string for a missing key, so an account without some entry
        // still makes a service, with that part empty.
        url = account.optString("url");
        // User "u" and password "p" give "u:p", which is then Base64-encoded from its UTF-8 bytes.
        String credentials = account.optString("username") + ":" + account.optString("password");
        authorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        assetIdField = account.optString("assetIdField");
    }

    /**
     * The service of the stored account; InvalidOperation when no account is configured.
     */
    static FadelService forStoredAccount() throws DamEspException
    {
        JSONObject account = new DB().getFadelAccount();
        if (account == null)
            throw new DamEspException(FaultCode.InvalidOperation, "No FADEL account is configured");
        return new FadelService(account);
    }

    /**
     * InsufficientPrivileges unless the session is the server administrator's: the account is
     * seen and set by the administrator only.
     */
    static void checkServerAdministrator(String sessionId)
        throws DamEspException
    {
        // The session is fetched without a catalog; only its server-administrator status matters.
        SessionFactory.Session session = SessionFactory.getInstance().getSession(sessionId);
        if (!ImplementationUtils.isServerAdministrator(session))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "Only the server administrator may see or set the FADEL account");
    }

    /**
     * InvalidParameters unless the use to clear is given in full.
     */
    static void checkUse(String formatId, String territoryId, String startDate, String endDate)
        throws DamEspException
    {
        // StringUtils.isEmpty is true for null and "", so a missing or empty value fails, while a
        // value of spaces passes.
        if (StringUtils.isEmpty(formatId) || StringUtils.isEmpty(territoryId)
            || StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate))
            throw new DamEspException(FaultCode.InvalidParameters, "formatId, territoryId, startDate and endDate are required");
    }

    /**
     * The asset's id at the service, the first value of its asset id field, or null when it has
     * none; ItemNotFound when the catalog has no such asset.
     */
    String rightsId(String catalogId, String assetId)
        throws DamEspException
    {
        // Called with null for the gallery, and only the asset id field is asked for.
        Asset asset = ElasticSearchServer.getAssetByIdFilteredByGallery(catalogId, assetId, null,
                                                                        Collections.singleton(assetIdField));
        if (asset == null)
            throw new DamEspException(FaultCode.ItemNotFound, "No asset " + assetId + " in catalog " + catalogId);
        String[] values = asset.getAttributes().get(assetIdField);
        // An empty first value counts as no id, just like a missing field.
        return (values == null || values.length == 0 || values[0].isEmpty()) ? null : values[0];
    }

    /**
     * The service's JSON answer to a GET of the path, with query parameters given as names and
     * values in turn. A 400 answer is InvalidParameters, any other failure UnexpectedError.
     */
    String get(String path, String... namesAndValues)
        throws DamEspException
    {
        try (CloseableHttpClient client = HttpClients.createDefault())
        {
            // Plain concatenation: a base ending in "/api" and the path "/rights" give
            // ".../api/rights".
            URIBuilder uri = new URIBuilder(url + path);
            // Names and values alternate, e.g. ("assetId", "42", "formatId", "7"); an odd count
            // runs past the array's end and is caught below.
            for (int i = 0; i < namesAndValues.length; i += 2)
                uri.addParameter(namesAndValues[i], namesAndValues[i + 1]);
            HttpGet request = new HttpGet(uri.build());
            request.setHeader("Authorization", authorization);
            // Both response and client are closed when the call ends, the response first.
            try (CloseableHttpResponse response = client.execute(request))
            {
                int status = response.getStatusLine().getStatusCode();
                // The body is read before the status is looked at, so a failure's message can
                // carry the service's text.
                String text = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (status == 400)
                    throw new DamEspException(FaultCode.InvalidParameters, "FADEL: " + text);
                if (status != 200)
                    throw new DamEspException(FaultCode.UnexpectedError, "FADEL answered " + status + " to " + path + ": " + text);
                return text;
            }
        }
        catch (Exception e)
        {
            // Every exception from the block, the DamEspExceptions thrown above included, passes
            // through damEspExceptionForException.
            throw DamEspException.damEspExceptionForException(e);
        }
    }
}
