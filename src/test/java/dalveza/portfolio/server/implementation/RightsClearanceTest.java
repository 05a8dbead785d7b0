/*
 * Launches a separate Java program on a free local port and waits until it answers. It records
 * rights formats, territories and rights there over HTTP, then stores an account pointing at it
 * through SetFadelAccount. A catalog row and an index of three assets are created, with one
 * administrator session and one regular session. Jobs run through InvocableMethodWrapper, whose
 * RestFault carries a JSON body holding the fault code. tearDown stops the process and removes the
 * rows and sessions.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.RestFault;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rights jobs and the FADEL account, against stubs/Fadel.java started on a free port, for a
 * catalog whose assets 1 and 2 have ids at the service in the field "Rights ID" and asset 3 has
 * none.
 */
public class RightsClearanceTest
{
    private static final String catalogGuid = "CAT-" + UUID.randomUUID();
    private static Process fadel;
    private static String fadelUrl;
    private static TestIndex index;
    private static String admin;
    private static String user;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        int port;
        // Port 0 makes the system choose a free port, which is read and then released so the
        // program can bind it.
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        fadelUrl = "http://127.0.0.1:" + port;
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The port, user name and password are passed as arguments, and all of the program's
        // output is discarded.
        fadel = new ProcessBuilder(java, "stubs/Fadel.java", String.valueOf(port), "dam", "secret")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Repeats the first record every 100 ms until it succeeds. It gives up at i == 300, after
        // 301 attempts or about 30 seconds, or at once if the process has exited.
        for (int i = 0; ; i++)
        {
            try
            {
                record("/formats?id=F1&name=Print");
                break;
            }
            catch (IOException e)
            {
                // getResponseCode throws an IOException while nothing listens on the port, which
                // is what this retry catches.
                if (i == 300 || !fadel.isAlive())
                    throw new IllegalStateException("Fadel did not start", e);
                Thread.sleep(100);
            }
        }
        record("/formats?id=F2&name=Web");
        record("/territories?id=T1&name=Europe");
        record("/territories?id=T2&name=Asia");
        // R-1 holds F1 and F2 in T1 for a whole year and F1 in T2 for June only; R-2 holds F2 in
        // T1 and T2 over three years, and no F1.
        record("/rights?asset=R-1&formatId=F1&formatId=F2&territoryId=T1&startDate=2024-01-01&endDate=2024-12-31");
        record("/rights?asset=R-1&formatId=F1&territoryId=T2&startDate=2024-06-01&endDate=2024-06-30");
        record("/rights?asset=R-2&formatId=F2&territoryId=T1&territoryId=T2&startDate=2023-01-01&endDate=2025-12-31");

        TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", catalogGuid, "Catalog " + catalogGuid);
        index = new TestIndex(catalogGuid);
        index.add("1", "Filename", "a.jpg", "Rights ID", "R-1");
        index.add("2", "Filename", "b.jpg", "Rights ID", "R-2");
        index.add("3", "Filename", "c.jpg");
        // Both sessions come straight from SessionFactory, one of type Admin and one Regular.
        admin = SessionFactory.getInstance().newSession("Administrator", "pw", SessionFactory.SessionType.Admin);
        user = SessionFactory.getInstance().newSession("someone", "pw", SessionFactory.SessionType.Regular);
        // The account must exist before any rights job runs; rightsAttributes deletes it and
        // stores it again.
        storeAccount();
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        if (fadel != null)
            fadel.destroy();
        if (index != null)
            index.close();
        TestRows.execute("DELETE FROM catalogs WHERE guid = ?", catalogGuid);
        // Every fadel_account row is deleted, not only the one stored here.
        TestRows.execute("DELETE FROM fadel_account");
        SessionFactory.getInstance().invalidateSession(admin);
        SessionFactory.getInstance().invalidateSession(user);
    }

    /** Records formats, territories and rights at the stand-in. */
    private static void record(String pathAndQuery) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(fadelUrl + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        // Each record uses HTTP Basic authentication with the credentials given at launch, and any
        // status other than 200 fails setup.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("dam:secret".getBytes(StandardCharsets.UTF_8)));
        if (c.getResponseCode() != 200)
            throw new IllegalStateException(pathAndQuery + ": " + c.getResponseCode());
    }

    private static void storeAccount() throws Exception
    {
        JSONObject account = new JSONObject().put("url", fadelUrl).put("username", "dam").put("password", "secret")
            .put("assetIdField", "Rights ID");
        new InvocableMethodWrapper<Void>().execute(new SetFadelAccount(admin, account), null);
    }

    private static <T> T run(Invocable<T> method)
    {
        return new InvocableMethodWrapper<T>().execute(method, new IdentityMapper<T>());
    }

    /**
     * Fails unless the job throws RestFault, whose response entity is a JSON string with a
     * matching faultCode.
     */
    private static void assertFault(String faultCode, Invocable<?> method) throws Exception
    {
        try
        {
            run(method);
            fail("no " + faultCode);
        }
        catch (RestFault e)
        {
            assertEquals(faultCode, new JSONObject((String) e.getResponse().getEntity()).getString("faultCode"));
        }
    }

    @Test
    public void accountSettings() throws Exception
    {
        JSONObject account = run(new GetFadelAccount(admin));
        assertEquals(fadelUrl, account.getString("url"));
        assertEquals("dam", account.getString("username"));
        assertEquals("Rights ID", account.getString("assetIdField"));

        assertFault("InsufficientPrivileges", new GetFadelAccount(user));
        // An account that has only a url is refused.
        assertFault("InvalidParameters", new SetFadelAccount(admin, new JSONObject().put("url", fadelUrl)));
        // a refused account leaves the stored one
        assertEquals("secret", run(new GetFadelAccount(admin)).getString("password"));
    }

    @Test
    public void rightsAttributes() throws Exception
    {
        TestRows.execute("DELETE FROM fadel_account");
        try
        {
            // With no account stored, the job fails as InvalidOperation, and finally stores it
            // again so later tests still find one.
            assertFault("InvalidOperation", new GetRightsAttributes(admin, catalogGuid));
        }
        finally
        {
            storeAccount();
        }
        JSONArray attributes = run(new GetRightsAttributes(admin, catalogGuid));
        // The attributes come as format then territory, each value given as id and name in the
        // order recorded.
        assertEquals("format", attributes.getJSONObject(0).getString("name"));
        assertEquals("[{\"id\":\"F1\",\"name\":\"Print\"},{\"id\":\"F2\",\"name\":\"Web\"}]",
                     attributes.getJSONObject(0).getJSONArray("values").toString());
        assertEquals("territory", attributes.getJSONObject(1).getString("name"));
        assertEquals(2, attributes.getJSONObject(1).getJSONArray("values").length());
        assertFault("InsufficientPrivileges", new GetRightsAttributes(user, catalogGuid));
    }

    @Test
    public void rightsClearance() throws Exception
    {
        // Ids are a comma-separated list. Assets 1 and 2 both have F2 in T1 over the whole
        // requested month. Asset 3 has no Rights ID and gets status unknown with no rightsId.
        Map<String, Map<String, String>> cleared = run(new GetRightsClearance(admin, catalogGuid, "1,2,3", "F2", "T1", "2024-03-01", "2024-03-31"));
        assertEquals("{1={rightsId=R-1, status=available}, 2={rightsId=R-2, status=available}, 3={status=unknown}}",
                     cleared.toString());
        // Asset 1 has F1 in T2 for June only, asset 2 no F1 at all.
        cleared = run(new GetRightsClearance(admin, catalogGuid, "1,2", "F1", "T2", "2024-06-10", "2024-07-10"));
        assertEquals("notAvailable", cleared.get("1").get("status"));
        assertEquals("notAvailable", cleared.get("2").get("status"));
        // Inside June the grant covers the span, while R-2 never had F1 and stays notAvailable.
        cleared = run(new GetRightsClearance(admin, catalogGuid, "1,2", "F1", "T2", "2024-06-10", "2024-06-20"));
        assertEquals("available", cleared.get("1").get("status"));
        assertEquals("{\"1\":{\"rightsId\":\"R-1\",\"status\":\"available\"},\"2\":{\"rightsId\":\"R-2\",\"status\":\"notAvailable\"}}",
                     new JSONObject(cleared).toString());

        // An unknown territory is refused, and one unknown asset id fails the whole request with
        // ItemNotFound.
        assertFault("InvalidParameters", new GetRightsClearance(admin, catalogGuid, "1", "F1", "T9", "2024-06-10", "2024-06-20"));
        assertFault("ItemNotFound", new GetRightsClearance(admin, catalogGuid, "1,9", "F1", "T2", "2024-06-10", "2024-06-20"));
    }

    @Test
    public void rightsClearanceDetails() throws Exception
    {
        // The two rights of R-1 come back in the order recorded. The first, the whole-year T1
        // right with both format names, is unavailable for T2 and gets the second icon. The
        // second, the June T2 right, is available and gets the first icon.
        JSONArray rights = run(new GetRightsClearanceDetails(admin, catalogGuid, "1", "F1", "T2", "2024-06-10", "2024-06-20",
                                                             "http://icons/ok.png", "http://icons/no.png"));
        assertEquals(2, rights.length());
        assertEquals("[\"Print\",\"Web\"]", rights.getJSONObject(0).getJSONArray("formats").toString());
        assertEquals(false, rights.getJSONObject(0).getBoolean("available"));
        assertEquals("http://icons/no.png", rights.getJSONObject(0).getString("icon"));
        assertEquals("2024-06-30", rights.getJSONObject(1).getString("endDate"));
        assertEquals("http://icons/ok.png", rights.getJSONObject(1).getString("icon"));

        // An asset without a rights id gives an empty list, and a null format is refused.
        assertEquals(0, run(new GetRightsClearanceDetails(admin, catalogGuid, "3", "F1", "T2", "2024-06-10", "2024-06-20",
                                                          "http://icons/ok.png", "http://icons/no.png")).length());
        assertFault("InvalidParameters", new GetRightsClearanceDetails(admin, catalogGuid, "1", null, "T2", "2024-06-10", "2024-06-20",
                                                                       "http://icons/ok.png", "http://icons/no.png"));
    }
}
