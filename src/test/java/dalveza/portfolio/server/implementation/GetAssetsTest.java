/*
 * Runs asset queries through GetAssets against one catalog built once for the whole class. The
 * catalog has five field definitions, an index of four assets and three galleries inserted
 * directly with SQL. An Admin session is opened as "Administrator". Each test builds query terms
 * with term and group, runs them and compares the returned ids, usually sorted and joined with
 * commas. Together they pin down how every QueryOperator matches, how sorting, paging and field
 * selection shape the results, and which queries are refused with which FaultCode. Because setUp
 * and tearDown are static and run once, no test may change the shared index or rows.
 */
package dalveza.portfolio.server.implementation;

import static dalveza.portfolio.server.dto.QueryOperator.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryResults;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.SortOptions;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset queries through the job, against a catalog whose index holds four assets.
 */
public class GetAssetsTest
{
    private static final String catalogGuid = "CAT-" + UUID.randomUUID();
    private static TestIndex index;
    private static String session;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", catalogGuid, "Catalog " + catalogGuid);
        // Each row is system name, data_type and multivalued. The internal name is "i" plus the
        // system name. Keywords is the only multivalued field.
        Object[][] fields = { {"Filename", 0, false}, {"Keywords", 0, true}, {"File Size", 1, false},
                              {"Last Modified", 3, false}, {"Extension Win", 0, false} };
        for (Object[] f : fields)
            TestRows.execute("INSERT INTO field_definitions (catalog_id, internal_name, system_name, data_type, multivalued) " +
                             "SELECT id, ?, ?, ?, ? FROM catalogs WHERE guid = ?", "i" + f[0], f[0], f[1], f[2], catalogGuid);
        session = SessionFactory.getInstance().newSession("Administrator", "pw", SessionFactory.SessionType.Admin);

        // Dates are relative to now, in whole seconds: asset 1 three days ago, 3 ten days ahead
        // and 4 one second ago, while asset 2 is fixed in 2001. This spread is what splits the
        // inPast, inFuture, inPreviousDays, inNextDays and today results below.
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        index = new TestIndex(catalogGuid);
        index.add("1", "Filename", "Dog.JPG", "Keywords", new String[] {"dog", "brown"}, "File Size", "9",
                  "Last Modified", now.minus(3, ChronoUnit.DAYS).toString(), "Extension Win", "jpg", TestIndex.GALLERIES, "G1");
        index.add("2", "Filename", "cat.png", "Keywords", "cat", "File Size", "10",
                  "Last Modified", "2001-02-03T04:05:06Z", "Extension Win", "png", TestIndex.GALLERIES, new String[] {"G2"});
        // Asset 3's filename holds a literal asterisk, and its extension is an empty string. Asset
        // 4 has no keywords, no extension and no gallery.
        index.add("3", "Filename", "hotdog*.tif", "Keywords", new String[] {"food", "dog"}, "File Size", "250",
                  "Last Modified", now.plus(10, ChronoUnit.DAYS).toString(), "Extension Win", "", TestIndex.GALLERIES, "G1");
        index.add("4", "Filename", "notes.txt", "File Size", "1200", "Last Modified", now.minus(1, ChronoUnit.SECONDS).toString());

        String insertGallery = "INSERT INTO galleries (guid, catalog_id, name, owner, type, access_type, saved_find) " +
                               "SELECT ?, id, ?, ?, ?, ?, ? FROM catalogs WHERE guid = ?";
        // G1 belongs to the session's user and G2 to someone else, both private. G3 is public and
        // smart, its saved find stored as XML with Keywords equal to cat, so it yields asset 2.
        TestRows.execute(insertGallery, "G1", "saved", "administrator", "saved", "privateAccess", null, catalogGuid);
        TestRows.execute(insertGallery, "G2", "other's", "someone", "saved", "privateAccess", null, catalogGuid);
        TestRows.execute(insertGallery, "G3", "smart", "someone", "smart", "publicAccess",
                         AssetQueryTerm.toXml(term(equalValue, "Keywords", "cat")), catalogGuid);
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        index.close();
        TestRows.execute("DELETE FROM catalogs WHERE guid = ?", catalogGuid);
        SessionFactory.getInstance().invalidateSession(session);
    }

    private static AssetQueryTerm term(QueryOperator operator, String field, String... values)
    {
        return new AssetQueryTerm(operator, field, values, null);
    }

    private static AssetQueryTerm group(QueryOperator operator, AssetQueryTerm... subqueries)
    {
        return new AssetQueryTerm(operator, null, null, subqueries);
    }

    /**
     * Runs GetAssets as the admin session; null options leave paging and field selection to the
     * job.
     */
    private static AssetQueryResults run(AssetQuery query, AssetQueryResultOptions options) throws DamEspException
    {
        return new GetAssets(session, catalogGuid, query, options, true).invoke();
    }

    /** The ids the term selects, in order. */
    private static String ids(AssetQueryTerm term) throws DamEspException
    {
        AssetQuery query = new AssetQuery();
        query.setQueryTerm(term);
        return ids(run(query, null), true);
    }

    /**
     * With sorted false the ids keep the job's order, which the paging and sorting test relies on.
     */
    private static String ids(AssetQueryResults results, boolean sorted)
    {
        List<String> ids = new ArrayList<String>();
        for (Asset a : results.getAssets())
            ids.add(a.getAssetId());
        if (sorted)
            Collections.sort(ids);
        return String.join(",", ids);
    }

    /**
     * fail() throws an AssertionError, not a DamEspException, so a query that succeeds is never
     * caught here. The exception's message is passed along to explain a wrong fault code.
     */
    private static void assertFault(FaultCode expected, AssetQuery query)
    {
        try
        {
            run(query, null);
            fail();
        }
        catch (DamEspException e)
        {
            assertEquals(e.getMessage(), expected, e.getFaultCode());
        }
    }

    @Test
    public void equalityIdsAndEmptiness() throws Exception
    {
        // Matching ignores case: "DOG" finds assets 1 and 3. A not-equal term also keeps asset 4.
        assertEquals("1,3", ids(term(equalValue, "Keywords", "DOG")));
        assertEquals("1,3,4", ids(term(notEqualValue, "Filename", "cat.png")));
        // A numeric field compares by value, so "10.0" equals the stored 10.
        assertEquals("2", ids(term(equalValue, "File Size", "10.0")));
        // A date is a day in the server's time zone (the build's America/Los_Angeles).
        assertEquals("2", ids(term(equalValue, "Last Modified", "2001-02-02")));
        assertEquals("2,4", ids(term(assetsById, null, "2", "4")));
        assertEquals("2,3,4", ids(term(assetsNotHavingId, null, "1")));
        // An empty extension counts as none.
        assertEquals("3,4", ids(term(nullValue, "Extension Win")));
        assertEquals("1,2", ids(term(notNullValue, "Extension Win")));
    }

    @Test
    public void textMatches() throws Exception
    {
        // "OG" is found in "Dog.JPG" and "hotdog*.tif" regardless of case. "g*" matches only asset
        // 3, so the asterisk is taken literally, not as a wildcard.
        assertEquals("1,3", ids(term(containsValue, "Filename", "OG")));
        assertEquals("3", ids(term(containsValue, "Filename", "g*")));
        assertEquals("3", ids(term(startsWithValue, "Filename", "HOT")));
        assertEquals("2", ids(term(endsWithValue, "Filename", ".png")));
        assertEquals("2,4", ids(term(notContainsValue, "Filename", "dog")));
        assertEquals("1,3,4", ids(term(notStartsWithValue, "Filename", "c")));
        // "G" ends both "Dog.JPG" and "cat.png" when case is ignored, leaving 3 and 4.
        assertEquals("3,4", ids(term(notEndsWithValue, "Filename", "G")));
        // Every word in some text field.
        assertEquals("1", ids(term(matchUnparsedQueryString, null, "brown  DOG")));
        // "foo" matches the keyword "food", so a word matches a value that starts with it.
        assertEquals("3", ids(term(matchUnparsedQueryString, "Keywords", "foo")));
    }

    @Test
    public void comparisonsAndDates() throws Exception
    {
        // Numbers compare as numbers, strings as strings.
        assertEquals("2,3,4", ids(term(greaterThanValue, "File Size", "9")));
        // File sizes compare numerically: 9 and 10 are at most 10.
        assertEquals("1,2", ids(term(lessThanOrEqualValue, "File Size", "10")));
        assertEquals("1,2", ids(term(lessThanValue, "Filename", "d")));
        assertEquals("3,4", ids(term(greaterThanOrEqualValue, "Filename", "h")));
        assertEquals("2", ids(term(lessThanValue, "Last Modified", "2010-01-01")));
        // Compared with the moment of the query: asset 4 (one second ago) is included, and asset 3
        // (in ten days) is not.
        assertEquals("1,2,4", ids(term(lessThanOrEqualValue, "Last Modified", Instant.now().toString())));
        assertEquals("1,2,4", ids(term(inPast, "Last Modified")));
        assertEquals("3", ids(term(inFuture, "Last Modified")));
        // Seven days back takes asset 1 (three days ago) and 4; thirty days ahead takes only 3.
        assertEquals("1,4", ids(term(inPreviousDays, "Last Modified", "7")));
        assertEquals("3", ids(term(inNextDays, "Last Modified", "30")));
        assertEquals("4", ids(term(today, "Last Modified")));
        // Only containment is checked: asset 4 is this year and asset 2 (2001) is not. Assets 1
        // and 3 may fall in another year near the year's ends.
        String thisYear = ids(term(QueryOperator.thisYear, "Last Modified"));
        assertTrue(thisYear, thisYear.contains("4") && !thisYear.contains("2"));
    }

    @Test
    public void andOrSubqueries() throws Exception
    {
        // Dog keywords give 1 and 3, and only 3 is over 100 in size.
        assertEquals("3", ids(group(operatorAnd, term(equalValue, "Keywords", "dog"), term(greaterThanValue, "File Size", "100"))));
        // A nested AND inside an OR: ".png" gives 2, and dog with extension jpg gives 1.
        assertEquals("1,2", ids(group(operatorOr, term(endsWithValue, "Filename", "png"),
                                      group(operatorAnd, term(equalValue, "Keywords", "dog"), term(equalValue, "Extension Win", "jpg")))));
        assertEquals("2,3,4", ids(group(operatorOr, term(equalValue, "Keywords", "cat"), term(equalValue, "Keywords", "food"),
                                        term(greaterThanValue, "File Size", "1000"))));
    }

    @Test
    public void pagingSortingAndFields() throws Exception
    {
        // Sorted by File Size descending the order is 4 (1200), 3 (250), 2 (10), 1 (9). Starting
        // index 1 with page size 2 gives 3 and 2. The total still counts all 4 assets.
        AssetQuery query = new AssetQuery();
        query.setSortOptions(new SortOptions());
        query.getSortOptions().setSortFieldName("File Size");
        query.getSortOptions().setSortOrderAscending(false);
        AssetQueryResultOptions options = new AssetQueryResultOptions();
        options.setPageSize(2);
        options.setStartingIndex(1);
        options.setFieldNames(new String[] {"Keywords", "Filename"});
        AssetQueryResults results = run(query, options);
        assertEquals(4, results.getTotalNumberOfAssets());
        assertEquals("3,2", ids(results, false));
        Asset hotdog = results.getAssets()[0];
        // Only the requested fields come back, in the order they were asked for.
        assertEquals("[Keywords, Filename]", hotdog.getAttributes().keySet().toString());
        assertArrayEquals(new String[] {"food", "dog"}, hotdog.getAttributes().get("Keywords"));

        // Ascending Last Modified gives 2 (2001), 1 (three days ago), 4 (one second ago), 3 (ten
        // days ahead). Null options return every field of asset 2; they are put in a TreeSet so
        // their order does not matter.
        query.getSortOptions().setSortFieldName("Last Modified");
        query.getSortOptions().setSortOrderAscending(true);
        results = run(query, null);
        assertEquals("2,1,4,3", ids(results, false));
        // With no fields named, every field but the system ones.
        assertEquals("[Extension Win, File Size, Filename, Keywords, Last Modified]",
                     new TreeSet<String>(results.getAssets()[0].getAttributes().keySet()).toString());
    }

    @Test
    public void galleries() throws Exception
    {
        AssetQuery query = new AssetQuery();
        query.setGalleryId("G1");
        // A gallery limits results to its assets: G1 holds 1 and 3. Adding a term narrows that
        // further, to 3.
        assertEquals("1,3", ids(run(query, null), true));
        query.setQueryTerm(term(startsWithValue, "Filename", "hot"));
        assertEquals("3", ids(run(query, null), true));
        query.setGalleryId("G3");
        query.setQueryTerm(null);
        // G3 is smart, so its assets come from its saved find (cat), giving 2.
        assertEquals("2", ids(run(query, null), true));
        // Another user's private gallery, and none at all.
        query.setGalleryId("G2");
        assertFault(FaultCode.ItemNotFound, query);
        query.setGalleryId("G9");
        assertFault(FaultCode.ItemNotFound, query);
    }

    @Test
    public void invalidQueriesAreRefused() throws Exception
    {
        AssetQuery query = new AssetQuery();
        // Refused as invalid: an unknown field, also as the third OR subquery, and a non-numeric
        // value compared with a numeric field.
        query.setQueryTerm(term(equalValue, "Colour", "red"));
        assertFault(FaultCode.InvalidParameters, query);
        // Also among more than two subqueries.
        query.setQueryTerm(group(operatorOr, term(equalValue, "Keywords", "cat"), term(equalValue, "Keywords", "dog"),
                                 term(equalValue, "Colour", "red")));
        assertFault(FaultCode.InvalidParameters, query);
        query.setQueryTerm(term(greaterThanValue, "File Size", "big"));
        assertFault(FaultCode.InvalidParameters, query);
        // A geometry operator on a text field is refused as UnsupportedType.
        query.setQueryTerm(term(intersectsGeometry, "Filename", "POINT (1 2)"));
        assertFault(FaultCode.UnsupportedType, query);
        query.setQueryTerm(null);
        query.setSortOptions(new SortOptions());
        // Sorting by the multivalued Keywords field is refused, as is a null query.
        query.getSortOptions().setSortFieldName("Keywords");
        assertFault(FaultCode.InvalidParameters, query);
        assertFault(FaultCode.InvalidParameters, null);
    }
}
