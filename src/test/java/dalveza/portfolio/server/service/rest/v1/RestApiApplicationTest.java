/*
 * Starts the web application once for the whole class and sends real HTTP requests to base +
 * "api/v1/". It uses two TestCatalogs: files, whose two assets are indexed in setUp, and vault,
 * whose storage type is switched to Vault in the database. Small helpers build the requests: call
 * for any method, json for JSON bodies and multipart for form uploads. ok and assertFault check
 * the status and parse the body, using the body as the failure message. tearDown closes both
 * catalogs, deletes the vault and stops the server.
 */
package dalveza.portfolio.server.service.rest.v1;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.implementation.TestCatalog;
import dalveza.portfolio.server.service.rest.TestWebApp;
import dalveza.portfolio.server.vault.Vault;
import dalveza.portfolio.server.vault.VaultFactory;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The REST API over HTTP, served by the web application (TestWebApp): what RestApiApplication does
 * itself with requests and answers. The jobs behind it have their own tests. Catalog F keeps its
 * files on disk, catalog V in a vault.
 */
public class RestApiApplicationTest
{
  /**
   * The static client is shared by every request of the class.
   */
  private static final HttpClient client = HttpClient.newHttpClient();
  private static String base, f, v, session;
  private static TestCatalog files, vault;

  @BeforeClass
  public static void setUp() throws Exception
  {
    base = TestWebApp.start() + "api/v1/";
    files = new TestCatalog(new Object[] {"Filename", 0, false}, new Object[] {"Keywords", 0, true}, new Object[] {"Caption", 0, false});
    vault = new TestCatalog(new Object[] {"Filename", 0, false});
    // Only the database row is changed; later vault requests expect this storage type to be in
    // effect.
    TestRows.execute("UPDATE catalogs SET storage_type = 'Vault' WHERE guid = ?", vault.guid);
    f = "catalog/" + files.guid + "/";
    v = "catalog/" + vault.guid + "/";
    // Most paths end with this query string; the vault tests build their own from vault.session.
    session = "?session=" + files.session;
    // These two assets back the search, update and import checks; "1" has Keywords "sea" and "2"
    // has "sky".
    files.index.add("1", "Filename", "a.jpg", "Keywords", "sea");
    files.index.add("2", "Filename", "b.jpg", "Keywords", "sky");
  }

  @AfterClass
  public static void tearDown() throws Exception
  {
    files.close();
    vault.close();
    VaultFactory.deleteVault(vault.guid);
    // The server stops last, after the catalogs and vault it serves have been cleaned up.
    TestWebApp.stop();
  }

  private static HttpResponse<byte[]> call(String method, String path, String contentType, byte[] body, String... headers) throws Exception
  {
    // A null body is sent as an empty one.
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path))
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
    if (contentType != null)
      request.header("Content-Type", contentType);
    // Extra headers come as name, value pairs, so headers must have an even length; an odd one
    // throws when its value is read.
    for (int i = 0; i < headers.length; i += 2)
      request.header(headers[i], headers[i + 1]);
    return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
  }

  private static HttpResponse<byte[]> json(String method, String path, String json, String... headers) throws Exception
  {
    return call(method, path, "application/json", json.getBytes(UTF_8), headers);
  }

  /** A multipart/form-data POST: names, each followed by its value, a String field or a File. */
  private static HttpResponse<byte[]> multipart(String path, Object... namesAndValues) throws Exception
  {
    // The fixed boundary works only as long as no part's content contains it.
    String boundary = "rest-test-boundary";
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    for (int i = 0; i < namesAndValues.length; i += 2)
    {
      Object value = namesAndValues[i + 1];
      String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + namesAndValues[i] + "\"";
      // A File part carries its file name and an octet-stream type; a String part is a plain form
      // field.
      if (value instanceof File)
        head += "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream";
      body.write((head + "\r\n\r\n").getBytes(UTF_8));
      body.write(value instanceof File ? Files.readAllBytes(((File) value).toPath()) : ((String) value).getBytes(UTF_8));
      body.write("\r\n".getBytes(UTF_8));
    }
    // The closing boundary ends with "--".
    body.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
    return call("POST", path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
  }

  private static String text(HttpResponse<byte[]> response)
  {
    return new String(response.body(), UTF_8);
  }

  private static JSONObject ok(HttpResponse<byte[]> response) throws Exception
  {
    // The response body is the failure message, so a failure shows the server's fault text.
    assertEquals(text(response), 200, response.statusCode());
    return new JSONObject(text(response));
  }

  private static void assertFault(int status, String faultCode, HttpResponse<byte[]> response) throws Exception
  {
    assertEquals(text(response), status, response.statusCode());
    assertEquals(faultCode, new JSONObject(text(response)).getString("faultCode"));
  }

  private static JSONObject assets(String query) throws Exception
  {
    // Every asset query goes to the files catalog with its session.
    return ok(json("POST", f + "asset/" + session, query));
  }

  private static File file(String name, byte[] content) throws Exception
  {
    // Files are written into files.dir and overwrite any earlier file of that name.
    File file = new File(files.dir, name);
    Files.write(file.toPath(), content);
    return file;
  }

  private static byte[] jpeg(int width, int height, Color colour) throws Exception
  {
    // A solid-colour image lets tests check dimensions after a resize without caring about its
    // content.
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = image.createGraphics();
    g.setColor(colour);
    g.fillRect(0, 0, width, height);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "jpeg", out);
    return out.toByteArray();
  }

  @Test
  public void jsonBodiesAndFaultStatuses() throws Exception
  {
    // The bodies use unquoted keys and single quotes; the 200 status shows the server accepts that
    // form.
    JSONObject found = assets("{fields: ['Filename'], term: {operator: 'equalValue', field: 'Keywords', values: ['sea']}}");
    assertEquals(1, found.getInt("totalNumberOfAssets"));
    // Only the requested Filename field comes back in attributes.
    assertEquals("1 {\"Filename\":\"a.jpg\"}", found.getJSONArray("assets").getJSONObject(0).getString("id") + " "
                 + found.getJSONArray("assets").getJSONObject(0).getJSONObject("attributes"));

    // The update answers 204 with no body; its "add" action appends to the values, giving sea then
    // egg.
    assertEquals(204, json("POST", f + "asset/updateFieldValues" + session, "{embed: false, query: {term: {operator: 'assetsById', "
                           + "values: ['1']}}, changes: [{action: 'add', field: 'Keywords', newValues: ['egg']}]}").statusCode());
    assertEquals("[\"sea\",\"egg\"]", assets("{fields: ['Keywords'], term: {operator: 'assetsById', values: ['1']}}")
                 .getJSONArray("assets").getJSONObject(0).getJSONObject("attributes").getJSONArray("Keywords").toString());

    // a bad body, session, catalog or asset answers its fault with its status
    assertFault(400, "InvalidParameters", json("POST", f + "asset/updateFieldValues" + session, "{changes: [{action: 'paint', field: 'Keywords'}]}"));
    assertFault(400, "InvalidParameters", json("POST", f + "asset/" + session, "{term: {operator: 'nearby'}}"));
    // A bad session gives 401, both on a catalog path and on the job path.
    assertFault(401, "InvalidCredentials", json("POST", f + "asset/?session=nonsense", "{}"));
    assertFault(401, "InvalidCredentials", call("GET", "job?session=nonsense", null, null));
    // An unknown catalog or asset id gives 404.
    assertFault(404, "ItemNotFound", json("POST", "catalog/CAT-none/asset/" + session, "{}"));
    assertFault(404, "ItemNotFound", call("GET", f + "asset/99/thumbnail" + session, null, null));
  }

  @Test
  public void sitesAreListedWithTheirCatalogAndGalleryNames() throws Exception
  {
    // The site needs a gallery to query, so one is created first.
    String gallery = ok(json("POST", f + "gallery" + session, "{name: 'Seaside', type: 'saved'}")).getString("id");
    String siteId = ok(json("POST", "netpublish-admin/site/" + session, "{siteName: 'Rest test site', catalogId: '" + files.guid
                            + "', assetQuery: {galleryId: '" + gallery + "'}, bannerImage: 'AAAA'}")).getString("siteId");
    try
    {
      // Runs once without full and once with it; only the full list carries bannerImage.
      for (boolean full : new boolean[] {false, true})
      {
        JSONArray sites = new JSONArray(text(call("GET", "netpublish-admin/site" + session + (full ? "&full=true" : ""), null, null)));
        JSONObject site = null;
        // Other tests or earlier runs may have left sites behind, so the loop picks out the one
        // made here.
        for (int i = 0; i < sites.length(); i++)
          if (sites.getJSONObject(i).getString("siteId").equals(siteId))
            site = sites.getJSONObject(i);
        // The catalog name is expected to be "Catalog " followed by files.id, as TestCatalog names
        // it.
        assertEquals("Catalog " + files.id + " Seaside false", site.getString("catalogName") + " " + site.getString("galleryName")
                     + " " + site.getBoolean("expired"));
        assertEquals(full, site.has("bannerImage"));
      }
    }
    finally
    {
      // Deleting the site in finally removes it even when an assert above fails.
      assertEquals(204, call("DELETE", "netpublish-admin/site/" + siteId + session, null, null).statusCode());
    }
  }

  @Test
  public void importDataTakesTheLinesOfAUtf8File() throws Exception
  {
    // A tab-separated file with CRLF line ends: the header row names the fields, and the row for
    // b.jpg matches asset 2 by Filename.
    File lines = file("lines.txt", "Filename\tCaption\r\nb.jpg\tCafé crème\r\n".getBytes(UTF_8));
    assertEquals(204, multipart(f + "importData" + session, "Filedata", lines, "filename", "lines.txt", "jobDescription", "captions").statusCode());
    assertEquals("Café crème", assets("{fields: ['Caption'], term: {operator: 'assetsById', values: ['2']}}")
                 .getJSONArray("assets").getJSONObject(0).getJSONObject("attributes").getString("Caption"));

    File latin1 = file("latin1.txt", "Filename\tCaption\nb.jpg\tCaf\u00e9\n".getBytes("ISO-8859-1"));
    // The Latin-1 byte for é is not valid UTF-8, so the import is refused with
    // InvalidCharacterEncoding.
    assertFault(400, "InvalidCharacterEncoding", multipart(f + "importData" + session, "Filedata", latin1));
    // Without a Filedata part the import is refused with InvalidParameters.
    assertFault(400, "InvalidParameters", multipart(f + "importData" + session, "filename", "lines.txt"));
  }

  /** The entries of a zip archive: name, then its bytes. */
  private static List<Object> entries(byte[] zip) throws Exception
  {
    List<Object> result = new ArrayList<Object>();
    try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip)))
    {
      // readAllBytes reads the current entry up to its end, so each name is followed by that
      // entry's bytes.
      for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
      {
        result.add(e.getName());
        result.add(in.readAllBytes());
      }
    }
    return result;
  }

  @Test
  public void uploadsAndDerivatives() throws Exception
  {
    // Landscape 80x60 and portrait 60x80 images.
    File red = file("red.jpg", jpeg(80, 60, Color.RED)), blue = file("blue.jpg", jpeg(60, 80, Color.BLUE));
    File uploads = new File(files.dir, "uploads");
    // The "path" field names the folder the file is stored in; the next line checks that the
    // stored copy matches byte for byte.
    String redId = ok(multipart(f + "upload" + session, "path", uploads.getPath(), "file", red,
                                "ingestFields", "[{field: 'Keywords', values: ['red', 'warm']}]")).getString("assetId");
    String blueId = ok(multipart(f + "upload" + session, "path", uploads.getPath(), "file", blue)).getString("assetId");
    assertArrayEquals(Files.readAllBytes(red.toPath()), Files.readAllBytes(new File(uploads, "red.jpg").toPath()));
    assertEquals("[\"red\",\"warm\"]", assets("{fields: ['Keywords'], term: {operator: 'assetsById', values: ['" + redId + "']}}")
                 .getJSONArray("assets").getJSONObject(0).getJSONObject("attributes").getJSONArray("Keywords").toString());

    // one asset comes as itself, several as a zip, an asynchronous request as its job's id
    String options = "&imageOptions=%7B%22outputFileFormat%22%3A%22JPEG%22%2C%22resizeWidth%22%3A40%7D";
    HttpResponse<byte[]> one = call("GET", f + "asset/" + redId + "/_derivative" + session + options, null, null);
    assertEquals("application/octet-stream", one.headers().firstValue("Content-Type").get());
    assertEquals("attachment; filename=\"red.jpg\"; filename*=UTF-8''red.jpg", one.headers().firstValue("Content-Disposition").get());
    // The Content-Length header matches the size of the body received.
    assertEquals(String.valueOf(one.body().length), one.headers().firstValue("Content-Length").get());
    assertEquals(40, ImageIO.read(new ByteArrayInputStream(one.body())).getWidth());

    HttpResponse<byte[]> two = call("GET", f + "asset/" + redId + "," + blueId + "/_derivative" + session + options, null, null);
    assertEquals("application/zip", two.headers().firstValue("Content-Type").get());
    assertEquals("attachment; filename=\"archive.zip\"; filename*=UTF-8''archive.zip", two.headers().firstValue("Content-Disposition").get());
    List<Object> archive = entries(two.body());
    // Entries alternate name and bytes, so the names are at indices 0 and 2.
    assertEquals("red.jpg blue.jpg", archive.get(0) + " " + archive.get(2));

    // With async=true the answer is a job id in plain text, which is used to cancel that job.
    HttpResponse<byte[]> async = call("GET", f + "asset/" + blueId + "/_original" + session + "&async=true", null, null);
    assertEquals("text/plain", async.headers().firstValue("Content-Type").get());
    assertEquals(204, call("PUT", "job/" + text(async) + "/_cancel" + session, null, null).statusCode());

    assertArrayEquals(Files.readAllBytes(blue.toPath()), call("GET", f + "asset/" + blueId + "/_original" + session, null, null).body());
    // A derivative request without imageOptions is refused with 400.
    assertFault(400, "InvalidParameters", call("GET", f + "asset/" + redId + "/_derivative" + session, null, null));
  }

  @Test
  public void checkinLockAndUnlockInAVault() throws Exception
  {
    Vault store = VaultFactory.create(vault.guid);
    byte[] red = jpeg(32, 24, Color.RED), green = jpeg(32, 24, Color.GREEN);
    for (String id : new String[] {"1", "2"})
    {
      // Both ids get the same red content in the vault, and each is indexed with its content
      // file's path.
      store.addAssetContent(new ByteArrayInputStream(red), id, red.length);
      vault.index.add(id, "Path", store.getContentFile(id, null).getPath(), "Filename", "photo.jpg");
    }
    String s = "?session=" + vault.session;
    // Both assets are checked out, so both can be checked in below.
    assertEquals("{\"failures\":{}}", text(json("POST", v + "checkout" + s, "{values: ['1', '2']}")));

    // the root field names the assets, a file part named by an asset id brings its new content
    HttpResponse<byte[]> checkedIn = multipart(v + "checkin" + s + "&comment=green", "root", "{\"values\": [\"1\"]}", "1", file("green.jpg", green));
    // With no Accept header the answer is typed text/json; asking for application/json at 869 gets
    // that type back.
    assertEquals("text/json", checkedIn.headers().firstValue("Content-Type").get());
    assertEquals("{\"failures\":{}}", new JSONObject(text(checkedIn)).toString());
    ByteArrayOutputStream stored = new ByteArrayOutputStream();
    store.getAssetContent("1", null, stored);
    assertArrayEquals(green, stored.toByteArray());
    HttpResponse<byte[]> again = json("POST", v + "checkin" + s, "{values: ['1', '2']}", "Accept", "application/json");
    assertEquals("application/json", again.headers().firstValue("Content-Type").get());
    // Asset 1 was already checked in, so it fails with ASSET_NOT_CHECKED_OUT; asset 2 was still
    // checked out and passes.
    assertEquals("{\"failures\":{\"1\":\"ASSET_NOT_CHECKED_OUT\"}}", text(again));
    // A checkin with no body, or one with "ids" where "values" is expected, is refused with
    // InvalidParameters.
    assertFault(400, "InvalidParameters", call("POST", v + "checkin" + s, null, null));
    assertFault(400, "InvalidParameters", json("POST", v + "checkin" + s, "{ids: ['1']}"));

    // Id 9 is not in the catalog, so it fails with NOT_FOUND while 1 is locked.
    assertEquals("{\"failures\":{\"9\":\"NOT_FOUND\"}}", text(json("POST", v + "lock" + s, "{values: ['1', '9']}")));
    // Asset 1 was locked above and unlocks; asset 2 never was, so it fails with ASSET_NOT_LOCKED.
    assertEquals("{\"failures\":{\"2\":\"ASSET_NOT_LOCKED\"}}", text(json("POST", v + "unlock" + s, "{values: ['1', '2']}")));
    assertFault(400, "InvalidParameters", json("POST", v + "unlock" + s, "{ids: ['1']}"));
  }
}
