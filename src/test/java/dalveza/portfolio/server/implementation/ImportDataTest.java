/*
 * Tests the import of a tab-separated metadata file into a four-field TestCatalog. Each import
 * runs through Jobs.run the way its endpoint runs it and returns how many assets it changed. The
 * test then reads the assets back from the index. The first test covers a file that succeeds: rows
 * are matched by Filename or, under an RID header, by asset id. The second covers files that are
 * refused as a whole and a member who lacks the import permission.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Metadata imports from a tab-separated text file.
 */
public class ImportDataTest
{
    /**
     * Both tests share this catalog and JUnit does not fix their order, so the first test only
     * touches assets 1–3 and the second only asset 4.
     */
    private static TestCatalog catalog;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // Each field is given as a name, a number and a flag. Keywords is the only field flagged
        // true, and it is the only one later read back with several values.
        catalog = new TestCatalog(new Object[] {"Filename", 0, false}, new Object[] {"Keywords", 0, true},
                                  new Object[] {"Caption", 0, false}, new Object[] {"Rating", 1, false});
        catalog.index.add("1", "Filename", "a.jpg", "Keywords", "old", "Caption", "kept");
        // The name is stored in upper case, yet the first test's "b.jpg" row updates this asset,
        // so matching by file name ignores case.
        catalog.index.add("2", "Filename", "B.JPG");
        catalog.index.add("3", "Filename", "c.jpg", "Caption", "c");
        catalog.index.add("4", "Filename", "d.jpg", "Caption", "d");
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        catalog.close();
    }

    private static File workfile(String... lines) throws Exception
    {
        // The file lives in the catalog's own folder, and its lines are joined by "\n" with no
        // newline after the last one.
        File file = File.createTempFile("import", ".txt", catalog.dir);
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static Asset asset(String id) throws Exception
    {
        return ElasticSearchServer.getAssetByIdFilteredByGallery(catalog.guid, id, null, null);
    }

    @Test
    public void theFileSetsTheValuesOfTheAssetsItNames() throws Exception
    {
        // Header of four columns; row a.jpg splits "sun; sea" into two keywords, leaves Caption
        // "kept" because its cell is empty, and sets Rating 4; b.jpg reaches asset 2; none.jpg
        // matches no asset, so the count is 2.
        File file = workfile("Filename\tKeywords\tCaption\tRating", "a.jpg\tsun; sea\t\t4", "b.jpg\tfog\tgrey", "none.jpg\tx");
        assertEquals(Integer.valueOf(2), Jobs.run(new ImportData(catalog.session, catalog.guid, file, 4, "import.txt", "an import"),
                                                  new IdentityMapper<Integer>()));
        // The import deletes its work file once it has run.
        assertFalse(file.exists());
        // With an RID header, rows are matched by asset id: "3" gets caption "third", one asset
        // changed. In every call here the number argument equals the file's column count.
        assertEquals(Integer.valueOf(1), Jobs.run(new ImportData(catalog.session, catalog.guid, workfile("RID\tCaption", "3\tthird"), 2,
                                                                 "ids.txt", null), new IdentityMapper<Integer>()));
        assertArrayEquals(new String[] {"sun", "sea"}, asset("1").getAttributes().get("Keywords"));
        assertEquals("kept", asset("1").getSingleValueForName("Caption"));
        assertEquals("4", asset("1").getSingleValueForName("Rating"));
        assertArrayEquals(new String[] {"fog"}, asset("2").getAttributes().get("Keywords"));
        assertEquals("grey", asset("2").getSingleValueForName("Caption"));
        assertEquals("third", asset("3").getSingleValueForName("Caption"));
    }

    @Test
    public void aFileThatDoesNotFitChangesNothing() throws Exception
    {
        // A column the catalog lacks makes the whole import fail with InvalidParameters.
        assertEquals(FaultCode.InvalidParameters,
                     Jobs.fault(new ImportData(catalog.session, catalog.guid, workfile("Filename\tColour", "d.jpg\tred"), 2, "x.txt", null)));
        // The first row is valid but the second puts "high" into Rating, so the file is refused as
        // a whole.
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new ImportData(catalog.session, catalog.guid,
            workfile("Filename\tCaption\tRating", "d.jpg\tchanged\t1", "d.jpg\tx\thigh"), 3, "x.txt", null)));
        // Caption still "d" shows the valid first row of the refused file was not written either.
        assertEquals("d", asset("4").getSingleValueForName("Caption"));
        // This member holds modifyAssetProperties only, which is not enough to import.
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new ImportData(catalog.member(UserPermission.modifyAssetProperties),
            catalog.guid, workfile("Filename\tCaption", "d.jpg\ty"), 2, "x.txt", null)));
    }
}
