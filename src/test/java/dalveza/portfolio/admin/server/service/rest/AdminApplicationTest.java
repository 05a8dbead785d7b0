/*
 * Drives the admin REST API end to end over real HTTP, using a java.net.http client against the
 * web application that TestWebApp starts. startWebApp logs in once and keeps an admin session in a
 * static field that every test reuses, so the tests share server state and each must leave the
 * server started. Small helpers build requests (call, callJson), insist on 200 and parse JSON
 * (ok), perform the RSA-encrypted login and fetch admin properties. Other tests start a child
 * process or a local HttpServer to receive what the admin API sends on, and point preferences at
 * it.
 */
package dalveza.portfolio.admin.server.service.rest;

import dalveza.esp.deployment.Manifest;
import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.admin.server.PortfolioAdminFacade;
import dalveza.portfolio.admin.server.util.MainServerUtils;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.service.rest.TestWebApp;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin API over HTTP, served by the web application of src/main/webapp (TestWebApp).
 */
public class AdminApplicationTest
{
  /**
   * This is the web app URL plus "admin/api/v1/"; every path given to call is appended to it.
   */
  private static String base;
  /**
   * Stopping, starting and restarting the server keep this admin session valid, so every test can
   * use it.
   */
  private static String session;
  private static final HttpClient client = HttpClient.newHttpClient();

  @BeforeClass
  public static void startWebApp() throws Exception
  {
    // The base must be set before login, since login goes through call.
    base = TestWebApp.start() + "admin/api/v1/";
    session = login("auth/login", "username", "administrator", "admin").getString("session");
  }

  @AfterClass
  public static void stopWebApp() throws Exception
  {
    TestWebApp.stop();
  }

  private static HttpResponse<String> call(String method, String path, String contentType, byte[] body) throws Exception
  {
    // A null body becomes an empty body, so GET and bodiless POST or DELETE share this method.
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path))
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
    if (contentType != null)
      request.header("Content-Type", contentType);
    return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  private static HttpResponse<String> call(String method, String path) throws Exception
  {
    return call(method, path, null, null);
  }

  private static HttpResponse<String> callJson(String method, String path, Object json) throws Exception
  {
    return call(method, path, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
  }

  private static JSONObject ok(HttpResponse<String> response) throws Exception
  {
    // The body is the assertion message, so a refused call shows the server's reason.
    Assert.assertEquals(response.body(), 200, response.statusCode());
    return new JSONObject(response.body());
  }

  /** Logs in with the password encrypted with the public key that the admin API hands out. */
  private static JSONObject login(String path, String userKey, String user, String password) throws Exception
  {
    JSONObject key = ok(call("GET", "public-key"));
    // The modulus comes as hexadecimal and the exponent as decimal, matching the radix of each
    // BigInteger constructor.
    PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
        new RSAPublicKeySpec(new BigInteger(key.getString("modulusBase16"), 16), new BigInteger(key.getString("exponent"))));
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    HttpResponse<String> response = callJson("POST", path, new JSONObject().put(userKey, user).put("encryptedPassword", encrypted));
    // A refused login returns null rather than failing, so tests can assert a wrong password with
    // assertNull.
    return response.statusCode() == 200 ? new JSONObject(response.body()) : null;
  }

  private static JSONObject properties(String names, String identitySession) throws Exception
  {
    // Names are comma-separated, for example "serverStatus,licenses", and each becomes a key of
    // the returned object. An empty identitySession still goes into the query.
    return ok(call("GET", "admin-properties/" + names + "?adminSession=" + session + "&identitySession=" + identitySession));
  }

  @Test
  public void adminAndIdentityLoginAndLogout() throws Exception
  {
    Assert.assertNull(login("auth/login", "username", "administrator", "wrong"));
    // Both the "userName" key and a capitalised user name are accepted.
    String admin = login("auth/login", "userName", "Administrator", "admin").getString("session");
    Assert.assertEquals(204, call("POST", "auth/logout?session=" + admin).statusCode());
    // A second logout with the same session is 401, because the first one ended it.
    Assert.assertEquals(401, call("POST", "auth/logout?session=" + admin).statusCode());

    Assert.assertNull(login("auth/identity-login", "username", "administrator", "wrong"));
    String identity = login("auth/identity-login", "username", "administrator", "admin").getString("session");
    // The identity session is usable for admin properties; globalStatistics then reports
    // seatCount.
    Assert.assertTrue(properties("globalStatistics", identity).getJSONObject("globalStatistics").has("seatCount"));
    Assert.assertEquals(204, call("POST", "auth/identity-logout?session=" + identity).statusCode());
    Assert.assertEquals(401, call("POST", "auth/identity-logout?session=" + identity).statusCode());
  }

  @Test
  public void adminPropertiesByName() throws Exception
  {
    String identity = login("auth/identity-login", "username", "administrator", "admin").getString("session");
    // The two rows share a uuid prefix, so the finally block removes both with one LIKE pattern.
    TestRows.execute("INSERT INTO media_engines (uuid, address) VALUES ('admin-test-1', 'engine-a.test:8095'), ('admin-test-2', 'engine-b.test:8095')");
    try
    {
      JSONObject result = properties("serverStatus,licenses,globalStatistics,mediaEngines,diagnosticDataStatus", identity);
      JSONObject status = result.getJSONObject("serverStatus");
      Assert.assertEquals("Started", status.getString("runState"));
      Assert.assertEquals("3.0", status.getJSONObject("versions").getString("version.product.esp"));
      Assert.assertNotNull(status.getJSONArray("errorMessages"));
      // With no license held, the licenses array is empty.
      Assert.assertEquals(0, result.getJSONArray("licenses").length());
      Assert.assertTrue(result.getJSONObject("globalStatistics").has("totalAssetCount"));
      String engines = result.getJSONArray("mediaEngines").toString();
      Assert.assertTrue(engines, engines.contains("engine-a.test:8095") && engines.contains("engine-b.test:8095"));
      Assert.assertTrue(result.getJSONObject("diagnosticDataStatus").has("status"));
    }
    finally
    {
      TestRows.execute("DELETE FROM media_engines WHERE uuid LIKE 'admin-test-%'");
    }
    // One unknown name fails the whole request with 500, even next to a valid one; a bad admin
    // session gives 401.
    Assert.assertEquals(500, call("GET", "admin-properties/serverStatus,nonsense?adminSession=" + session).statusCode());
    Assert.assertEquals(401, call("GET", "admin-properties/licenses?adminSession=nonsense").statusCode());
  }

  @Test
  public void stopStartAndRestartTheServer() throws Exception
  {
    String identity = login("auth/identity-login", "username", "administrator", "admin").getString("session");
    // After stopServer the admin session still works, but identity sessions do not.
    Assert.assertEquals(204, call("POST", "stopServer?session=" + session).statusCode());
    JSONObject stopped = properties("serverStatus,mediaEngines", identity);
    Assert.assertEquals("Stopped", stopped.getJSONObject("serverStatus").getString("runState"));
    // A stopped server leaves mediaEngines out of the result entirely rather than returning an
    // empty list.
    Assert.assertFalse(stopped.has("mediaEngines"));
    // the identity sessions end with the server
    Assert.assertEquals(401, call("POST", "auth/identity-logout?session=" + identity).statusCode());

    Assert.assertEquals(204, call("POST", "startServer?session=" + session).statusCode());
    // An empty identity session is enough to read serverStatus.
    Assert.assertEquals("Started", properties("serverStatus", "").getJSONObject("serverStatus").getString("runState"));

    identity = login("auth/identity-login", "username", "administrator", "admin").getString("session");
    // A restart also ends identity sessions opened before it, as the 401 two lines down shows.
    Assert.assertEquals(204, call("POST", "restartServer?session=" + session).statusCode());
    Assert.assertEquals("Started", properties("serverStatus", "").getJSONObject("serverStatus").getString("runState"));
    Assert.assertEquals(401, call("POST", "auth/identity-logout?session=" + identity).statusCode());

    Assert.assertEquals(401, call("POST", "stopServer?session=nonsense").statusCode());
  }

  /**
   * Issues a certificate for subject and key, signed with issuerKey under the issuer name and
   * valid from now for 86,400,000 ms, one day. Passing the same name and key pair as issuer and
   * subject yields a self-signed root. The serial is taken from System.nanoTime rather than fixed.
   */
  private static X509Certificate certificate(X500Name issuer, PrivateKey issuerKey, String subject, PublicKey key) throws Exception
  {
    Date now = new Date();
    return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
        issuer, BigInteger.valueOf(System.nanoTime()), now, new Date(now.getTime() + 86400000L), new X500Name(subject), key)
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)));
  }

  /**
   * The try block closes the writer, so the PEM file is complete before it is uploaded; the file
   * is returned for use as an upload part.
   */
  private static File pem(File dir, String name, Object object) throws Exception
  {
    File file = new File(dir, name);
    try (JcaPEMWriter writer = new JcaPEMWriter(Files.newBufferedWriter(file.toPath())))
    {
      writer.writeObject(object);
    }
    return file;
  }

  /** A multipart/form-data body of files (name, file, name, file, ...) and a password field. */
  private static HttpResponse<String> importCertificate(String query, String password, Object... parts) throws Exception
  {
    // Each part opens with "--" plus this boundary, the body closes with it plus "--", and the
    // same value goes into the Content-Type header.
    String boundary = "----admin-test-boundary";
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // parts comes in pairs, a form field name then a File, so its length must be even. For
    // example, ("certificate", leafFile) makes one part named certificate with filename
    // server.crt.
    for (int i = 0; i < parts.length; i += 2)
    {
      File file = (File) parts[i + 1];
      body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parts[i] + "\"; filename=\"" + file.getName() +
                  "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
      body.write(Files.readAllBytes(file.toPath()));
      body.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }
    // The password is a plain text field named certificatePassword, sent only when one is given.
    if (password != null)
      body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"certificatePassword\"\r\n\r\n" + password + "\r\n")
                     .getBytes(StandardCharsets.UTF_8));
    body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    // query is appended after the session, so it must start with "&", as in "&flash=1".
    return call("POST", "certificate/import?session=" + session + query, "multipart/form-data; boundary=" + boundary, body.toByteArray());
  }

  @Test
  public void certificateRequestAndImport() throws Exception
  {
    // Before any request or import, the status object has no keys and there is no request to
    // download.
    Assert.assertEquals(0, ok(call("GET", "certificate/status?session=" + session)).length());
    Assert.assertEquals(404, call("GET", "certificate/request?session=" + session).statusCode());

    HttpResponse<String> created = callJson("POST", "certificate/create-request?session=" + session,
        new JSONObject().put("commonName", "portfolio.example.test").put("organization", "Example").put("country", "US"));
    Assert.assertEquals(200, created.statusCode());
    Assert.assertEquals("attachment; filename=certreq.csr", created.headers().firstValue("Content-Disposition").get());
    // The response body is the PEM request itself, so PEMParser reads it back as a PKCS10 request.
    PKCS10CertificationRequest csr = (PKCS10CertificationRequest) new PEMParser(new StringReader(created.body())).readObject();
    // The subject lists country, organization and common name in that order, built from the JSON
    // fields.
    Assert.assertEquals("C=US,O=Example,CN=portfolio.example.test", csr.getSubject().toString());
    // The pending request can be downloaded again, and it is identical to the one returned at
    // creation.
    Assert.assertEquals(created.body(), call("GET", "certificate/request?session=" + session).body());
    Assert.assertEquals("Example", ok(call("GET", "certificate/status?session=" + session)).getJSONObject("request").getString("organization"));

    // a root and an intermediate authority answer the request
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair rootKey = generator.generateKeyPair(), intermediateKey = generator.generateKeyPair();
    X509Certificate root = certificate(new X500Name("CN=Test Root"), rootKey.getPrivate(), "CN=Test Root", rootKey.getPublic());
    X509Certificate intermediate = certificate(new X500Name("CN=Test Root"), rootKey.getPrivate(), "CN=Test Intermediate", intermediateKey.getPublic());
    // The leaf certifies the CSR's own subject and public key, so it matches the key pair behind
    // the pending request.
    X509Certificate leaf = certificate(new X500Name("CN=Test Intermediate"), intermediateKey.getPrivate(), csr.getSubject().toString(),
                                       new JcaPKCS10CertificationRequest(csr).getPublicKey());
    File dir = Files.createTempDirectory("certs").toFile();
    File leafFile = pem(dir, "server.crt", leaf), intermediateFile = pem(dir, "intermediate.pem", intermediate), rootFile = pem(dir, "root.pem", root);

    // a PEM certificate needs its root
    HttpResponse<String> refused = importCertificate("", null, "certificate", leafFile, "intermediate1", intermediateFile);
    Assert.assertEquals(400, refused.statusCode());
    Assert.assertEquals("InvalidParameters", new JSONObject(refused.body()).getString("faultCode"));
    Assert.assertEquals("InvalidParameters", ok(importCertificate("&flash=1", null, "certificate", leafFile, "intermediate1", intermediateFile)).getString("faultCode"));
    // a chain that skips the intermediate is broken
    Assert.assertEquals(400, importCertificate("", null, "certificate", leafFile, "rootCertificate", rootFile).statusCode());

    // With all three parts the import succeeds; chainLength 3 counts leaf, intermediate and root.
    Assert.assertEquals(204, importCertificate("", null, "certificate", leafFile, "intermediate1", intermediateFile, "rootCertificate", rootFile).statusCode());
    JSONObject installed = ok(call("GET", "certificate/status?session=" + session)).getJSONObject("certificate");
    // The installed subject reads common name first, the reverse of the request's subject string
    // above.
    Assert.assertEquals("CN=portfolio.example.test,O=Example,C=US", installed.getString("subject"));
    Assert.assertEquals(3, installed.getInt("chainLength"));
    // A successful import uses up the pending request.
    Assert.assertEquals(404, call("GET", "certificate/request?session=" + session).statusCode());

    // a PKCS12 file brings its own key and chain
    KeyPair otherKey = generator.generateKeyPair();
    KeyStore pkcs12 = KeyStore.getInstance("PKCS12");
    pkcs12.load(null, null);
    pkcs12.setKeyEntry("other", otherKey.getPrivate(), "secret".toCharArray(), new Certificate[] {
        certificate(new X500Name("CN=Test Intermediate"), intermediateKey.getPrivate(), "CN=other.example.test", otherKey.getPublic()), intermediate});
    File pkcs12File = new File(dir, "other.p12");
    try (java.io.OutputStream out = Files.newOutputStream(pkcs12File.toPath()))
    {
      pkcs12.store(out, "secret".toCharArray());
    }
    // A wrong password gives 400; the same password protects the store and its key entry.
    Assert.assertEquals(400, importCertificate("", "wrong", "certificate", pkcs12File).statusCode());
    Assert.assertEquals(204, importCertificate("", "secret", "certificate", pkcs12File).statusCode());
    // The imported certificate replaces the one installed before.
    Assert.assertEquals("CN=other.example.test", ok(call("GET", "certificate/status?session=" + session)).getJSONObject("certificate").getString("subject"));

    // withdrawing a request, by DELETE or by its POST alias
    for (String[] delete : new String[][] {{"DELETE", "certificate/request"}, {"POST", "certificate/request/_delete"}})
    {
      callJson("POST", "certificate/create-request?session=" + session, new JSONObject().put("commonName", "again.example.test"));
      Assert.assertEquals(204, call(delete[0], delete[1] + "?session=" + session).statusCode());
      Assert.assertEquals(404, call("GET", "certificate/request?session=" + session).statusCode());
    }
    // create-request with an unknown session gives 401.
    Assert.assertEquals(401, callJson("POST", "certificate/create-request?session=nonsense", new JSONObject().put("commonName", "x")).statusCode());
  }

  @Test
  public void rtiOnAndOff() throws Exception
  {
    // The loop ends with false, so the run leaves RTI disabled.
    for (boolean on : new boolean[] {true, false})
    {
      Assert.assertEquals(204, call("POST", "rti/enabled/" + on + "?session=" + session).statusCode());
      Assert.assertEquals(on, ok(call("GET", "rti/enabled?session=" + session)).getBoolean("isEnabled"));
      // The setting is kept as the default preference rti.enabled, as the text "true" or "false".
      Assert.assertEquals(String.valueOf(on), new PreferencesManager().getDefaultPreference("rti.enabled"));
    }
  }

  @Test
  public void diagnosticDataReachesTechnicalSupport() throws Exception
  {
    int port;
    // Opening and closing a socket on port 0 yields a free port, which the child process can then
    // bind.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File received = Files.createTempDirectory("techsupport").toFile();
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Runs stubs/TechSupport.java as a single-file program on the current JVM, passing the port
    // and the directory for received files; its output is discarded.
    Process stub = new ProcessBuilder(java, "stubs/TechSupport.java", String.valueOf(port), received.getPath())
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    try
    {
      HttpRequest list = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/diagnostic-data")).build();
      // Polls the listing every 100 ms until it answers. It gives up after 300 failed retries,
      // about 30 seconds, or at once if the process has exited.
      for (int i = 0; ; i++)
      {
        try
        {
          client.send(list, HttpResponse.BodyHandlers.ofString());
          break;
        }
        catch (java.io.IOException e)
        {
          if (i == 300 || !stub.isAlive())
            throw new IllegalStateException("TechSupport did not start", e);
          Thread.sleep(100);
        }
      }
      // The admin server sends diagnostic data to the URL in this preference, here the local
      // process.
      new PreferencesManager().addDefaultPreference(PortfolioAdminFacade.PREF_TECH_SUPPORT_URL, "http://127.0.0.1:" + port);
      // A known server.log in the default logging directory gives the upload a file to check for
      // below.
      Files.write(new File(Manifest.getDefaultLoggingDirectory(), "server.log").toPath(), "a line\n".getBytes(StandardCharsets.UTF_8));
      // "kept" does not yet exist in the new temporary directory, yet the test later expects the
      // zip as a file there.
      File zip = new File(received, "kept/diagnostic.zip");

      Assert.assertEquals(204, callJson("POST", "diagnosticData?session=" + session, new JSONObject().put("accountName", "Example Inc")
          .put("contactName", "Pat").put("techSupportTicketNum", "T-17").put("zipFilePath", zip.getPath())).statusCode());
      JSONArray submissions = new JSONArray(client.send(list, HttpResponse.BodyHandlers.ofString()).body());
      Assert.assertEquals(1, submissions.length());
      JSONObject submission = submissions.getJSONObject(0);
      // Account, contact and ticket come from the request's accountName, contactName and
      // techSupportTicketNum.
      Assert.assertEquals("Example Inc|Pat|T-17", submission.getString("account") + "|" + submission.getString("contact") + "|" + submission.getString("ticket"));
      Assert.assertTrue(submission.getJSONArray("files").toString(), submission.getJSONArray("files").toString().contains("server.log"));
      Assert.assertTrue(zip.isFile());
      JSONObject status = properties("diagnosticDataStatus", "").getJSONObject("diagnosticDataStatus");
      // The status reads "Sent" with the ticket number of the last submission.
      Assert.assertEquals("Sent T-17", status.getString("status") + " " + status.getString("techSupportTicketNum"));

      // no account: nothing is sent
      Assert.assertEquals(500, callJson("POST", "diagnosticData?session=" + session, new JSONObject().put("techSupportTicketNum", "T-18")).statusCode());
      Assert.assertEquals(1, new JSONArray(client.send(list, HttpResponse.BodyHandlers.ofString()).body()).length());
    }
    finally
    {
      // The process is destroyed in finally so it does not outlive a failed test.
      stub.destroy();
    }
  }

  /** What the stand-in main server got: method, URI and body of each request. */
  private static final List<String> forwarded = new ArrayList<String>();
  /**
   * The reply the upstream handler gives next; these fields are set through answer and kept until
   * answer is called again.
   */
  private static int upstreamStatus;
  private static String upstreamType, upstreamBody;

  @Test
  public void forwardedCallsOfEachKind() throws Exception
  {
    // Port 0 lets the system choose a free port, which is read back for the preference below.
    HttpServer upstream = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    upstream.createContext("/", ex -> {
      forwarded.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      ex.getResponseHeaders().set("Content-Type", upstreamType);
      ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"report.tsv\"");
      byte[] bytes = upstreamBody.getBytes(StandardCharsets.UTF_8);
      // An empty body is sent with length -1, which HttpServer takes as no body, as for the 204
      // answer below.
      ex.sendResponseHeaders(upstreamStatus, bytes.length == 0 ? -1 : bytes.length);
      ex.getResponseBody().write(bytes);
      ex.close();
    });
    upstream.start();
    // Points the admin server's forwarding at this server under /api/v1/.
    new PreferencesManager().addDefaultPreference(MainServerUtils.PREF_SERVER_BASE_URI, "http://127.0.0.1:" + upstream.getAddress().getPort() + "/api/v1/");
    try
    {
      // a report: the query goes as it came, the file name comes back
      answer(200, "text/tab-separated-values", "keyword\tcount\nsea\t2\n");
      HttpResponse<String> report = call("GET", "report/keyword-statistics?session=s1&catalog_id=c%201");
      Assert.assertEquals("keyword\tcount\nsea\t2\n", report.body());
      Assert.assertEquals("attachment; filename=\"report.tsv\"", report.headers().firstValue("Content-Disposition").get());
      // The recorded line ends with a space because a GET carries an empty body.
      assertForwarded("GET /api/v1/report/keyword-statistics?session=s1&catalog_id=c%201 ");

      answer(200, "application/json", "{\"running\":true}");
      Assert.assertTrue(ok(call("GET", "netpublish/server/status?session=s1")).getBoolean("running"));
      // netpublish/ paths are forwarded under netpublish-admin/.
      assertForwarded("GET /api/v1/netpublish-admin/server/status?session=s1 ");

      answer(200, "application/json", "[{\"user\":\"a\"},{\"user\":\"b\"}]");
      HttpResponse<String> users = call("GET", "netpublish/site/my%20site/users?session=s1");
      Assert.assertEquals(2, new JSONArray(users.body()).length());
      // The upstream handler sets no Cache-Control, so these no-cache headers are added on the way
      // back.
      Assert.assertEquals("no-cache, no-store, must-revalidate", users.headers().firstValue("Cache-Control").get());
      assertForwarded("GET /api/v1/netpublish-admin/site/my%20site/users?session=s1 ");

      answer(200, "application/json", "{\"name\":\"renamed\"}");
      Assert.assertEquals("renamed", ok(callJson("PUT", "netpublish/site/site1?session=s1", new JSONObject().put("name", "renamed"))).getString("name"));
      assertForwarded("PUT /api/v1/netpublish-admin/site/site1?session=s1 {\"name\":\"renamed\"}");

      answer(204, "text/plain", "");
      Assert.assertEquals(204, call("DELETE", "netpublish/site/site1?session=s1").statusCode());
      assertForwarded("DELETE /api/v1/netpublish-admin/site/site1?session=s1 ");

      // answer is not called here, so the upstream still replies with the earlier 204. The POST
      // goes out as a PUT, and the encoded space %20 in the name becomes +.
      Assert.assertEquals(204, call("POST", "catalog-template?session=s1&catalog_id=c1&name=My%20Template").statusCode());
      assertForwarded("PUT /api/v1/catalog-template?session=s1&catalog_id=c1&name=My+Template ");

      // what the main server refuses is refused with its status and message
      answer(403, "text/plain", "not an administrator");
      HttpResponse<String> refused = callJson("POST", "fadel/accountSettings?session=s2", new JSONObject().put("account", "x"));
      Assert.assertEquals(403, refused.statusCode());
      Assert.assertEquals("not an administrator", refused.body());
      // This POST is also forwarded as a PUT, with its body unchanged.
      assertForwarded("PUT /api/v1/fadel/accountSettings?session=s2 {\"account\":\"x\"}");
    }
    finally
    {
      upstream.stop(0);
    }
  }

  /**
   * Sets the static reply fields read by the upstream handler; it must be called before the
   * request it is meant for.
   */
  private static void answer(int status, String type, String body)
  {
    upstreamStatus = status;
    upstreamType = type;
    upstreamBody = body;
  }

  /**
   * Only the most recent forwarded request is checked; the list keeps every earlier one.
   */
  private static void assertForwarded(String expected)
  {
    Assert.assertEquals(expected, forwarded.get(forwarded.size() - 1));
  }
}
