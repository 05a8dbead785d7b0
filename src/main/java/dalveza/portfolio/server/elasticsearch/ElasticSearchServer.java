package dalveza.portfolio.server.elasticsearch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.portfolio.domain.GlobalSetting;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The search index, reached over HTTP at the "elasticsearch.url" global setting. Each catalog's
 * assets are one index, "portfolio-catalog-" + the catalog guid in lower case, one document per
 * asset with the field names as keys; the index's mapping "_meta" holds the catalog's info
 * (date_created). Log events (audit, NetPublish) are one index, "portfolio-log-events", each
 * with a comma-joined "type" and a "timestamp".
 */
public class ElasticSearchServer
{
    private static final Logger log = LoggerFactory.getLogger(ElasticSearchServer.class);

    private static final String CATALOG_INDEX_PREFIX = "portfolio-catalog-";
    private static final String LOG_EVENTS_INDEX = "portfolio-log-events";
    private static final String EXTENSION_FIELD = "Extension Win";
    private static final int TOP_EXTENSIONS_COUNT = 10;

    // Field values are exact strings (keyword): they are matched and counted as written.
    private static final String CATALOG_TEMPLATE =
        "{\"index_patterns\": [\"" + CATALOG_INDEX_PREFIX + "*\"],"
        + " \"template\": {\"settings\": {\"number_of_replicas\": 0},"
        + "  \"mappings\": {\"date_detection\": false, \"dynamic_templates\": [{\"strings\": {"
        + "   \"match_mapping_type\": \"string\", \"mapping\": {\"type\": \"keyword\", \"ignore_above\": 8191}}}]}}}";

    // Timestamps are ISO 8601 (as DateUtils writes them) or epoch milliseconds (as Audit's reap
    // cutoff is), and compare as instants either way.
    private static final String LOG_EVENTS_INDEX_BODY =
        "{\"settings\": {\"number_of_replicas\": 0},"
        + " \"mappings\": {\"dynamic_templates\": [{\"strings\": {"
        + "   \"match_mapping_type\": \"string\", \"mapping\": {\"type\": \"keyword\", \"ignore_above\": 8191}}}],"
        + "  \"properties\": {\"timestamp\": {\"type\": \"date\", \"format\": \"strict_date_optional_time||epoch_millis\"}}}}";

    private static final ObjectMapper mapper = new ObjectMapper();

    private static CloseableHttpClient client = null;

    /**
     * Creates what the server keeps in the index when it is missing: the template that every
     * catalog index takes its mapping from, and the log events index.
     */
    public static void upgradeSchema() throws DamEspException
    {
        send("PUT", "/_index_template/portfolio-catalog", parse(CATALOG_TEMPLATE));
        if (send("HEAD", "/" + LOG_EVENTS_INDEX, null) == null)
        {
            log.info("Creating the index " + LOG_EVENTS_INDEX);
            send("PUT", "/" + LOG_EVENTS_INDEX, parse(LOG_EVENTS_INDEX_BODY));
        }
    }

    /**
     * The number of assets in one catalog, or in all catalogs for null. A catalog with no index
     * yet has none.
     */
    public static long countAssets(String catalogId) throws DamEspException
    {
        String index = catalogId == null ? CATALOG_INDEX_PREFIX + "*" : indexForCatalog(catalogId);
        JsonNode result = send("GET", "/" + index + "/_count", null);
        return result == null ? 0 : result.path("count").asLong();
    }

    public static int countCatalogs() throws DamEspException
    {
        JsonNode result = send("GET", "/_cat/indices/" + CATALOG_INDEX_PREFIX + "*?format=json&h=index", null);
        return result == null ? 0 : result.size();
    }

    /**
     * A field of the catalog's info, or null when the catalog has no index or the info lacks it.
     */
    public static String getCatalogInfoField(String catalogGuid, String field) throws DamEspException
    {
        JsonNode result = send("GET", "/" + indexForCatalog(catalogGuid) + "/_mapping", null);
        if (result == null || result.size() == 0)
            return null;
        JsonNode value = result.elements().next().path("mappings").path("_meta").get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    /**
     * The most common file extensions over all catalogs, most common first, with their asset
     * counts.
     */
    public static Map<String, Long> getTopExtensions() throws DamEspException
    {
        ObjectNode query = mapper.createObjectNode();
        query.put("size", 0);
        ObjectNode terms = query.putObject("aggs").putObject("extensions").putObject("terms");
        terms.put("field", EXTENSION_FIELD);
        terms.put("size", TOP_EXTENSIONS_COUNT);

        Map<String, Long> result = new LinkedHashMap<String, Long>();
        JsonNode answer = send("POST", "/" + CATALOG_INDEX_PREFIX + "*/_search", query);
        if (answer != null)
        {
            for (JsonNode bucket : answer.path("aggregations").path("extensions").path("buckets"))
                result.put(bucket.path("key").asText(), bucket.path("doc_count").asLong());
        }
        return result;
    }

    public static void addLogEvent(ObjectNode event) throws DamEspException
    {
        send("POST", "/" + LOG_EVENTS_INDEX + "/_doc", event);
    }

    /**
     * Removes the log events of the type whose timestamp is at or after from and before to;
     * either bound may be null. Events added just before the call are removed too.
     */
    public static void removeLogEvents(String type, String from, String to)
    {
        ObjectNode query = mapper.createObjectNode();
        ArrayNode filter = query.putObject("query").putObject("bool").putArray("filter");
        filter.addObject().putObject("term").put("type", type);
        if (from != null || to != null)
        {
            ObjectNode range = filter.addObject().putObject("range").putObject("timestamp");
            if (from != null)
                range.put("gte", from);
            if (to != null)
                range.put("lt", to);
        }
        try
        {
            send("POST", "/" + LOG_EVENTS_INDEX + "/_refresh", null);
            JsonNode result = send("POST", "/" + LOG_EVENTS_INDEX + "/_delete_by_query?refresh=true&conflicts=proceed", query);
            if (result != null)
                log.info("Removed " + result.path("deleted").asLong() + " log events of type " + type);
        }
        catch (DamEspException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The last step of the stop. The index makes added assets searchable on its own, so nothing
     * is left to flush; this closes the connections the calls above share. A later call (a
     * restart in the same process) opens new ones.
     */
    public static synchronized void shutdownRecentlyAddedAssetsManager() throws IOException
    {
        if (client != null)
        {
            client.close();
            client = null;
        }
    }

    private static String indexForCatalog(String catalogGuid)
    {
        return CATALOG_INDEX_PREFIX + catalogGuid.toLowerCase();
    }

    private static synchronized CloseableHttpClient client()
    {
        if (client == null)
            client = HttpClients.createDefault();
        return client;
    }

    private static JsonNode parse(String json) throws DamEspException
    {
        try
        {
            return mapper.readTree(json);
        }
        catch (IOException e)
        {
            throw new DamEspException(FaultCode.UnexpectedError, e.getMessage(), e);
        }
    }

    /**
     * Sends one request and returns the parsed answer (an empty object when it has no body), or
     * null when the index answers 404.
     */
    private static JsonNode send(String method, String path, JsonNode body) throws DamEspException
    {
        String url = GlobalSettingsManager.getSetting(GlobalSetting.elasticsearchUrl) + path;
        RequestBuilder request = RequestBuilder.create(method).setUri(url);
        if (body != null)
            request.setEntity(new StringEntity(body.toString(), ContentType.APPLICATION_JSON));
        try (CloseableHttpResponse response = client().execute(request.build()))
        {
            int status = response.getStatusLine().getStatusCode();
            String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (status == 404)
                return null;
            if (status >= 300)
                throw new DamEspException(FaultCode.UnexpectedError,
                    "Elasticsearch answered " + status + " to " + method + " " + path + ": " + text);
            return text.isEmpty() ? mapper.createObjectNode() : mapper.readTree(text);
        }
        catch (IOException e)
        {
            throw new DamEspException(FaultCode.UnexpectedError, "Cannot reach Elasticsearch at " + url + ": " + e.getMessage(), e);
        }
    }
}
