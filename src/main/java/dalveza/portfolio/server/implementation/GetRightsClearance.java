/*
 * Checks whether the rights service clears one use, given as format, territory and dates, for
 * several assets. invoke validates the use and maps each asset id to its service id. It then sends
 * a single clearance request for all mapped assets and copies each returned status back by service
 * id. Unmapped assets stay "unknown" and are never sent.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Whether each asset (ids separated by commas) is cleared by FADEL for one use: a format, a
 * territory and a period. Each asset id maps to {"status": "available" | "notAvailable", "rightsId":
 * its id at the service}, or to {"status": "unknown"} when it has no id there.
 */
public class GetRightsClearance
    implements Invocable<Map<String, Map<String, String>>>
{
    private String sessionId;
    private String catalogId;
    private String assetIds;
    private String formatId;
    private String territoryId;
    private String startDate;
    private String endDate;

    public GetRightsClearance(String sessionId, String catalogId, String assetIds, String formatId,
                              String territoryId, String startDate, String endDate)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.assetIds = assetIds;
        this.formatId = formatId;
        this.territoryId = territoryId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public Map<String, Map<String, String>> invoke()
        throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        FadelService.checkUse(formatId, territoryId, startDate, endDate);
        FadelService fadel = FadelService.forStoredAccount();

        // LinkedHashMap keeps the entries in the order in which the ids were given.
        Map<String, Map<String, String>> result = new LinkedHashMap<String, Map<String, String>>();
        List<String> query = new ArrayList<String>();
        // A null assetIds gives an empty result. Ids are split on commas and trimmed, so "a1, a2"
        // yields the keys "a1" and "a2". A repeated id replaces its earlier entry but is still
        // sent twice.
        for (String assetId : (assetIds == null) ? new String[0] : assetIds.split(","))
        {
            Map<String, String> clearance = new LinkedHashMap<String, String>();
            String rightsId = fadel.rightsId(catalogId, assetId.trim());
            if (rightsId == null)
                clearance.put("status", "unknown");
            else
            {
                clearance.put("rightsId", rightsId);
                // The query is a flat list of name-value pairs with one "asset" pair per mapped
                // asset, e.g. ["asset","r1","asset","r2"].
                query.add("asset");
                query.add(rightsId);
            }
            result.put(assetId.trim(), clearance);
        }
        // When no asset has a service id, the service is not called and every entry stays
        // "unknown".
        if (query.isEmpty())
            return result;

        query.addAll(List.of("formatId", formatId, "territoryId", territoryId, "startDate", startDate, "endDate", endDate));
        try
        {
            JSONObject statuses = new JSONObject(fadel.get("/clearance", query.toArray(new String[0])));
            for (Map<String, String> clearance : result.values())
            {
                if (clearance.containsKey("rightsId"))
                    clearance.put("status", statuses.getString(clearance.get("rightsId")));
            }
        }
        catch (JSONException e)
        {
            throw DamEspException.damEspExceptionForException(e);
        }
        return result;
    }
}
