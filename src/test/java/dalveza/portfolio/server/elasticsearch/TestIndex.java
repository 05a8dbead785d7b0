/*
 * Creates a catalog's search index on the index server through its REST API, writes asset
 * documents into it and deletes it again, so that tests get real search results. The constructor
 * brings the server's schema up to date and then creates the empty index, so it must run before
 * any add. close deletes the index, so tests pair them in @BeforeClass and @AfterClass. Every
 * request goes through the static http method, which reads the server URL from the global settings
 * and turns any status of 300 or more into an exception.
 */
package dalveza.portfolio.server.elasticsearch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.portfolio.domain.GlobalSetting;
import dalveza.portfolio.domain.GlobalSettingsManager;

import java.net.URLEncoder;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * A catalog's index in the OpenSearch that scripts/test.sh starts, made from the catalog template
 * as the server makes it, with assets written into it directly. close() deletes it.
 */
public class TestIndex implements AutoCloseable
{
    /** The field that lists the ids of the saved galleries an asset is in. */
    public static final String GALLERIES = ElasticSearchServer.GALLERIES_FIELD;

    private static final ObjectMapper mapper = new ObjectMapper();

    private final String index;

    public TestIndex(String catalogGuid) throws Exception
    {
        // Runs before the PUT so that the new index is made as the server makes it, not with the
        // server's defaults.
        ElasticSearchServer.upgradeSchema();
        // Index names on the server must be lowercase, so the GUID is lowered; the leading slash
        // lets the name be appended straight to the server URL.
        index = "/portfolio-catalog-" + catalogGuid.toLowerCase();
        http("PUT", index, "{}");
    }

    /**
     * Writes one asset, searchable at once: field names, each followed by its value, a String or
     * a String[].
     */
    public void add(String assetId, Object... namesAndValues) throws Exception
    {
        ObjectNode doc = mapper.createObjectNode();
        // Arguments are read in pairs. An odd count throws ArrayIndexOutOfBoundsException at the
        // last name, and a value that is neither a String nor a String[] throws
        // ClassCastException.
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            // Every field is stored as a JSON array, even with one value, so "Keywords", "dog"
            // becomes {"Keywords":["dog"]}.
            ArrayNode values = doc.putArray((String) namesAndValues[i]);
            Object value = namesAndValues[i + 1];
            for (String v : value instanceof String[] ? (String[]) value : new String[] { (String) value })
                values.add(v);
        }
        // refresh=true makes the server refresh the index before it answers, so a search right
        // after add sees the asset. The id is URL-encoded because it is part of the path.
        http("PUT", index + "/_doc/" + URLEncoder.encode(assetId, "UTF-8") + "?refresh=true", doc.toString());
    }

    @Override
    public void close() throws Exception
    {
        // No body, so http sends the DELETE without an entity.
        http("DELETE", index, null);
    }

    /**
     * One request to the index server; fails on an error status.
     */
    public static JsonNode http(String method, String path, String body) throws Exception
    {
        String url = GlobalSettingsManager.getSetting(GlobalSetting.elasticsearchUrl) + path;
        RequestBuilder request = RequestBuilder.create(method).setUri(url);
        if (body != null)
            request.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
        // A new client for each request; it is closed together with the response.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request.build()))
        {
            String text = EntityUtils.toString(response.getEntity(), "UTF-8");
            // Redirects count as failures as well. The message carries the server's own answer,
            // which is read before the check.
            if (response.getStatusLine().getStatusCode() >= 300)
                throw new IllegalStateException(method + " " + path + ": " + text);
            return mapper.readTree(text);
        }
    }
}
