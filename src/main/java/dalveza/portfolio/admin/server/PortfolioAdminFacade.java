/*
 * Operations behind the admin server's API. Every call but login first validates the session
 * through PortfolioAdminSessionFactory, and login issues that session after checking the
 * administrator's credentials. Starting and stopping go through two static synchronized helpers
 * that consult the StateManager state, so a repeated request does nothing. sendDiagnosticInfo zips
 * the logging folder, posts it over HTTP and records the outcome in a static field.
 * getDiagnosticStatus reports that field, which all instances share.
 */
package dalveza.portfolio.admin.server;

import dalveza.esp.core.servlet.CoreServiceLifecycleServlet;
import dalveza.esp.deployment.Manifest;
import dalveza.esp.dto.Attribute;
import dalveza.esp.dto.License;
import dalveza.esp.dto.LocalizableMessage;
import dalveza.esp.dto.ServerStatus;
import dalveza.esp.dto.Version;
import dalveza.esp.exception.EspException;
import dalveza.esp.exception.InvalidCredentialsException;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.preferences.PreferencesManager;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.esp.product.ServerVersionProperties;
import dalveza.esp.state.State;
import dalveza.esp.state.StateManager;
import dalveza.portfolio.admin.server.session.PortfolioAdminSessionFactory;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.implementation.GetServerErrors;
import dalveza.portfolio.util.PKEUtils;
import dalveza.portfolio.util.ValidationUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The admin server's operations: admin login, the server's status and licenses, starting and
 * stopping the server (which runs in this process), and sending diagnostic data to technical
 * support.
 */
public class PortfolioAdminFacade
{
    private static final Logger log = LoggerFactory.getLogger(PortfolioAdminFacade.class);

    /** The preference with the address of technical support's diagnostic data service. */
    public static final String PREF_TECH_SUPPORT_URL = "techsupport.url";
    public static final String DEFAULT_TECH_SUPPORT_URL = "http://127.0.0.1:19092";

    /** What became of the last diagnostic data sent; NotSent before any. */
    private static volatile JSONObject diagnosticStatus = null;

    /**
     * Only the server's administrator account may log in; the password comes Base64 encoded and
     * encrypted with the server's public key.
     */
    public String login(String user, String encryptedPassword) throws EspException
    {
        ValidationUtils.checkNullOrEmptyParameter(encryptedPassword, "encryptedPassword");
        String password = new String(PKEUtils.decrypt(Base64.decodeBase64(encryptedPassword)), StandardCharsets.UTF_8);
        // The name is compared ignoring case and checked first, so the database is never asked
        // about any other account. Either failure gives the same InvalidCredentialsException.
        if (!DamConstants.ADMINISTRATOR_USERNAME.equalsIgnoreCase(user) || !new DB().checkLogin(user, password))
            throw new InvalidCredentialsException("invalid credentials");
        return PortfolioAdminSessionFactory.getInstance().newAdminSession();
    }

    public void logout(String session) throws InvalidCredentialsException
    {
        // Validated first, so an unknown session throws instead of being invalidated.
        PortfolioAdminSessionFactory.getInstance().validate(session);
        PortfolioAdminSessionFactory.getInstance().invalidateSession(session);
    }

    /**
     * The server's errors, its license properties, its run state and its component versions.
     */
    public ServerStatus getServerStatus(String session) throws EspException
    {
        PortfolioAdminSessionFactory.getInstance().validate(session);
        ServerStatus status = new ServerStatus();
        List<LocalizableMessage> errors = new GetServerErrors().invoke();
        status.setErrorMessages(errors.toArray(new LocalizableMessage[0]));
        status.setProperties(LicenseManagerImpl.getInstance().getLicenseInfoForServerInfo().toArray(new Attribute[0]));
        status.setRunState(StateManager.getInstance().getServerState());
        Properties versionProperties = ServerVersionProperties.getServerProperties();
        List<Version> versions = new ArrayList<Version>();
        // Each property name becomes a component and its value the version number. Their order
        // follows the Properties name set and is not fixed.
        for (String name : versionProperties.stringPropertyNames())
            versions.add(new Version(name, versionProperties.getProperty(name)));
        status.setVersions(versions.toArray(new Version[0]));
        return status;
    }

    /**
     * The installed licenses, valid and expired.
     */
    public License[] listLicenses(String session) throws EspException
    {
        PortfolioAdminSessionFactory.getInstance().validate(session);
        LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
        List<License> result = new ArrayList<License>();
        // Valid licenses come first, built with false, then expired ones built with true, so a
        // caller can tell them apart by the flag.
        for (dalveza.esp.license.License license : licenseManager.getLicenses())
            result.add(new License(license, false));
        for (dalveza.esp.license.License license : licenseManager.getExpiredLicenses())
            result.add(new License(license, true));
        return result.toArray(new License[0]);
    }

    /**
     * {"status": NotSent, Sent or Failed, and for the last sending "techSupportTicketNum", "date"
     * (milliseconds since 1970) and, when it failed, "message"}.
     */
    public Object getDiagnosticStatus(String session) throws EspException, JSONException
    {
        PortfolioAdminSessionFactory.getInstance().validate(session);
        // Read once into a local, so the null test and the return see the same object while
        // another thread may replace it.
        JSONObject status = diagnosticStatus;
        return (status != null) ? status : new JSONObject().put("status", "NotSent");
    }

    public void startServer(String session) throws Exception
    {
        PortfolioAdminSessionFactory.getInstance().validate(session);
        startIfNotStarted();
    }

    public void stopServer(String session) throws Exception
    {
        PortfolioAdminSessionFactory.getInstance().validate(session);
        stopIfStarted();
    }

    public void restartServer(String session) throws Exception
    {
        PortfolioAdminSessionFactory.getInstance().validate(session);
        // A stop then a start. If the server was not running, the stop does nothing and it is
        // simply started.
        stopIfStarted();
        startIfNotStarted();
    }

    private static boolean isStarted()
    {
        // Only the Started state counts. Any other state string lets a start go ahead and makes a
        // stop do nothing.
        return State.Started.toString().equals(StateManager.getInstance().getServerState());
    }

    /**
     * Static synchronized on the class, so a start and a stop from different sessions never run at
     * once.
     */
    private static synchronized void startIfNotStarted() throws Exception
    {
        if (!isStarted())
            CoreServiceLifecycleServlet.startProduct();
    }

    private static synchronized void stopIfStarted() throws Exception
    {
        if (isStarted())
            CoreServiceLifecycleServlet.stopProduct();
    }

    /**
     * Zips the server's logs, to zipFilePath when given (the zip is kept there), and sends the zip
     * with the account, contact and ticket number to technical support.
     */
    public void sendDiagnosticInfo(String session, String accountName, String contactName,
                                   String techSupportTicketNum, String zipFilePath)
        throws Exception
    {
        PortfolioAdminSessionFactory.getInstance().validate(session);
        ValidationUtils.checkNullOrEmptyParameter(accountName, "accountName");
        ValidationUtils.checkNullOrEmptyParameter(techSupportTicketNum, "techSupportTicketNum");
        // Without a path the zip is a temporary file, deleted in the finally block. With a path,
        // zipFolder makes its parent folders and the file stays.
        File zip = (zipFilePath != null) ? new File(zipFilePath) : File.createTempFile("diagnostic-data", ".zip");
        try
        {
            zipFolder(Manifest.getDefaultLoggingDirectory(), zip);
            // The service address comes from the preference, or else the default. The query adds
            // the account, contact and ticket, URL encoded, to the /diagnostic-data path.
            String url = new PreferencesManager().getDefaultPreference(PREF_TECH_SUPPORT_URL);
            if (url == null)
                url = DEFAULT_TECH_SUPPORT_URL;
            HttpPost request = new HttpPost(url + "/diagnostic-data?account=" + encode(accountName) +
                                            "&contact=" + encode(contactName) + "&ticket=" + encode(techSupportTicketNum));
            request.setEntity(new FileEntity(zip, ContentType.create("application/zip")));
            try (CloseableHttpClient client = HttpClients.createDefault();
                 CloseableHttpResponse response = client.execute(request))
            {
                // The body is read before the status check, so a refusal's text goes into the
                // error message; a response without a body reads as empty.
                String answer = (response.getEntity() == null) ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
                int status = response.getStatusLine().getStatusCode();
                // Only 200 counts as accepted; any other code, including other 2xx codes, fails
                // the sending.
                if (status != 200)
                    throw new IOException("Technical support refused the diagnostic data (" + status + "): " + answer);
            }
            // Set only after the response was accepted, so Sent means technical support took the
            // data.
            diagnosticStatus = newDiagnosticStatus("Sent", techSupportTicketNum, null);
            log.info("Diagnostic data for ticket " + techSupportTicketNum + " sent to technical support");
        }
        catch (Exception e)
        {
            // Any failure, from zipping to the HTTP call, is recorded as Failed with its message
            // and then rethrown to the caller.
            diagnosticStatus = newDiagnosticStatus("Failed", techSupportTicketNum, e.getMessage());
            throw e;
        }
        finally
        {
            if (zipFilePath == null)
                zip.delete();
        }
    }

    private static JSONObject newDiagnosticStatus(String status, String ticket, String message) throws JSONException
    {
        // The date is when the outcome was recorded, not when the sending began.
        return new JSONObject().put("status", status).put("techSupportTicketNum", ticket)
            .put("date", System.currentTimeMillis()).put("message", message);
    }

    private static String encode(String value)
    {
        // A null value becomes an empty parameter, which lets contactName, never validated, be
        // omitted. URLEncoder turns spaces into '+'.
        return (value == null) ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * Every file under the folder, named by its path relative to the folder.
     */
    private static void zipFolder(File folder, File zip) throws IOException
    {
        // getAbsoluteFile gives a relative zip path a parent too, so its folder can be created.
        File parent = zip.getAbsoluteFile().getParentFile();
        if (parent != null)
            parent.mkdirs();
        Path root = folder.toPath();
        // A missing log location, or one that is not a folder, gives an empty zip rather than an
        // error.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()));
             Stream<Path> files = folder.isDirectory() ? Files.walk(root) : Stream.empty())
        {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
            {
                // Entry names are relative to the folder and use '/' separators, as zip entries
                // do. A file server/a.log under the logging folder becomes the entry server/a.log
                // on any platform.
                out.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
                out.closeEntry();
            }
        }
    }
}
