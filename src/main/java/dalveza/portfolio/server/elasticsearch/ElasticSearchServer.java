/*
 * Turns the server's catalog and log-event operations into JSON requests sent over HTTP to the
 * search index. Every call goes through send, which builds the URL from the global setting, uses
 * one shared HTTP client, returns null for a 404 and throws DamEspException for other failures;
 * callers read null as "no index or item yet". Asset searches flow from getAssets through
 * termQuery and galleryQuery into one bool filter, and the catalog's field definitions from Cache
 * decide whether a field compares as a string, a number or a date. upgradeSchema must run before
 * catalog indexes are created, because their mapping comes from the template it installs.
 */
package dalveza.portfolio.server.elasticsearch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.portfolio.domain.GlobalSetting;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryResults;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.SortOptions;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.manager.ManagerUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.DateUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The search index, reached over HTTP at the "elasticsearch.url" global setting. Each catalog's
 * assets are one index, "portfolio-catalog-" + the catalog guid in lower case, one document per
 * asset with the field names as keys; the index's mapping "_meta" holds the catalog's info
 * (date_created). A document's id is the asset id; its field "com.dalveza.portfolio.Galleries"
 * holds the ids of the saved galleries the asset is in. Log events (audit, NetPublish) are one
 * index, "portfolio-log-events", each with a comma-joined "type" and a "timestamp".
 */
public class ElasticSearchServer
{
    private static final Logger log = LoggerFactory.getLogger(ElasticSearchServer.class);

    private static final String CATALOG_INDEX_PREFIX = "portfolio-catalog-";
    private static final String LOG_EVENTS_INDEX = "portfolio-log-events";
    private static final String EXTENSION_FIELD = "Extension Win";
    /**
     * The number of buckets getTopExtensions asks for, and so the most entries its map can hold.
     */
    private static final int TOP_EXTENSIONS_COUNT = 10;
    public static final String GALLERIES_FIELD = "com.dalveza.portfolio.Galleries";
    /**
     * A _source exclude pattern: the trailing * drops every field under that prefix,
     * GALLERIES_FIELD included, from results that name no fields.
     */
    private static final String SYSTEM_FIELDS = "com.dalveza.portfolio.*";

    // Field definition type codes whose values compare as numbers or as dates.
    private static final int TYPE_NUMBER = 1;
    private static final int TYPE_DECIMAL = 2;
    private static final int TYPE_DATE_TIME = 3;

    // Field values are exact strings (keyword): they are matched and counted as written. Each
    // value that reads as a number or an ISO 8601 date is also in the field's sub-field "number"
    // or "date", where numbers and dates compare and sort by value.
    private static final String CATALOG_TEMPLATE =
        "{\"index_patterns\": [\"" + CATALOG_INDEX_PREFIX + "*\"],"
        + " \"template\": {\"settings\": {\"number_of_replicas\": 0},"
        + "  \"mappings\": {\"date_detection\": false, \"dynamic_templates\": [{\"strings\": {"
        + "   \"match_mapping_type\": \"string\", \"mapping\": {\"type\": \"keyword\", \"ignore_above\": 8191,"
        + "    \"fields\": {\"number\": {\"type\": \"double\", \"ignore_malformed\": true},"
        + "     \"date\": {\"type\": \"date\", \"format\": \"strict_date_optional_time\", \"ignore_malformed\": true}}}}}]}}}";

    // Timestamps are ISO 8601 (as DateUtils writes them) or epoch milliseconds (as Audit's reap
    // cutoff is), and compare as instants either way.
    private static final String LOG_EVENTS_INDEX_BODY =
        "{\"settings\": {\"number_of_replicas\": 0},"
        + " \"mappings\": {\"dynamic_templates\": [{\"strings\": {"
        + "   \"match_mapping_type\": \"string\", \"mapping\": {\"type\": \"keyword\", \"ignore_above\": 8191}}}],"
        + "  \"properties\": {\"timestamp\": {\"type\": \"date\", \"format\": \"strict_date_optional_time||epoch_millis\"}}}}";

    /**
     * One ObjectMapper is shared by all calls; it is used only to build and read JSON trees, which
     * Jackson supports across threads once the mapper is configured.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Created lazily by client() and cleared by shutdownRecentlyAddedAssetsManager; both methods
     * synchronize on the class.
     */
    private static CloseableHttpClient client = null;

    /**
     * Creates what the server keeps in the index when it is missing: the template that every
     * catalog index takes its mapping from, and the log events index.
     */
    public static void upgradeSchema() throws DamEspException
    {
        // A PUT on the template replaces it each time, so an edit to CATALOG_TEMPLATE applies to
        // catalog indexes created afterwards; existing indexes keep the mapping they were created
        // with.
        send("PUT", "/_index_template/portfolio-catalog", parse(CATALOG_TEMPLATE));
        // HEAD answers 404, which send turns into null, when the index is missing; creating the
        // index only then avoids the error that a PUT on an existing index returns.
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
        // A null id uses the wildcard to count over every catalog index in one request; an id such
        // as "AbC" targets "portfolio-catalog-abc".
        String index = catalogId == null ? CATALOG_INDEX_PREFIX + "*" : indexForCatalog(catalogId);
        JsonNode result = send("GET", "/" + index + "/_count", null);
        // A missing index answers 404, which send turns into null, and so the count is 0.
        return result == null ? 0 : result.path("count").asLong();
    }

    public static int countCatalogs() throws DamEspException
    {
        // With format=json the _cat API returns an array with one element per matching index, and
        // h=index trims each element to the index name, so the array's size is the catalog count.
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
        // The _mapping answer is keyed by the concrete index name, so the first and only entry is
        // taken without knowing that name.
        JsonNode value = result.elements().next().path("mappings").path("_meta").get(field);
        // Both a missing key and a JSON null give null; any other value, including a number, comes
        // back as text.
        return value == null || value.isNull() ? null : value.asText();
    }

    /**
     * The most common file extensions over all catalogs, most common first, with their asset
     * counts.
     */
    public static Map<String, Long> getTopExtensions() throws DamEspException
    {
        ObjectNode query = mapper.createObjectNode();
        // size 0 asks for no hits, only the aggregation buckets.
        query.put("size", 0);
        ObjectNode terms = query.putObject("aggs").putObject("extensions").putObject("terms");
        terms.put("field", EXTENSION_FIELD);
        terms.put("size", TOP_EXTENSIONS_COUNT);

        Map<String, Long> result = new LinkedHashMap<String, Long>();
        JsonNode answer = send("POST", "/" + CATALOG_INDEX_PREFIX + "*/_search", query);
        // With no catalog index to answer, send returns null and the map stays empty.
        if (answer != null)
        {
            // The buckets arrive most frequent first, and LinkedHashMap keeps that order for the
            // caller.
            for (JsonNode bucket : answer.path("aggregations").path("extensions").path("buckets"))
                result.put(bucket.path("key").asText(), bucket.path("doc_count").asLong());
        }
        return result;
    }

    /**
     * The values of the fields that start with the prefix, without regard to case, in order and
     * each once (values that differ only in case count as one), at most max of them.
     */
    public static List<String> getCompletionTerms(String catalogId, List<String> fields, String prefix, int max)
        throws DamEspException
    {
        // Builds the regular expression for the terms aggregation's include option, so the prefix
        // match runs on the index side without regard to case. For example, the prefix "a.1"
        // becomes "[aA]\.1.*".
        StringBuilder regex = new StringBuilder();
        for (char c : prefix.toCharArray())
        {
            // Each letter with distinct cases becomes a bracket class of both forms; the listed
            // regex operators are escaped, and every other character is copied as it is.
            if (Character.toLowerCase(c) != Character.toUpperCase(c))
                regex.append('[').append(Character.toLowerCase(c)).append(Character.toUpperCase(c)).append(']');
            else if (".?+*|{}[]()\"#@&<>~".indexOf(c) >= 0)
                regex.append('\\').append(c);
            else
                regex.append(c);
        }
        regex.append(".*");
        ObjectNode search = mapper.createObjectNode();
        search.put("size", 0);
        ObjectNode aggs = search.putObject("aggs");
        for (int i = 0; i < fields.size(); i++)
        {
            // The aggregations are named by position, f0, f1 and so on; the answer is read by
            // iterating all of them, so the names only need to be distinct.
            ObjectNode terms = aggs.putObject("f" + i).putObject("terms");
            terms.put("field", fields.get(i));
            terms.put("include", regex.toString());
            terms.put("execution_hint", "map");
            // Each field can return up to max terms; the merged set is cut to max again at the
            // end.
            terms.put("size", max);
        }
        // CASE_INSENSITIVE_ORDER both sorts the values and treats "Paris" and "paris" as one,
        // keeping whichever was added first.
        Set<String> values = new java.util.TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        // An empty field list sends no request and gives an empty result; a catalog without an
        // index answers 404 and also gives an empty result.
        JsonNode answer = fields.isEmpty() ? null : send("POST", "/" + indexForCatalog(catalogId) + "/_search", search);
        if (answer != null)
        {
            for (JsonNode agg : answer.path("aggregations"))
            {
                for (JsonNode bucket : agg.path("buckets"))
                    values.add(bucket.path("key").asText());
            }
        }
        List<String> result = new ArrayList<String>(values);
        // For example, if the fields yield 7 distinct values and max is 5, the first 5 in
        // case-insensitive alphabetical order are returned, as a subList view of the new list.
        return result.size() > max ? result.subList(0, max) : result;
    }

    /**
     * Every asset the query selects (as getAssets does), with the fields named.
     */
    public static List<Asset> getAllAssets(String catalogId, AssetQuery query, List<String> fields, String usernameLower)
        throws DamEspException
    {
        List<Asset> result = new ArrayList<Asset>();
        AssetQueryResultOptions options = new AssetQueryResultOptions();
        // Pages use the largest size ManagerUtils allows and are fetched through one scroll, so
        // they come from the same point-in-time view of the index.
        options.setPageSize(ManagerUtils.MAX_PAGE_SIZE);
        options.setFieldNames(fields.toArray(new String[0]));
        // A one-element holder through which getAssets passes the scroll id from one page to the
        // next.
        String[] scroll = new String[1];
        AssetQueryResults page;
        // The loop stops on an empty page or once the total the index reported has been collected;
        // for example, if each page holds 1000 assets, a total of 2500 takes three calls.
        do
        {
            page = getAssets(catalogId, query, options, usernameLower, scroll);
            result.addAll(Arrays.asList(page.getAssets()));
        }
        while (page.getAssets().length > 0 && result.size() < page.getTotalNumberOfAssets());
        // Clearing the scroll frees its search context at once instead of leaving it for the
        // one-minute keep-alive to end.
        if (scroll[0] != null)
            send("DELETE", "/_search/scroll", mapper.createObjectNode().put("scroll_id", scroll[0]));
        return result;
    }

    /**
     * The assets of the catalog that the query selects, within its gallery when it names one,
     * sorted by its sort options (else in index order), as one page of the size and starting
     * index the options ask for, with the fields they name (all but the system fields
     * "com.dalveza.portfolio.*" when they name none). The total counts every selected asset. When
     * a user name is given, a private gallery answers its owner only.
     */
    public static AssetQueryResults getAssets(String catalogId, AssetQuery query, AssetQueryResultOptions options,
                                              String usernameLower) throws DamEspException
    {
        // A null scroll holder makes the private overload send one plain search.
        return getAssets(catalogId, query, options, usernameLower, null);
    }

    /**
     * As above; with a scroll holder, the first call opens a scroll and keeps its id there, and
     * later calls take the next page of that scroll.
     */
    private static AssetQueryResults getAssets(String catalogId, AssetQuery query, AssetQueryResultOptions options,
                                               String usernameLower, String[] scroll) throws DamEspException
    {
        // The cached field definitions decide, for each field, whether a term or the sort compares
        // it as a string, a number or a date.
        Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
        Map<String, FieldDefinition> defs = info.fieldDefinitionMap;
        ObjectNode search = mapper.createObjectNode();
        // A negative starting index is raised to 0, because the index rejects a negative "from".
        search.put("from", options == null ? 0 : Math.max(0, options.getStartingIndex()));
        search.put("size", ManagerUtils.getPageSize(options));
        // Without track_total_hits the index caps the reported total, and getAllAssets depends on
        // the exact total to know when to stop.
        search.put("track_total_hits", true);
        // Filter clauses must all match and give no relevance score, so the only ordering is the
        // sort built below.
        ArrayNode filter = search.putObject("query").putObject("bool").putArray("filter");
        if (query.getQueryTerm() != null)
            filter.add(termQuery(query.getQueryTerm(), defs));
        if (query.getGalleryId() != null)
            filter.add(galleryQuery(info, query.getGalleryId(), usernameLower));

        ArrayNode sort = search.putArray("sort");
        SortOptions sortOptions = query.getSortOptions();
        if (sortOptions != null && !StringUtils.isEmpty(sortOptions.getSortFieldName()))
        {
            int type = fieldType(sortOptions.getSortFieldName(), defs);
            // Numbers and dates sort on their typed sub-field, so 9 comes before 10 and dates sort
            // in time order; other fields sort as exact strings.
            ObjectNode order = sort.addObject().putObject(valueField(sortOptions.getSortFieldName(), type));
            order.put("order", sortOptions.isSortOrderAscending() ? "asc" : "desc");
            // Assets without the sort field go last, in both ascending and descending order.
            order.put("missing", "_last");
            // unmapped_type lets the sort run on an index where no document has the field yet,
            // instead of failing.
            order.put("unmapped_type", isNumber(type) ? "double" : type == TYPE_DATE_TIME ? "date" : "keyword");
        }
        // _doc as the last key orders ties, and it is the only ordering when no sort field is
        // named.
        sort.add("_doc");

        String[] fieldNames = options == null ? null : options.getFieldNames();
        boolean defaultFields = fieldNames == null || fieldNames.length == 0;
        // With no field names, every stored field except the system ones comes back; with names,
        // only those fields come back.
        if (defaultFields)
            search.putObject("_source").putArray("excludes").add(SYSTEM_FIELDS);
        else
            search.putObject("_source").set("includes", mapper.valueToTree(fieldNames));

        AssetQueryResults results = new AssetQueryResults();
        JsonNode answer;
        // There are three request forms: a single search; the first page of a new scroll, kept
        // open for one minute; or the next page of an open scroll, which needs only its id because
        // the query and page size were fixed when the scroll opened.
        if (scroll == null)
            answer = send("POST", "/" + indexForCatalog(catalogId) + "/_search", search);
        else if (scroll[0] == null)
            answer = send("POST", "/" + indexForCatalog(catalogId) + "/_search?scroll=1m", search);
        else
            answer = send("POST", "/_search/scroll", mapper.createObjectNode().put("scroll", "1m").put("scroll_id", scroll[0]));
        // A scroll answer can carry a new id, so the holder is updated after every page.
        if (scroll != null && answer != null)
            scroll[0] = answer.path("_scroll_id").asText(null);
        if (answer == null)
            return results; // no index yet: no assets
        // With track_total_hits set, this is the exact number of matching assets, not just the
        // number on this page.
        results.setTotalNumberOfAssets(answer.path("hits").path("total").path("value").asInt());
        for (JsonNode hit : answer.path("hits").path("hits"))
        {
            Asset asset = new Asset();
            // The document id is the asset id, so the id is not read from the source.
            asset.setAssetId(hit.path("_id").asText());
            JsonNode source = hit.path("_source");
            // With default fields, every key in the document is copied; with named fields, only
            // those are looked up, and a name the document lacks is left out because values
            // returns null for it.
            Iterator<String> names = defaultFields ? source.fieldNames() : Arrays.asList(fieldNames).iterator();
            while (names.hasNext())
            {
                String name = names.next();
                // A single value is wrapped in a one-element array, so every attribute is a
                // String[].
                String[] values = values(source.get(name));
                if (values != null)
                    asset.getAttributes().put(name, values);
            }
            results.addAsset(asset);
        }
        return results;
    }

    /**
     * The asset with the fields named, or null when the catalog has no such asset or it is not in
     * the gallery (any asset of the catalog for a null gallery id).
     */
    public static Asset getAssetByIdFilteredByGallery(String catalogId, Object assetId, String galleryId,
                                                      Set<String> fields) throws DamEspException
    {
        AssetQuery query = new AssetQuery();
        query.setGalleryId(galleryId);
        // An assetsById term selects the one asset; combined with the gallery filter, an asset
        // outside the gallery gives no hit and therefore null.
        query.setQueryTerm(new AssetQueryTerm(QueryOperator.assetsById, null, new String[] { String.valueOf(assetId) }, null));
        AssetQueryResultOptions options = new AssetQueryResultOptions();
        options.setPageSize(1);
        // Null fields means default fields: everything except the system fields.
        options.setFieldNames(fields == null ? null : fields.toArray(new String[0]));
        // Passing a null user name skips the private-gallery owner check in galleryQuery.
        Asset[] assets = getAssets(catalogId, query, options, null).getAssets();
        return assets.length == 0 ? null : assets[0];
    }

    /**
     * Sets the named fields of one asset, keeping its others, searchable at once; ItemNotFound
     * when the catalog has no such asset.
     */
    public static void updateAssetFields(String catalogId, String assetId, Map<String, String[]> fields) throws DamEspException
    {
        ObjectNode update = mapper.createObjectNode();
        // A partial "doc" update merges these keys into the stored document, and each named field
        // is replaced whole: setting Keywords to ["a"] drops its earlier values.
        update.set("doc", mapper.valueToTree(fields));
        // The id is URL-encoded so an id containing "/" or "?" stays one path segment;
        // refresh=true makes the change visible to the next search.
        String path = "/" + indexForCatalog(catalogId) + "/_update/" + URLEncoder.encode(assetId, StandardCharsets.UTF_8) + "?refresh=true";
        // The update API answers 404 for a missing document or index, which send turns into null.
        if (send("POST", path, update) == null)
            throw new DamEspException(FaultCode.ItemNotFound, "No item found for id: " + assetId);
    }

    /**
     * Writes a new asset document with these fields, searchable at once.
     */
    public static void addAsset(String catalogId, String assetId, Map<String, String[]> fields) throws DamEspException
    {
        String path = "/" + indexForCatalog(catalogId) + "/_doc/" + URLEncoder.encode(assetId, StandardCharsets.UTF_8) + "?refresh=true";
        // A PUT to _doc with an id creates or overwrites the whole document, so for an existing id
        // any field not in the map is lost.
        send("PUT", path, mapper.valueToTree(fields));
    }

    /**
     * Removes the asset's document; an asset that is not there is left as it is.
     */
    public static void removeAsset(String catalogId, String assetId) throws DamEspException
    {
        // A missing document or index answers 404, which send turns into null, so nothing is
        // thrown.
        send("DELETE", "/" + indexForCatalog(catalogId) + "/_doc/" + URLEncoder.encode(assetId, StandardCharsets.UTF_8) + "?refresh=true", null);
    }

    public static void addLogEvent(ObjectNode event) throws DamEspException
    {
        // A POST without an id lets the index assign one. There is no refresh here, so the event
        // may not be searchable at once, which is why the readers below refresh first.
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
        // The type is matched exactly against the stored comma-joined string, so "netpublish" does
        // not match "netpublish,download".
        filter.addObject().putObject("term").put("type", type);
        if (from != null || to != null)
        {
            // A half-open range, gte from and lt to; for example, epoch-millisecond bounds 1000
            // and 2000 remove events from 1000 up to 1999.
            ObjectNode range = filter.addObject().putObject("range").putObject("timestamp");
            if (from != null)
                range.put("gte", from);
            if (to != null)
                range.put("lt", to);
        }
        try
        {
            // The refresh makes recently added events visible to delete_by_query, which sees only
            // refreshed documents.
            send("POST", "/" + LOG_EVENTS_INDEX + "/_refresh", null);
            // conflicts=proceed keeps going past documents changed during the delete instead of
            // aborting; a missing index gives null, and nothing is logged.
            JsonNode result = send("POST", "/" + LOG_EVENTS_INDEX + "/_delete_by_query?refresh=true&conflicts=proceed", query);
            if (result != null)
                log.info("Removed " + result.path("deleted").asLong() + " log events of type " + type);
        }
        catch (DamEspException e)
        {
            // The method declares no checked exception, so a failure reaches the caller as an
            // IllegalStateException with the same message.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The log events of the type (e.g. "netpublish,download") from startDate to endDate (ISO 8601;
     * a date without a time stands for its whole day in the server's time zone) whose fields
     * equal the criteria (may be null), oldest first when sortByTimestamp. Events added just
     * before the call are included. InvalidParameters for a missing or unreadable date.
     */
    public static List<ObjectNode> getLogEvents(String type, String startDate, String endDate, Map<String, String> criteria,
                                                boolean sortByTimestamp) throws DamEspException
    {
        ObjectNode search = mapper.createObjectNode();
        // This is the size of each scroll page, not a limit: the loop below reads pages until one
        // comes back empty.
        search.put("size", 1000);
        ArrayNode filter = search.putObject("query").putObject("bool").putArray("filter");
        filter.addObject().putObject("term").put("type", type);
        ObjectNode range = filter.addObject().putObject("range").putObject("timestamp");
        // The start is the start of its instant or day; the end is pushed just past itself so the
        // "lt" bound still includes it.
        range.put("gte", instant(startDate, "startingDate", false));
        range.put("lt", instant(endDate, "endingDate", true));
        if (criteria != null)
        {
            for (Map.Entry<String, String> c : criteria.entrySet())
                filter.addObject().putObject("term").put(c.getKey(), c.getValue());
        }
        // _doc is the scroll order used when no timestamp order is asked for.
        search.putArray("sort").add(sortByTimestamp ? "timestamp" : "_doc");

        List<ObjectNode> result = new ArrayList<ObjectNode>();
        // Refreshes first so events added just before this call are found.
        send("POST", "/" + LOG_EVENTS_INDEX + "/_refresh", null);
        JsonNode answer = send("POST", "/" + LOG_EVENTS_INDEX + "/_search?scroll=1m", search);
        // Fetches the next scroll page until one holds no hits; a missing index gives null and an
        // empty list.
        while (answer != null && answer.path("hits").path("hits").size() > 0)
        {
            // Each hit's _source is a JSON object, so the cast holds.
            for (JsonNode hit : answer.path("hits").path("hits"))
                result.add((ObjectNode) hit.path("_source"));
            ObjectNode next = mapper.createObjectNode();
            next.put("scroll", "1m");
            next.put("scroll_id", answer.path("_scroll_id").asText());
            answer = send("POST", "/_search/scroll", next);
        }
        // Clears the scroll context instead of leaving it for its one-minute keep-alive to end.
        if (answer != null && answer.has("_scroll_id"))
        {
            ObjectNode scroll = mapper.createObjectNode();
            scroll.put("scroll_id", answer.path("_scroll_id").asText());
            send("DELETE", "/_search/scroll", scroll);
        }
        return result;
    }

    /**
     * The date as epoch milliseconds: a date without a time is its day's start. With end, just
     * after it (the next day's start for a date without a time), for a range that ends before it.
     */
    private static long instant(String date, String name, boolean end) throws DamEspException
    {
        try
        {
            // Calendar.getInstance uses the server's default time zone, so adding a day steps to
            // the next local midnight, even across a daylight-saving change.
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtils.stringToDate2(date));
            // A date without a "T" has no time, so it ends at the next day's start; a date with a
            // time ends 1 ms after itself, so the "lt" bound still includes that instant.
            if (end && date.indexOf('T') < 0)
                cal.add(Calendar.DATE, 1);
            else if (end)
                cal.add(Calendar.MILLISECOND, 1);
            return cal.getTimeInMillis();
        }
        catch (IllegalArgumentException e)
        {
            // The parameter's name is put in front of the message, so the fault says which date
            // could not be read.
            throw new DamEspException(FaultCode.InvalidParameters, name + ": " + e.getMessage());
        }
    }

    /**
     * The field's most common values in the catalog, at most maxRows, as [{value, count}] by
     * count; a value that is also in the field's suggested twin (SuggestedKeywords for Keywords,
     * where smart keywords go) has smart true. InvalidParameters unless maxRows is positive.
     */
    public static JSONArray getAssetCountsForField(String catalogId, String fieldName, int maxRows) throws DamEspException
    {
        if (maxRows <= 0)
            throw new DamEspException(FaultCode.InvalidParameters, "maxRows must be positive");
        ObjectNode search = mapper.createObjectNode();
        search.put("size", 0);
        ObjectNode terms = search.putObject("aggs").putObject("values").putObject("terms");
        terms.put("field", fieldName);
        terms.put("size", maxRows);
        // Orders the buckets by count, highest first, and by value when counts are equal, so the
        // rows come in the same order on every call.
        terms.putArray("order").add(mapper.createObjectNode().put("_count", "desc")).add(mapper.createObjectNode().put("_key", "asc"));

        JSONArray result = new JSONArray();
        String searchPath = "/" + indexForCatalog(catalogId) + "/_search";
        JsonNode answer = send("POST", searchPath, search);
        // Returns an empty array when the catalog has no index or the field has no values.
        if (answer == null || answer.path("aggregations").path("values").path("buckets").size() == 0)
            return result; // no index yet, or no values
        ArrayNode values = mapper.createArrayNode();
        for (JsonNode bucket : answer.path("aggregations").path("values").path("buckets"))
            values.add(bucket.path("key").asText());

        ObjectNode smartSearch = mapper.createObjectNode();
        smartSearch.put("size", 0);
        ObjectNode smartTerms = smartSearch.putObject("aggs").putObject("smart").putObject("terms");
        // The twin field's name is "Suggested" followed by the field name; for example, Keywords
        // becomes SuggestedKeywords.
        smartTerms.put("field", "Suggested" + fieldName);
        // include with the exact list of values limits the second aggregation to the values just
        // found, and a size equal to their number lets all of them come back.
        smartTerms.put("size", values.size());
        smartTerms.set("include", values);
        Set<String> smart = new HashSet<String>();
        for (JsonNode bucket : send("POST", searchPath, smartSearch).path("aggregations").path("smart").path("buckets"))
            smart.add(bucket.path("key").asText());

        // Walks the first answer again, so the rows keep its order by count.
        for (JsonNode bucket : answer.path("aggregations").path("values").path("buckets"))
        {
            JSONObject row = new JSONObject();
            row.put("value", bucket.path("key").asText());
            row.put("count", bucket.path("doc_count").asInt());
            if (smart.contains(bucket.path("key").asText()))
                row.put("smart", true);
            result.put(row);
        }
        return result;
    }

    /**
     * The last step of the stop. The index makes added assets searchable on its own, so nothing
     * is left to flush; this closes the connections the calls above share. A later call (a
     * restart in the same process) opens new ones.
     */
    public static synchronized void shutdownRecentlyAddedAssetsManager() throws IOException
    {
        // Synchronized like client(), so the field is not swapped while a client is being created;
        // the next client() call creates a new client.
        if (client != null)
        {
            client.close();
            client = null;
        }
    }

    /**
     * A saved gallery selects the assets whose galleries field holds its id; a smart gallery
     * selects what its saved find does.
     */
    private static JsonNode galleryQuery(Cache.CatalogInfo info, String galleryId, String usernameLower) throws DamEspException
    {
        Gallery gallery = null;
        // Scans every gallery stored for the catalog's internal id; if several have the same id,
        // the last one found is used.
        for (Gallery g : new DB().listAllGalleries(info.internalId))
        {
            if (g.getGalleryId().equals(galleryId))
                gallery = g;
        }
        // An unknown gallery and another owner's private gallery give the same ItemNotFound fault;
        // the owner name is compared without regard to case.
        if (gallery == null || (usernameLower != null && gallery.getAccessType() == Gallery.AccessType.privateAccess
                                && !usernameLower.equalsIgnoreCase(gallery.getOwner())))
            throw new DamEspException(FaultCode.ItemNotFound, "No gallery found for id: " + galleryId);
        ObjectNode query = mapper.createObjectNode();
        // A gallery that is not smart is filtered on GALLERIES_FIELD, which holds gallery ids as
        // exact strings. A smart gallery's saved find goes through the same termQuery with the
        // catalog's field definitions, and a smart gallery without a saved find matches every
        // asset.
        if (gallery.getType() != Gallery.Type.smart)
            query.putObject("term").put(GALLERIES_FIELD, galleryId);
        else if (gallery.getSavedFind() != null)
            return termQuery(gallery.getSavedFind(), info.fieldDefinitionMap);
        else
            query.putObject("match_all");
        return query;
    }

    /**
     * One query term as an index query. Strings match without regard to case; fields defined as
     * numbers or dates compare by value, and a date without a time stands for its whole day in
     * the server's time zone.
     */
    private static JsonNode termQuery(AssetQueryTerm term, Map<String, FieldDefinition> defs) throws DamEspException
    {
        QueryOperator operator = term.getOperator();
        String field = term.getFieldName();
        String[] values = term.getValues();
        // Most operators use only the first value; assetsById and assetsNotHavingId pass on the
        // whole array.
        String value = (values == null || values.length == 0) ? null : values[0];
        // A null or unknown field gets type 0, so it compares as a plain string.
        int type = fieldType(field, defs);
        ObjectNode query = mapper.createObjectNode();
        switch (operator)
        {
        case operatorAnd:
        case operatorOr:
            ObjectNode bool = query.putObject("bool");
            // And puts its subqueries in filter, where all must match; Or puts them in should, and
            // minimum_should_match 1 requires at least one of them to match.
            ArrayNode clauses = bool.putArray(operator == QueryOperator.operatorAnd ? "filter" : "should");
            if (operator == QueryOperator.operatorOr)
                bool.put("minimum_should_match", 1);
            for (AssetQueryTerm subquery : term.getSubqueries())
                clauses.add(termQuery(subquery, defs));
            return query;
        case assetsById:
            // ids takes the whole values array, so one term can ask for several assets.
            query.putObject("ids").set("values", mapper.valueToTree(values));
            return query;
        case assetsNotHavingId:
            // Each negated operator builds the positive query and wraps it with not().
            return not(termQuery(new AssetQueryTerm(QueryOperator.assetsById, null, values, null), defs));
        case notNullValue:
            query.putObject("exists").put("field", field);
            return query;
        case nullValue:
            // As must_not of exists, nullValue matches assets that have no value in the field,
            // including assets that never had the field.
            return not(termQuery(new AssetQueryTerm(QueryOperator.notNullValue, field, null, null), defs));
        case equalValue:
            // A number matches on its "number" sub-field by parsed value, so "5" and "5.0" both
            // match a stored 5. A date is turned into a range from the day's start to its end, or,
            // when the value has a time, into gte and lte the same instant.
            if (isNumber(type))
                query.putObject("term").put(valueField(field, type), number(field, value));
            else if (type == TYPE_DATE_TIME)
                return range(field, type, "gte", value, "lte", value);
            else
            {
                // The index finds an empty value only by an exact term.
                ObjectNode match = query.putObject("term").putObject(field).put("value", value);
                if (!StringUtils.isEmpty(value))
                    match.put("case_insensitive", true);
            }
            return query;
        case notEqualValue:
            // must_not removes only the matches, so notEqualValue also matches assets that have no
            // value in the field.
            return not(termQuery(new AssetQueryTerm(QueryOperator.equalValue, field, values, null), defs));
        case containsValue:
            // Wildcards in the user's text are escaped so "*" and "?" match literally; for
            // example, the value a*b becomes the pattern *a\*b*.
            return wildcard(field, "*" + escapeWildcards(value) + "*");
        case startsWithValue:
            // A prefix query takes its value literally, so no escaping is needed here.
            query.putObject("prefix").putObject(field).put("value", value).put("case_insensitive", true);
            return query;
        case endsWithValue:
            return wildcard(field, "*" + escapeWildcards(value));
        case notContainsValue:
            return not(termQuery(new AssetQueryTerm(QueryOperator.containsValue, field, values, null), defs));
        case notStartsWithValue:
            return not(termQuery(new AssetQueryTerm(QueryOperator.startsWithValue, field, values, null), defs));
        case notEndsWithValue:
            return not(termQuery(new AssetQueryTerm(QueryOperator.endsWithValue, field, values, null), defs));
        case lessThanValue:
            // Numbers and dates compare by typed value; strings compare character by character, so
            // "10" is less than "9".
            return range(field, type, "lt", value, null, null);
        case greaterThanValue:
            return range(field, type, "gt", value, null, null);
        case lessThanOrEqualValue:
            return range(field, type, "lte", value, null, null);
        case greaterThanOrEqualValue:
            return range(field, type, "gte", value, null, null);
        case inFuture:
            // These relative-date operators always use the field's "date" sub-field, whatever the
            // field's definition says.
            return dateMathRange(field, "gt", "now", null, null);
        case inPast:
            return dateMathRange(field, "lt", "now", null, null);
        case inNextDays:
            // With a value of 7, "now+7d/d" under lte rounds up to the end of the seventh day
            // ahead, while inPreviousDays rounds "now-7d" down to that day's start under gte.
            return dateMathRange(field, "gte", "now", "lte", "now+" + value + "d/d");
        case inPreviousDays:
            return dateMathRange(field, "gte", "now-" + value + "d/d", "lte", "now");
        case today:
            // Each runs from the start of the current day, month or year up to, but not including,
            // the start of the next one, in the server's time zone.
            return dateMathRange(field, "gte", "now/d", "lt", "now+1d/d");
        case thisMonth:
            return dateMathRange(field, "gte", "now/M", "lt", "now+1M/M");
        case thisYear:
            return dateMathRange(field, "gte", "now/y", "lt", "now+1y/y");
        case matchUnparsedQueryString:
            // Each word must be in the field or, with none named, in one of the catalog's text
            // fields (String, URL, text block).
            ArrayNode words = query.putObject("bool").putArray("filter");
            // The text is split on whitespace, and every word must match: "red car" needs both
            // "red" and "car", each in any of the fields. Text with no words gives a bool with no
            // clauses, which matches every asset.
            for (String word : StringUtils.split(value))
            {
                ObjectNode anyField = words.addObject().putObject("bool");
                anyField.put("minimum_should_match", 1);
                ArrayNode fields = anyField.putArray("should");
                // Each word is a case-insensitive substring match, so "car" also matches
                // "cartoon".
                for (String name : field != null ? Arrays.asList(field) : textFields(defs))
                    fields.add(wildcard(name, "*" + escapeWildcards(word) + "*"));
            }
            return query;
        default:
            // Reached only by operators that have no case above; the fault names the operator.
            throw new DamEspException(FaultCode.UnsupportedType, operator + " is not supported by the search index");
        }
    }

    private static List<String> textFields(Map<String, FieldDefinition> defs)
    {
        List<String> result = new ArrayList<String>();
        for (FieldDefinition fd : defs.values())
        {
            // Keeps the definitions whose type code is 0, 4 or 5 and returns their system names,
            // in the map's iteration order.
            if (fd.getType() == 0 || fd.getType() == 4 || fd.getType() == 5)
                result.add(fd.getSystemName());
        }
        return result;
    }

    private static int fieldType(String field, Map<String, FieldDefinition> defs)
    {
        // Null and unknown field names both give 0, the type termQuery treats as a string.
        FieldDefinition fd = (field == null) ? null : defs.get(field);
        return (fd == null) ? 0 : fd.getType();
    }

    private static boolean isNumber(int type)
    {
        return type == TYPE_NUMBER || type == TYPE_DECIMAL;
    }

    /**
     * Where a field's values compare by value: its "number" or "date" sub-field, else the field.
     */
    private static String valueField(String field, int type)
    {
        // For example, a number field "Width" is sorted and compared on "Width.number".
        return isNumber(type) ? field + ".number" : type == TYPE_DATE_TIME ? field + ".date" : field;
    }

    private static double number(String field, String value) throws DamEspException
    {
        try
        {
            // Double.parseDouble throws NullPointerException for null, which the catch also takes,
            // so a missing value gives the same InvalidParameters fault as an unreadable one.
            return Double.parseDouble(value);
        }
        catch (NumberFormatException | NullPointerException e)
        {
            throw new DamEspException(FaultCode.InvalidParameters, "value '" + value + "' for field " + field + " is not a number");
        }
    }

    private static JsonNode range(String field, int type, String op, String value, String op2, String value2) throws DamEspException
    {
        // Strings and numbers use a single bound here; op2 matters only for dates, where
        // equalValue passes two.
        if (type != TYPE_DATE_TIME)
        {
            ObjectNode query = mapper.createObjectNode();
            ObjectNode range = query.putObject("range").putObject(valueField(field, type));
            if (isNumber(type))
                range.put(op, number(field, value));
            else
                range.put(op, value);
            return query;
        }
        // Date bounds go through date math in the server's time zone, so a value without a time
        // can be rounded to its whole day.
        return dateMathRange(field, op, wholeDay(value), op2, value2 == null ? null : wholeDay(value2));
    }

    // A bound rounded to its day: "lt"/"gte" take the day's start, "gt"/"lte" its end.
    private static String wholeDay(String date)
    {
        // A value containing "T" has a time and is passed as it is; any other value gets "||/d",
        // so with "gt" a value without a time excludes that whole day.
        return (date == null || date.indexOf('T') >= 0) ? date : date + "||/d";
    }

    private static JsonNode dateMathRange(String field, String op, String bound, String op2, String bound2)
    {
        ObjectNode query = mapper.createObjectNode();
        // Always on the "date" sub-field, where only values that parsed as ISO 8601 dates are
        // indexed.
        ObjectNode range = query.putObject("range").putObject(field + ".date");
        range.put(op, bound);
        if (op2 != null)
            range.put(op2, bound2);
        // time_zone makes both rounding and bounds without a zone use the server's zone, so
        // "today" starts at local midnight.
        range.put("time_zone", TimeZone.getDefault().getID());
        return query;
    }

    private static JsonNode wildcard(String field, String pattern)
    {
        ObjectNode query = mapper.createObjectNode();
        // case_insensitive lets one pattern match the exact keyword value in any mix of cases.
        query.putObject("wildcard").putObject(field).put("value", pattern).put("case_insensitive", true);
        return query;
    }

    private static String escapeWildcards(String value)
    {
        // The backslash is doubled first, so the backslashes added before "*" and "?" are not
        // doubled again.
        return value.replace("\\", "\\\\").replace("*", "\\*").replace("?", "\\?");
    }

    private static JsonNode not(JsonNode query)
    {
        ObjectNode result = mapper.createObjectNode();
        // A bool holding only must_not matches every document the wrapped query does not.
        result.putObject("bool").putArray("must_not").add(query);
        return result;
    }

    /**
     * A source field's values as strings; null for a missing field.
     */
    private static String[] values(JsonNode node)
    {
        if (node == null || node.isNull())
            return null;
        // Scalars that are not strings come back through asText; for example, the number 5 becomes
        // "5".
        if (!node.isArray())
            return new String[] { node.asText() };
        List<String> result = new ArrayList<String>();
        for (JsonNode value : node)
            result.add(value.asText());
        return result.toArray(new String[0]);
    }

    private static String indexForCatalog(String catalogGuid)
    {
        // Index names must be lower case, so "AbC" gives "portfolio-catalog-abc".
        return CATALOG_INDEX_PREFIX + catalogGuid.toLowerCase();
    }

    private static synchronized CloseableHttpClient client()
    {
        // createDefault keeps a pool of connections that every send reuses until
        // shutdownRecentlyAddedAssetsManager closes it.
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
            // Called only with the constant bodies above, so a failure here means one of those
            // constants is not valid JSON.
            throw new DamEspException(FaultCode.UnexpectedError, e.getMessage(), e);
        }
    }

    /**
     * Sends one request and returns the parsed answer (an empty object when it has no body), or
     * null when the index answers 404.
     */
    private static JsonNode send(String method, String path, JsonNode body) throws DamEspException
    {
        // The setting is read on every call, so a changed URL applies to the next request; each
        // path starts with "/" to follow it.
        String url = GlobalSettingsManager.getSetting(GlobalSetting.elasticsearchUrl) + path;
        RequestBuilder request = RequestBuilder.create(method).setUri(url);
        // The body goes as JSON text; requests without one, such as HEAD, send no entity.
        if (body != null)
            request.setEntity(new StringEntity(body.toString(), ContentType.APPLICATION_JSON));
        // try-with-resources closes the response, which returns its connection to the client's
        // pool.
        try (CloseableHttpResponse response = client().execute(request.build()))
        {
            int status = response.getStatusLine().getStatusCode();
            // The body is read before the status is checked so it can go into the error message.
            String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            // A 404 stands for a missing index, document or scroll alike, and callers read the
            // null as "not there".
            if (status == 404)
                return null;
            if (status >= 300)
                throw new DamEspException(FaultCode.UnexpectedError,
                    "Elasticsearch answered " + status + " to " + method + " " + path + ": " + text);
            // For example, a HEAD on an existing index has no body and gives an empty object,
            // which upgradeSchema tells apart from the null of a missing index.
            return text.isEmpty() ? mapper.createObjectNode() : mapper.readTree(text);
        }
        catch (IOException e)
        {
            // Both a failed connection and an answer that is not valid JSON end here as
            // UnexpectedError.
            throw new DamEspException(FaultCode.UnexpectedError, "Cannot reach Elasticsearch at " + url + ": " + e.getMessage(), e);
        }
    }
}
