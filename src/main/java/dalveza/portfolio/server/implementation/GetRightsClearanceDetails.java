/*
 * Returns each right the rights service records for one asset, marked with an icon URL for whether
 * it allows the requested use. It validates the use, maps the asset to its service id, and
 * requests the details for that id and use. It then adds "icon" to each returned object in place
 * and returns the same array.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Each right FADEL records for one asset, as the service gives it ("formats", "territories",
 * "startDate", "endDate", "available" for the use asked about), with "icon": the caller's
 * available or notAvailable URL. Empty when the asset has no id at the service.
 */
public class GetRightsClearanceDetails
    implements Invocable<JSONArray>
{
    private String sessionId;
    private String catalogId;
    private String assetId;
    private String formatId;
    private String territoryId;
    private String startDate;
    private String endDate;
    private String availableURL;
    private String notAvailableURL;

    public GetRightsClearanceDetails(String sessionId, String catalogId, String assetId, String formatId,
                                     String territoryId, String startDate, String endDate,
                                     String availableURL, String notAvailableURL)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.assetId = assetId;
        this.formatId = formatId;
        this.territoryId = territoryId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.availableURL = availableURL;
        this.notAvailableURL = notAvailableURL;
    }

    @Override
    public JSONArray invoke()
        throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        FadelService.checkUse(formatId, territoryId, startDate, endDate);
        FadelService fadel = FadelService.forStoredAccount();
        String rightsId = fadel.rightsId(catalogId, assetId);
        // Without a service id there is nothing to ask for, so the result is an empty array and
        // the service is not called.
        if (rightsId == null)
            return new JSONArray();
        try
        {
            // The request parameters are passed as alternating names and values.
            JSONArray rights = new JSONArray(fadel.get("/clearance/details", "asset", rightsId, "formatId", formatId,
                                                       "territoryId", territoryId, "startDate", startDate, "endDate", endDate));
            for (int i = 0; i < rights.length(); i++)
            {
                JSONObject right = rights.getJSONObject(i);
                // getBoolean throws when "available" is absent or cannot be read as a boolean, so
                // one malformed right fails the whole call. True selects availableURL and false
                // selects notAvailableURL.
                right.put("icon", right.getBoolean("available") ? availableURL : notAvailableURL);
            }
            return rights;
        }
        catch (JSONException e)
        {
            throw DamEspException.damEspExceptionForException(e);
        }
    }
}
