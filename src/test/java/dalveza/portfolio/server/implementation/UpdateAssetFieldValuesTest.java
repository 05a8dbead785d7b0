/*
 * Checks that field value changes, written as JSON and mapped the way the REST endpoint maps them,
 * are applied by the UpdateAssetFieldValues job to the assets its query selects. setUp builds one
 * shared catalog, writes a small JPEG and a text file, and indexes five assets that point at them;
 * every result is then read back from the search index. update runs a request to completion, and
 * fault returns the code of a refusal from either the change mapper or the job. Each test changes
 * its own assets, apart from refused changes aimed at asset 1, so the tests do not depend on the
 * order they run in.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adobe.xmp.XMPConst;
import com.adobe.xmp.XMPMeta;

import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonArrayToArray;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToAssetQuery;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToFieldValuesChange;
import dalveza.portfolio.util.DamEspException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Field value changes through the job, with the request mapped as the endpoint maps it.
 */
public class UpdateAssetFieldValuesTest
{
    private static TestCatalog catalog;
    /**
     * Assets 1 and 4 point at the JPEG and assets 2 and 5 at the text file, so embedding for asset
     * 4 rewrites the same file asset 1 names.
     */
    private static File jpeg, text;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // The tests rely on Keywords being the only field whose values come back as arrays and
        // that accepts 'add', and on Rating being the field that reads '05' back as '5' and
        // refuses 'high'.
        catalog = new TestCatalog(new Object[] {"Filename", 0, false}, new Object[] {"Keywords", 0, true},
                                  new Object[] {"Caption", 0, false}, new Object[] {"Rating", 1, false});
        // With this mapping, an embedding update writes Keywords into the file's XMP dc:subject
        // array, which embeddingWritesTheOriginalJpeg reads back.
        catalog.mapMetadata("Keywords", "dc:subject", 2, "embed");
        jpeg = new File(catalog.dir, "a.jpg");
        // 20 by 10 pixels, so reading the width after embedding shows the image data survived the
        // XMP rewrite.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        text = new File(catalog.dir, "b.txt");
        Files.write(text.toPath(), "text".getBytes());
        catalog.index.add("1", "Filename", "a.jpg", "Path", jpeg.getPath(), "Keywords", "dog", "Caption", "Hi");
        catalog.index.add("2", "Filename", "b.txt", "Path", text.getPath(), "Keywords", new String[] {"dog", "cat"});
        // Asset 3 has no Path and Keyword 'bird', so the 'dog' query of the first test must leave
        // it alone.
        catalog.index.add("3", "Filename", "c.png", "Keywords", "bird");
        // Asset 4 has no Keywords, so the 'dog' query never selects it and only the embedding test
        // changes it.
        catalog.index.add("4", "Filename", "a.jpg", "Path", jpeg.getPath());
        catalog.index.add("5", "Filename", "b.txt", "Path", text.getPath(), "Keywords", "dog");
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        catalog.close();
    }

    /** Runs the request as the endpoint does. */
    private static void update(String session, String json) throws Exception
    {
        JSONObject request = new JSONObject(json);
        // The changes array goes through the same mappers as a real request; embed defaults to
        // true when the request leaves it out, which makes the job write into the files.
        FieldValuesChange[] changes = new JsonArrayToArray<FieldValuesChange>(FieldValuesChange.class,
            new JsonObjectToFieldValuesChange()).map(request.optJSONArray("changes"));
        Jobs.run(new UpdateAssetFieldValues(session, catalog.guid, new JsonObjectToAssetQuery().map(request.getJSONObject("query")),
                                            changes, request.optBoolean("embed", true), true), null);
    }

    private static FaultCode fault(String session, String json) throws Exception
    {
        JSONObject request = new JSONObject(json);
        try
        {
            // Mapping alone is tried first, because refusals such as an unknown action arise in
            // the mapper before any job exists; only when mapping passes is a job built from a
            // fresh mapping and asked for its fault.
            new JsonArrayToArray<FieldValuesChange>(FieldValuesChange.class, new JsonObjectToFieldValuesChange())
                .map(request.optJSONArray("changes"));
        }
        catch (DamEspException e)
        {
            return e.getFaultCode();
        }
        return Jobs.fault(new UpdateAssetFieldValues(session, catalog.guid, new JsonObjectToAssetQuery().map(request.getJSONObject("query")),
            new JsonArrayToArray<FieldValuesChange>(FieldValuesChange.class, new JsonObjectToFieldValuesChange())
                .map(request.optJSONArray("changes")), request.optBoolean("embed", true), true));
    }

    private static Asset asset(String id) throws Exception
    {
        // Reads the asset fresh from the index with no gallery filter, so each assertion sees what
        // the job stored.
        return ElasticSearchServer.getAssetByIdFilteredByGallery(catalog.guid, id, null, null);
    }

    @Test
    public void changesApplyToTheAssetsTheQuerySelects() throws Exception
    {
        // The query picks assets with Keyword 'dog' except asset 5, that is assets 1 and 2. Asset
        // 1: [dog] plus pet and dog gives [dog, pet], as dog is already there. Asset 2: [dog, cat]
        // plus pet gives [dog, cat, pet], and deleting cat leaves [dog, pet]. The caption 'Hi'
        // gets '!' appended, and Rating '05' is stored as 5.
        update(catalog.session, "{embed: false, query: {term: {operator: 'operatorAnd', subqueries: ["
            + "{operator: 'equalValue', field: 'Keywords', values: ['dog']}, {operator: 'assetsNotHavingId', values: ['5']}]}}, changes: ["
            + "{action: 'add', field: 'Keywords', newValues: ['pet', 'dog']},"
            + "{action: 'delete', field: 'Keywords', existingValues: ['cat']},"
            + "{action: 'append', field: 'Caption', newValues: ['!']},"
            + "{action: 'replaceAllValues', field: 'Rating', newValues: ['05']}]}");
        assertArrayEquals(new String[] {"dog", "pet"}, asset("1").getAttributes().get("Keywords"));
        assertEquals("Hi!", asset("1").getSingleValueForName("Caption"));
        assertArrayEquals(new String[] {"dog", "pet"}, asset("2").getAttributes().get("Keywords"));
        assertEquals("5", asset("2").getSingleValueForName("Rating"));
        assertArrayEquals(new String[] {"bird"}, asset("3").getAttributes().get("Keywords"));

        // Replace swaps any listed existing value in place: asset 1's [dog, pet] becomes [dog,
        // cat] and asset 3's [bird] becomes [cat]; deleteAllValues then clears asset 1's caption.
        update(catalog.session, "{embed: false, query: {term: {operator: 'assetsById', values: ['1', '3']}}, changes: ["
            + "{action: 'replace', field: 'Keywords', existingValues: ['pet', 'bird'], newValues: ['cat']},"
            + "{action: 'deleteAllValues', field: 'Caption'}]}");
        assertArrayEquals(new String[] {"dog", "cat"}, asset("1").getAttributes().get("Keywords"));
        assertArrayEquals(new String[] {"cat"}, asset("3").getAttributes().get("Keywords"));
        assertNull(asset("1").getSingleValueForName("Caption"));
    }

    @Test
    public void embeddingWritesTheOriginalJpeg() throws Exception
    {
        // Embed is left out, so it takes its default of true and the two keywords go into the JPEG
        // that asset 4 points to.
        update(catalog.session, "{query: {term: {operator: 'assetsById', values: ['4']}}, changes: ["
            + "{action: 'replaceAllValues', field: 'Keywords', newValues: ['sun', 'sea']}]}");
        XMPMeta xmp = MetadataEmbedder.readXmp(jpeg);
        assertEquals(2, xmp.countArrayItems(XMPConst.NS_DC, "subject"));
        // XMP array items count from 1, so item 2 is the second value written, 'sea'.
        assertEquals("sea", xmp.getArrayItem(XMPConst.NS_DC, "subject", 2).getValue());
        // The stored File Size must match the file's new length after the XMP was added.
        assertEquals(String.valueOf(jpeg.length()), asset("4").getSingleValueForName("File Size"));
        assertEquals(20, ImageIO.read(jpeg).getWidth());

        // The text file cannot take XMP; its values change all the same.
        assertEquals(FaultCode.MetadataEmbeddingFailed, fault(catalog.session, "{query: {term: {operator: 'assetsById', values: ['5']}},"
            + "changes: [{action: 'add', field: 'Keywords', newValues: ['fox']}]}"));
        // Despite the fault, the index holds asset 5's [dog] plus fox.
        assertArrayEquals(new String[] {"dog", "fox"}, asset("5").getAttributes().get("Keywords"));
    }

    @Test
    public void invalidChangesAreRefused() throws Exception
    {
        // The request is left open, so each case adds its own changes array and closing brace;
        // embed is false, so only the values are at stake.
        String query = "{query: {term: {operator: 'assetsById', values: ['1']}}, embed: false, ";
        // In order: a field the catalog lacks, an unknown action, 'add' on the single-valued
        // Caption, a Rating that is not a number, and an empty list of changes.
        assertEquals(FaultCode.InvalidParameters, fault(catalog.session, query + "changes: [{action: 'add', field: 'Colour', newValues: ['red']}]}"));
        assertEquals(FaultCode.InvalidParameters, fault(catalog.session, query + "changes: [{action: 'shout', field: 'Caption'}]}"));
        assertEquals(FaultCode.InvalidParameters, fault(catalog.session, query + "changes: [{action: 'add', field: 'Caption', newValues: ['x']}]}"));
        assertEquals(FaultCode.InvalidParameters, fault(catalog.session, query + "changes: [{action: 'replaceAllValues', field: 'Rating', newValues: ['high']}]}"));
        assertEquals(FaultCode.InvalidParameters, fault(catalog.session, query + "changes: []}"));
        String editor = catalog.member(UserPermission.modifyAssetProperties);
        // A member who may only download previews is refused even a plain deletion.
        assertEquals(FaultCode.InsufficientPrivileges, fault(catalog.member(UserPermission.downloadPreviews),
            query + "changes: [{action: 'deleteAllValues', field: 'Caption'}]}"));
        // The editor may modify asset properties, yet the same deletion is refused once embed is
        // left at its default of true.
        assertEquals(FaultCode.InsufficientPrivileges, fault(editor, "{query: {term: {operator: 'assetsById', values: ['1']}},"
            + "changes: [{action: 'deleteAllValues', field: 'Caption'}]}"));
    }
}
