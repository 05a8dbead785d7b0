/*
 * Lists the assets deleted from a catalog, read from the audit log events that Elasticsearch
 * returns between the since date and now, filtered to the catalog. One event may list several
 * assets. Each asset becomes one entry carrying the event's username and timestamp.
 */
package dalveza.portfolio.server.implementation;

import com.fasterxml.jackson.databind.JsonNode;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.DateUtils;
import dalveza.portfolio.util.Invocable;

import java.util.Collections;
import java.util.Date;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The assets removed from a catalog since a date (ISO 8601, InvalidParameters otherwise; all that
 * the audit keeps when none), oldest first, as the audit recorded them: [{assetId, filename,
 * username, timestamp}].
 */
public class GetAssetDeletions implements Invocable<JSONArray> {

    private String sessionId;
    private String catalogId;
    private String sinceDate;

    public GetAssetDeletions(String sessionId, String catalogId, String sinceDate) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.sinceDate = sinceDate;
    }

    @Override
    public JSONArray invoke() throws DamEspException {
        // The catalog id is checked before the session.
        ImplementationUtils.checkValidCatalog(catalogId);
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        // With no since date the window starts at the Unix epoch, so every deletion the log holds
        // is returned.
        String from = (sinceDate == null) ? "1970-01-01T00:00:00Z" : sinceDate;
        // The end of the window is the moment of the call, so deletions logged while the query
        // runs may be missed.
        String now = DateUtils.dateWithMillisecondsToString(new Date(), false);
        JSONArray result = new JSONArray();
        try {
            for (JsonNode event : ElasticSearchServer.getLogEvents("audit,asset,deleted", from, now,
                                                                   Collections.singletonMap("catalog_id", catalogId), true)) {
                for (JsonNode asset : event.path("assets")) {
                    JSONObject deletion = new JSONObject();
                    deletion.put("assetId", asset.path("asset_id").asText());
                    // A JSON null filename stays null. A missing filename becomes "", because path
                    // gives a missing node, whose asText is empty and whose isNull is false.
                    deletion.put("filename", asset.path("filename").isNull() ? null : asset.path("filename").asText());
                    deletion.put("username", event.path("username").asText());
                    deletion.put("timestamp", event.path("timestamp").asText());
                    result.put(deletion);
                }
            }
        } catch (JSONException e) {
            // JSONException from put is reported as UnexpectedError.
            throw new DamEspException(FaultCode.UnexpectedError, e.getMessage(), e);
        }
        return result;
    }
}
