/*
 * Runs asset queries and completion requests against a real index and checks them in the JSON the
 * REST endpoints read and write. setUp builds a TestCatalog with five fields and three assets, and
 * tearDown closes it. getAssets feeds one request body to both the query mapper and the
 * result-options mapper, runs GetAssets and maps the results back with those same options. fault
 * turns a refused request into its FaultCode. The queries rely on the data written in setUp: the
 * file sizes 900, 40 and 7, and which names contain "o".
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.RestFault;
import dalveza.portfolio.server.service.rest.v1.mappers.AssetQueryResultsToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToAssetQuery;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToAssetQueryResultOptions;
import dalveza.portfolio.server.service.rest.v1.mappers.StringCollectionToJSONArray;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset queries and completions as their endpoints map requests and results.
 */
public class AssetQueryJsonTest
{
    private static TestCatalog catalog;

    @BeforeClass
    public static void setUp() throws Exception
    {
        catalog = new TestCatalog(new Object[] {"Filename", 0, false}, new Object[] {"Keywords", 0, true},
                                  new Object[] {"File Size", 1, false}, new Object[] {"Ratio", 2, false}, new Object[] {"Extension Win", 0, false});
        // Only asset 1 has a Ratio and an Extension Win; its Extension Win value is later shown
        // not to appear in a result that names other fields.
        catalog.index.add("1", "Filename", "Dog.jpg", "Keywords", "dog", "File Size", "900", "Ratio", "1.5", "Extension Win", "jpg");
        catalog.index.add("2", "Filename", "dover.png", "Keywords", new String[] {"Dover", "cliff"}, "File Size", "40");
        catalog.index.add("3", "Filename", "cat.png", "Keywords", "cat", "File Size", "7");
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        catalog.close();
    }

    /** The request body mapped as the endpoint maps it, for both mappers. */
    private static JSONObject getAssets(String body) throws Exception
    {
        // A null body becomes a null JSONObject, which the query mapper maps to a null query.
        JSONObject json = body == null ? null : new JSONObject(body);
        AssetQueryResultOptions options = new JsonObjectToAssetQueryResultOptions().map(json);
        // The same options object drives both the job and the result mapper, so the fields and
        // paging asked for in the body shape the JSON.
        return Jobs.run(new GetAssets(catalog.session, catalog.guid, new JsonObjectToAssetQuery().map(json), options, true),
                        new AssetQueryResultsToJSONObject(catalog.guid, options));
    }

    private static FaultCode fault(String body) throws Exception
    {
        try
        {
            getAssets(body);
            // fail throws an AssertionError, which is not a RestFault and so escapes; the return
            // only satisfies the compiler.
            fail();
            return null;
        }
        catch (RestFault e)
        {
            // The fault's entity is a JSON string whose faultCode names a FaultCode constant.
            return FaultCode.valueOf(new JSONObject((String) e.getResponse().getEntity()).getString("faultCode"));
        }
    }

    @Test
    public void queriesAndResultsInJson() throws Exception
    {
        JSONObject result = getAssets("{fields: ['Filename', 'Keywords', 'File Size', 'Ratio'], pageSize: 2, startingIndex: 0,"
            + " sortOptions: {field: 'File Size', order: 'desc'},"
            + " term: {operator: 'operatorOr', subqueries: [{operator: 'startsWithValue', field: 'Filename', values: ['do']},"
            + " {operator: 'greaterThanValue', field: 'File Size', values: [5]}]}}");
        // All three assets match: names starting "do" and any size over 5, which includes cat.png
        // at 7. The total counts every match, not just the page.
        assertEquals(3, result.getInt("totalNumberOfAssets"));
        JSONArray assets = result.getJSONArray("assets");
        assertEquals(2, assets.length());
        JSONObject dog = assets.getJSONObject(0);
        assertEquals("1", dog.getString("id"));
        // Only the four requested fields appear, so Extension Win is left out. The values come
        // back typed: the size and ratio as numbers, and the keywords as an array even with one
        // value.
        assertEquals("{\"Filename\":\"Dog.jpg\",\"Keywords\":[\"dog\"],\"File Size\":900,\"Ratio\":1.5}", dog.getJSONObject("attributes").toString());
        assertEquals("[\"Dover\",\"cliff\"]", assets.getJSONObject(1).getJSONObject("attributes").getJSONArray("Keywords").toString());

        // With no fields named, all of them; the second page of one.
        result = getAssets("{pageSize: 1, startingIndex: 1, sortOptions: {field: 'Filename'}, term: {operator: 'containsValue', field: 'Filename', values: ['o']}}");
        assertEquals("dover.png", result.getJSONArray("assets").getJSONObject(0).getJSONObject("attributes").getString("Filename"));
        // With no fields listed, every stored field comes back, including File Size as a number.
        assertEquals(40, result.getJSONArray("assets").getJSONObject(0).getJSONObject("attributes").getInt("File Size"));
    }

    @Test
    public void malformedQueriesAreRefused() throws Exception
    {
        assertNull(new JsonObjectToAssetQuery().map(null));
        assertEquals(FaultCode.InvalidParameters, fault(null));
        // An unknown operator, a missing operator, an unknown sort order, a non-numeric page size
        // and an unknown field are each refused before any search.
        assertEquals(FaultCode.InvalidParameters, fault("{term: {operator: 'similarTo', field: 'Filename', values: ['x']}}"));
        assertEquals(FaultCode.InvalidParameters, fault("{term: {field: 'Filename', values: ['x']}}"));
        assertEquals(FaultCode.InvalidParameters, fault("{sortOptions: {field: 'Filename', order: 'up'}}"));
        assertEquals(FaultCode.InvalidParameters, fault("{pageSize: 'all'}"));
        assertEquals(FaultCode.InvalidParameters, fault("{term: {operator: 'equalValue', field: 'Colour', values: ['red']}}"));
    }

    @Test
    public void completionsStartWithTheTerm() throws Exception
    {
        JSONArray terms = Jobs.run(new GetCompletionTerms(catalog.session, catalog.guid, "DO"), new StringCollectionToJSONArray());
        // The prefix matches across fields regardless of case, and the terms come back sorted
        // without regard to case.
        assertEquals("[\"dog\",\"Dog.jpg\",\"Dover\",\"dover.png\"]", terms.toString());
        // A prefix that sorts after a field's values ("jpg" is the only value of Extension Win).
        assertEquals("[]", Jobs.run(new GetCompletionTerms(catalog.session, catalog.guid, "zz"), new StringCollectionToJSONArray()).toString());
        // A blank term is refused rather than matching everything.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new GetCompletionTerms(catalog.session, catalog.guid, " ")));
    }
}
