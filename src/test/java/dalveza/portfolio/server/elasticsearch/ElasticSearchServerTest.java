/*
 * Integration tests of ElasticSearchServer against a live OpenSearch, whose address comes from the
 * global elasticsearchUrl setting. The http helper sends raw REST calls that create indexes and
 * documents the way cataloging would, so the server's counting, lookup, aggregation and log-event
 * code can be checked on known data. Every test works under a fresh random id and removes its
 * indexes, events and rows in finally. Counts taken before a test can therefore be compared as
 * differences on a shared cluster.
 */
package dalveza.portfolio.server.elasticsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.portfolio.domain.GlobalSetting;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryResults;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.util.ElasticSearch;

import java.time.Instant;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the OpenSearch that scripts/test.sh starts (scripts/opensearch.sh).
 */
public class ElasticSearchServerTest
{
    @BeforeClass
    public static void useTemporaryServerHome() throws Exception
    {
        TestRows.useTemporaryHome();
    }

    @Test
    public void testCatalogCountsAndLogEvents() throws Exception
    {
        // Every start runs it; the second run finds everything in place.
        ElasticSearchServer.upgradeSchema();
        ElasticSearchServer.upgradeSchema();

        // The guid is upper case like catalog guids, but index names must be lower case, so the
        // index uses the lower-case form.
        String guid = UUID.randomUUID().toString().toUpperCase();
        String index = "/portfolio-catalog-" + guid.toLowerCase();
        // An extension built from the guid, x followed by its first 8 hex characters, cannot occur
        // in other indexes, so its counts among the top extensions come only from this test.
        String ext = "x" + guid.substring(0, 8).toLowerCase();
        // Totals over all catalogs are taken first, so later asserts can check the increase
        // whatever else the cluster holds.
        long assetsBefore = ElasticSearch.countAssets();
        int catalogsBefore = ElasticSearch.countCatalogs();
        assertEquals(0, ElasticSearchServer.countAssets(guid));
        // An unknown catalog counts 0 assets and has no info field, rather than failing.
        assertNull(ElasticSearchServer.getCatalogInfoField(guid, "date_created"));

        // As cataloging writes them: the catalog's index with its info, then one document per asset.
        http("PUT", index, "{\"mappings\": {\"_meta\": {\"date_created\": \"2020-05-01T10:00:00Z\"}}}");
        try
        {
            for (String e : new String[] { ext, ext, ext, ext + "b" })
                http("POST", index + "/_doc?refresh=true", "{\"Filename\": [\"a." + e + "\"], \"Extension Win\": [\"" + e + "\"]}");

            assertEquals(4, ElasticSearchServer.countAssets(guid));
            assertEquals(assetsBefore + 4, ElasticSearch.countAssets());
            assertEquals(catalogsBefore + 1, ElasticSearch.countCatalogs());
            assertEquals("2020-05-01T10:00:00Z", ElasticSearchServer.getCatalogInfoField(guid, "date_created"));
            Map<String, Long> top = ElasticSearchServer.getTopExtensions();
            // Three documents had ext and one had ext plus b, giving counts of 3 and 1.
            assertEquals(Long.valueOf(3), top.get(ext));
            assertEquals(Long.valueOf(1), top.get(ext + "b"));

            // Audit's reap: deletion events older than the cutoff (epoch ms) go, the others stay.
            addEvent(guid, "audit,asset,deleted", "2001-01-01T00:00:00.000-08:00");
            addEvent(guid, "audit,asset,deleted", Instant.now().toString());
            addEvent(guid, "audit,asset,previewed", "2001-01-01T00:00:00.000-08:00");
            // 30 days back in epoch milliseconds: 30 * 24 * 60 * 60 * 1000 is 2,592,000,000, which
            // is beyond the int range, so 24L makes the product long.
            String cutoff = String.valueOf(System.currentTimeMillis() - 30 * 24L * 60 * 60 * 1000);
            // Only the 2001 deletion event is both older than the cutoff and of the given type;
            // the recent deletion and the old preview stay.
            ElasticSearchServer.removeLogEvents("audit,asset,deleted", null, cutoff);
            JsonNode left = http("POST", "/portfolio-log-events/_search",
                "{\"query\": {\"term\": {\"catalog_id\": \"" + guid + "\"}}, \"sort\": [{\"type\": \"asc\"}]}").path("hits").path("hits");
            // Sorting by type in ascending order puts deleted before previewed.
            assertEquals(2, left.size());
            assertEquals("audit,asset,deleted", left.get(0).path("_source").path("type").asText());
            assertEquals("audit,asset,previewed", left.get(1).path("_source").path("type").asText());

            // After the stop, a restart in the same process reaches the index again.
            ElasticSearchServer.shutdownRecentlyAddedAssetsManager();
            // Counting after the shutdown checks that the index is still reachable.
            assertEquals(4, ElasticSearchServer.countAssets(guid));
        }
        finally
        {
            // Removing the index and this catalog's events leaves the shared cluster as it was.
            http("DELETE", index, null);
            http("POST", "/portfolio-log-events/_delete_by_query?refresh=true",
                "{\"query\": {\"term\": {\"catalog_id\": \"" + guid + "\"}}}");
        }
    }

    @Test
    public void testAssetByIdInGalleryAndCounts() throws Exception
    {
        String guid = "CAT-" + UUID.randomUUID();
        // The catalog and its public saved gallery G1 exist in the database, while the assets are
        // indexed below with their gallery ids.
        TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", guid, guid);
        TestRows.execute("INSERT INTO galleries (guid, catalog_id, name, type, access_type) " +
                         "SELECT 'G1', id, 'g', 'saved', 'publicAccess' FROM catalogs WHERE guid = ?", guid);
        AssetQuery inGallery = new AssetQuery();
        inGallery.setGalleryId("G1");
        AssetQuery inFolder = new AssetQuery();
        // Matches every asset whose Directory Path starts with /vol/photos.
        inFolder.setQueryTerm(new AssetQueryTerm(QueryOperator.startsWithValue, "Directory Path", new String[] { "/vol/photos" }, null));
        AssetQueryResultOptions one = new AssetQueryResultOptions();
        // A page size of 1 shows that the total is counted over all matches, not just over the
        // page returned.
        one.setPageSize(1);
        try
        {
            // A catalog with nothing indexed yet has no assets.
            assertEquals(0, ElasticSearchServer.getAssets(guid, inGallery, one, null).getTotalNumberOfAssets());

            try (TestIndex index = new TestIndex(guid))
            {
                index.add("a1", "Filename", "a.jpg", "Directory Path", "/vol/photos/2020", TestIndex.GALLERIES, "G1");
                index.add("a2", "Filename", "b.jpg", "Directory Path", "/vol/photos", TestIndex.GALLERIES, "G2");
                index.add("a3", "Filename", "c.jpg", "Directory Path", "/vol/other", TestIndex.GALLERIES, "G1");

                // As the usage snapshot counts a gallery's and a folder's assets.
                AssetQueryResults results = ElasticSearchServer.getAssets(guid, inGallery, one, null);
                // a1 and a3 are in G1, so the total is 2, with one asset on the page.
                assertEquals(2, results.getTotalNumberOfAssets());
                assertEquals(1, results.getAssets().length);
                // a1 under /vol/photos/2020 and a2 at /vol/photos start with the prefix, while a3
                // under /vol/other does not.
                assertEquals(2, ElasticSearchServer.getAssets(guid, inFolder, one, null).getTotalNumberOfAssets());

                assertEquals("a.jpg", ElasticSearchServer.getAssetByIdFilteredByGallery(guid, "a1", "G1",
                    Collections.singleton("Filename")).getSingleValueForName("Filename"));
                // a2 is in G2, so a lookup filtered by G1 finds nothing and returns null; without
                // a gallery filter it is found.
                assertNull(ElasticSearchServer.getAssetByIdFilteredByGallery(guid, "a2", "G1", Collections.singleton("RID")));
                assertNotNull(ElasticSearchServer.getAssetByIdFilteredByGallery(guid, "a2", null, Collections.singleton("RID")));

                // Every asset, also past the index's result window.
                String path = "/portfolio-catalog-" + guid.toLowerCase();
                // Lowering max_result_window to 1000 makes the 1500 extra documents exceed what
                // one search may page through.
                http("PUT", path + "/_settings", "{\"index\": {\"max_result_window\": 1000}}");
                StringBuilder bulk = new StringBuilder();
                for (int i = 0; i < 1500; i++)
                    bulk.append("{\"index\": {}}\n{\"Filename\": [\"f.jpg\"]}\n");
                http("POST", path + "/_bulk?refresh=true", bulk.toString());
                // The 1500 bulk documents plus a1 to a3 make 1503, and all of them come back only
                // if getAllAssets reads past the 1000-result window.
                assertEquals(1503, ElasticSearchServer.getAllAssets(guid, new AssetQuery(), Collections.<String>emptyList(), null).size());
            }
        }
        finally
        {
            // Deleting the catalog row runs even when an assert fails.
            TestRows.execute("DELETE FROM catalogs WHERE guid = ?", guid);
        }
    }

    private static void addEvent(String catalogId, String type, String timestamp) throws Exception
    {
        ObjectNode json = new ObjectMapper().createObjectNode();
        json.put("catalog_id", catalogId);
        json.put("type", type);
        json.put("timestamp", timestamp);
        json.put("username", "tester");
        // The event carries one asset, with its id and file name.
        json.putArray("assets").addObject().put("asset_id", "1").put("filename", "a.jpg");
        ElasticSearchServer.addLogEvent(json);
    }

    private static JsonNode http(String method, String path, String body) throws Exception
    {
        // Paths are appended to the configured elasticsearchUrl.
        String url = GlobalSettingsManager.getSetting(GlobalSetting.elasticsearchUrl) + path;
        RequestBuilder request = RequestBuilder.create(method).setUri(url);
        if (body != null)
            request.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request.build()))
        {
            String text = EntityUtils.toString(response.getEntity(), "UTF-8");
            // Any status of 300 or above fails the test, with the response body as the message.
            assertTrue(text, response.getStatusLine().getStatusCode() < 300);
            return new ObjectMapper().readTree(text);
        }
    }
}
