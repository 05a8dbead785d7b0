/*
 * Serves the admin REST API under /v1 and maps every failure to a WebApplicationException with an
 * HTTP status. Login and logout go through one of two shared back ends, the portfolio admin facade
 * or the identity proxy. A session returned by login is sent back by callers as a query parameter.
 * Server control and certificate handling run in this process; the certificate endpoints validate
 * the session themselves before acting. The report, netpublish, catalog-template, catalog and
 * fadel endpoints are pass-throughs: each builds a URL on the main server with encodeQueryValue or
 * encodePathSegment, sends it through MainServerUtils.executeRequest with a handler that calls
 * checkResponse, and returns the captured text, usually parsed into JSON.
 */
package dalveza.portfolio.admin.server.service.rest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import dalveza.esp.admin.system.RtiLoggingConfigurator;
import dalveza.esp.dto.License;
import dalveza.esp.dto.ServerStatus;
import dalveza.esp.exception.EspException;
import dalveza.esp.exception.InvalidCredentialsException;
import dalveza.esp.preferences.PreferencesManager;
import dalveza.esp.state.State;
import dalveza.esp.state.StateManager;
import dalveza.portfolio.admin.server.CertificateManager;
import dalveza.portfolio.admin.server.PortfolioAdminFacade;
import dalveza.portfolio.admin.server.service.rest.mappers.LicensesToJSONArray;
import dalveza.portfolio.admin.server.service.rest.mappers.MediaEnginesToJSONArray;
import dalveza.portfolio.admin.server.service.rest.mappers.ServerStatusToJSONObject;
import dalveza.portfolio.admin.server.session.PortfolioAdminSessionFactory;
import dalveza.portfolio.admin.server.util.MainServerUtils;
import dalveza.portfolio.server.dto.AdminProperties;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.KeySpecification;
import dalveza.portfolio.server.dto.MediaEngine;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.HttpUtils;
import dalveza.portfolio.util.IdentityApiProxy;
import dalveza.portfolio.util.PortfolioPath;
import dalveza.portfolio.util.ValidationUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every resource path below is resolved under /v1, so the login endpoint is /v1/auth/login.
 */
@Path("/v1")
public class AdminApplication extends Application
{
    private static final Logger log = LoggerFactory.getLogger(AdminApplication.class);
    /**
     * Path prefix placed between the main server base URI and each netpublish sub-path, giving for
     * example base + "netpublish-admin/site?session=...".
     */
    private static final String kNetpublishAdminBase = "netpublish-admin";
    /**
     * Used both to set the download name on certificate and report responses and to read the file
     * name from the main server's report reply.
     */
    private static final String CONTENT_DISPOSITION_HEADER = "Content-Disposition";

    /**
     * Static, so it is built once when the class loads and every request and every resource
     * instance shares it.
     */
    private static final PortfolioAdminFacade portfolioAdmin = new PortfolioAdminFacade();
    /**
     * Shared in the same way; the identity login, logout, public key, global statistics and media
     * engine calls all go through this one instance.
     */
    private static final IdentityApiProxy identityProxy = new IdentityApiProxy();

    /**
     * Accepts either "username" or "userName" in the body and returns {"session": ...}; any
     * EspException from the facade becomes 401.
     */
    @POST
    @Path("/auth/login")
    @Produces(value = { "application/json" })
    @Consumes(value = { "application/json" })
    public JSONObject login(JSONObject json)
    {
        // The "username" key wins when both keys are present; "userName" is read only when the
        // first key is missing.
        String userName = json.optString("username", null);
        if (userName == null) {
            userName = json.optString("userName", null);
        }
        // Without a default argument, optString returns an empty string for a missing key, so the
        // facade always receives a non-null password string.
        String encryptedPassword = json.optString("encryptedPassword");
        String session = null;
        try {
            session = portfolioAdmin.login(userName, encryptedPassword);
        } catch (EspException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("session", session);
        } catch (JSONException ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
        return result;
    }

    /**
     * Returns the modulus as base-16 text plus the exponent, the values a client needs to
     * RSA-encrypt the password it then sends to a login endpoint; any failure becomes 500.
     */
    @GET
    @Path("/public-key")
    @Produces(value = { "application/json" })
    public JSONObject getRSAPublicEncryptionKey() {
        JSONObject result = new JSONObject();
        try {
            KeySpecification keySpec = identityProxy.getPublicKey();
            result.put("modulusBase16", keySpec.getModulusBase16());
            result.put("exponent", keySpec.getExponent());
        } catch (Exception e) {
            throw new WebApplicationException(e.getMessage(), 500);
        }
        return result;
    }

    /**
     * Same body shape as login, but the session comes from the identity proxy, and every
     * exception, including a failed JSON put, becomes 401 rather than 500.
     */
    @POST
    @Path("/auth/identity-login")
    @Produces(value = { "application/json" })
    @Consumes(value = { "application/json" })
    public JSONObject identityLogin(JSONObject json)
    {
        String userName = json.optString("username", null);
        if (userName == null) {
            userName = json.optString("userName", null);
        }
        String encryptedPassword = json.optString("encryptedPassword");
        JSONObject result = new JSONObject();
        try {
            String session = identityProxy.login(userName, encryptedPassword);
            result.put("session", session);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        }
        return result;
    }

    /**
     * Ends a facade session; only InvalidCredentialsException is mapped here, to 401, and the void
     * return yields an empty success response.
     */
    @POST
    @Path("/auth/logout")
    public void logout(@QueryParam("session") String session)
    {
        try {
            portfolioAdmin.logout(session);
        } catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        }
    }


    /**
     * Counterpart of identityLogin; any failure from the proxy is reported as 401.
     */
    @POST
    @Path("/auth/identity-logout")
    public void identityLogout(@QueryParam("session") String session) {
        try {
            identityProxy.logout(session);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        }
    }

    /**
     * Takes two sessions because serverStatus, licenses and diagnosticDataStatus use adminSession
     * on the facade, while globalStatistics and mediaEngines use identitySession on the proxy.
     */
    @GET
    @Path("/admin-properties/{property_list}")
    @Produces(value = { "application/json" })
    public JSONObject getAdminProperties(
        @QueryParam("adminSession") String adminSession,
        @QueryParam("identitySession") String identitySession,
        @PathParam("property_list") String propertyList)
    {
        JSONObject result = new JSONObject();
        try {
            // An empty array keeps the loops below valid and yields an empty JSON object when no
            // list is given.
            String[] propertyNames = new String[0];
            if (propertyList != null) {
                // The list is comma separated; "serverStatus,licenses" becomes two names and fills
                // two keys in the result.
                propertyNames = propertyList.split(",");
            }
            AdminProperties.Property[] properties = new AdminProperties.Property[propertyNames.length];
            int index = 0;
            // Every name is converted before any back-end call is made, so one unknown or wrongly
            // cased name makes valueOf throw IllegalArgumentException and the whole request fails
            // with 500 having done no work.
            for (final String propertyName : propertyNames) {
                properties[index++] = AdminProperties.Property.valueOf(propertyName);
            }
            boolean isServerRunning = false;
            // Server state is read once per request; only an exact match with State.Started counts
            // as running.
            String serverState = StateManager.getInstance().getServerState();
            if (serverState != null && serverState.equals(State.Started.toString())) {
                isServerRunning = true;
            }

            // Properties are filled in request order; a name listed twice just writes the same key
            // again.
            for (final AdminProperties.Property prop : properties) {
                switch (prop) {
                    case serverStatus:
                        ServerStatus serverStatus = portfolioAdmin.getServerStatus(adminSession);
                        ServerStatusToJSONObject statusMapper = new ServerStatusToJSONObject();
                        result.put("serverStatus", statusMapper.map(serverStatus));
                        break;

                    case licenses:
                        License[] licenses = portfolioAdmin.listLicenses(adminSession);
                        LicensesToJSONArray licenseMapper = new LicensesToJSONArray();
                        result.put("licenses", licenseMapper.map(Arrays.asList(licenses)));
                        break;

                    case globalStatistics:
                        // When the server is not running, this key is left out of the result
                        // rather than set to null; the same holds when the proxy returns null
                        // statistics.
                        if (isServerRunning) {
                            Attribute[] globalStats = identityProxy.getGlobalStatistics(identitySession);
                            if (globalStats != null) {
                                JSONObject attributes = new JSONObject();
                                for (final Attribute attribute : globalStats) {
                                    // Each attribute becomes one key of a flat object; a repeated
                                    // attribute name keeps the last value.
                                    attributes.put(attribute.getName(), attribute.getValue());
                                }
                                result.put("globalStatistics", attributes);
                            }
                        }
                        break;

                    case mediaEngines:
                        // Skipped unless running, so the key is absent from the result while the
                        // server is stopped or starting.
                        if (isServerRunning) {
                            MediaEngine[] mediaEngines = identityProxy.listMediaEngines(identitySession);
                            MediaEnginesToJSONArray mediaEngineMapper = new MediaEnginesToJSONArray();
                            result.put("mediaEngines", mediaEngineMapper.map(Arrays.asList(mediaEngines)));
                        }
                        break;

                    case diagnosticDataStatus:
                         result.put("diagnosticDataStatus", portfolioAdmin.getDiagnosticStatus(adminSession));
                        break;
                }
            }
        } catch (final InvalidCredentialsException ex) {
            // Caught ahead of the general Exception handler so credential failures are reported as
            // 401 and not folded into 500.
            throw new WebApplicationException(ex.getMessage(), 401);
        } catch (final Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
        return result;
    }

    /**
     * Delegates to the facade; credential failures give 401 and every other failure gives 500.
     */
    @POST
    @Path("/startServer")
    public void startServer(@QueryParam("session") String session)
    {
        try {
            portfolioAdmin.startServer(session);
        } catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
    }

    /**
     * Stops the server, then drops all identity-type sessions.
     */
    @POST
    @Path("/stopServer")
    public void stopServer(@QueryParam("session") String session)
    {
        try {
            portfolioAdmin.stopServer(session);
            // Runs only after stopServer returns normally; if the stop throws, the identity
            // sessions are left as they were.
            PortfolioAdminSessionFactory.getInstance()
                .invalidateSessions(PortfolioAdminSessionFactory.SessionType.Identity);
        } catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
    }

    /**
     * Same sequence as stopServer: restart first, then invalidate the identity sessions, which are
     * skipped if the restart throws.
     */
    @POST
    @Path("/restartServer")
    public void restartServer(@QueryParam("session") String session)
    {
        try {
            portfolioAdmin.restartServer(session);
            PortfolioAdminSessionFactory.getInstance()
                .invalidateSessions(PortfolioAdminSessionFactory.SessionType.Identity);
        } catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
    }

    /**
     * Reads four optional body fields, each null when absent, and passes them with the session to
     * the facade; every failure, credential ones included, is reported as 500.
     */
    @POST
    @Path("/diagnosticData")
    @Consumes(value = { "application/json" })
    public void sendDiagnosticData(@QueryParam("session") String session, JSONObject json)
    {
        try {
            String accountName = json.optString("accountName", null);
            String contactName = json.optString("contactName", null);
            String techSupportTicketNum = json.optString("techSupportTicketNum", null);
            String zipFilePath = json.optString("zipFilePath", null);
            portfolioAdmin.sendDiagnosticInfo(session, accountName, contactName,
                techSupportTicketNum, zipFilePath);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
    }

    /**
     * Validates the session, builds a request from the JSON body through CertificateManager, and
     * returns the resulting bytes as a certreq.csr attachment.
     */
    @POST
    @Path("/certificate/create-request")
    @Consumes(value = { "application/json" })
    @Produces(value = { "application/octet-stream" })
    public Response createCertificateRequest(
        @QueryParam("session") String session,
        JSONObject json) {
        try {
            // Runs first, so an invalid session gets 401 before any certificate request is
            // created.
            PortfolioAdminSessionFactory.getInstance().validate(session);
            byte[] result = CertificateManager.instance().createCertificateRequest(CertificateManager
                .jsonToCertificateRequestData(json));
            return getCertRequestResponse(result);
        } catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
    }

    /**
     * Returns an object that may hold a "request" key, a "certificate" key, both or neither; an
     * empty object means nothing is stored yet.
     */
    @GET
    @Path("/certificate/status")
    @Produces(value = { "application/json" })
    public JSONObject getCertificateRequestInfo(@QueryParam("session") String session) {
        try {
            PortfolioAdminSessionFactory.getInstance().validate(session);
            CertificateManager.CertificateRequestData requestData = CertificateManager.instance().getCertificateRequestData();
            JSONObject jsonResponse = new JSONObject();
            if (requestData != null) {
                jsonResponse.put("request", CertificateManager.certificateRequestDataToJsonObject(requestData));
            }

            CertificateManager.CertificateInfo certificateInfo = CertificateManager.instance().getCertificateInfo();
            if (certificateInfo != null) {
               jsonResponse.put("certificate", certificateInfo.toJson());
            }
            return jsonResponse;
        } catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
    }

    /**
     * Downloads the stored certificate request bytes as an attachment, or answers 404 with no body
     * when none is stored.
     */
    @GET
    @Path("/certificate/request")
    @Produces(value = { "application/octet-stream" })
    public Response getCertificateRequest(@QueryParam("session") String session) {
        try {
            PortfolioAdminSessionFactory.getInstance().validate(session);
            byte[] result = CertificateManager.instance().getCertificateRequest();
            if (result == null) {
                return Response.status(404).build();
            } else {
                return getCertRequestResponse(result);
            }
        }
        catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
    }

    /**
     * Removes the stored certificate request after the session is validated; the void return gives
     * an empty success response.
     */
    @DELETE
    @Path("/certificate/request")
    public void deleteCertificateRequest(@QueryParam("session") String session) {
        try {
            PortfolioAdminSessionFactory.getInstance().validate(session);
            CertificateManager.instance().deleteCertificateRequest(false);
        }
        catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        } catch (Exception ex) {
            throw new WebApplicationException(ex.getMessage(), 500);
        }
    }

    /**
     * POST alias of the DELETE endpoint for clients that can only send POST; responses are
     * identical because it just delegates.
     */
    @Deprecated
    @POST
    @Path("/certificate/request/_delete")
    public void deleteCertificateRequest_POST(@QueryParam("session") String session) {
        deleteCertificateRequest(session);
    }

    // null if there is no file name. otherwise the file extension in lower-case without the leading '.'
    private static String getExtension(FormDataContentDisposition dis) {
        // A null disposition or a part without a file name yields null, which every
        // CertificateManager extension check below receives as is.
        if ((dis != null) && (dis.getFileName() != null)) {
            return PortfolioPath.getExtensionFromFilename(dis.getFileName()).toLowerCase();
        }
        else {
            return null;
        }
    }

    /*
    * validates the extensions of all the passed certificate files.
    */
    private static void validateCertificateImportExtensions(
        FormDataContentDisposition certificateDisposition,
        FormDataContentDisposition intermediate1Disposition,
        FormDataContentDisposition intermediate2Disposition,
        FormDataContentDisposition rootCertificateDisposition,
        String certificatePassword)
        throws DamEspException
    {
        final String certificateExt = getExtension(certificateDisposition);
        final String intermediate1Ext = getExtension(intermediate1Disposition);
        final String intermediate2Ext = getExtension(intermediate2Disposition);
        final String rootCertificateExt = getExtension(rootCertificateDisposition);

        // A missing file name reaches here as a null extension and fails this check, so a
        // certificate part with no name is rejected first.
        if (!CertificateManager.isCertificate(certificateExt)) {
            throw new DamEspException(FaultCode.InvalidParameters, "no certificate filename");
        } else {
            // PEM chains need the root certificate, and any intermediate that is supplied must
            // also be PEM; a missing intermediate is allowed.
            if (CertificateManager.isPem(certificateExt)) {
                if (rootCertificateDisposition == null) {
                    throw new DamEspException(FaultCode.InvalidParameters, "rootCertificate must be present for pem encoded certificates");
                }
                // The check is keyed on the disposition, not the file, so an intermediate part
                // that was sent is validated even though importCertificate may not use it.
                if ((intermediate1Disposition != null) && (!CertificateManager.isPem(intermediate1Ext))) {
                    throw new DamEspException(FaultCode.InvalidParameters, "intermediate1 filename must have extension " + String.join(",", CertificateManager.kPemCertificateExtensions));
                }
                if ((intermediate2Disposition != null) && (!CertificateManager.isPem(intermediate2Ext))) {
                    throw new DamEspException(FaultCode.InvalidParameters, "intermediate2 filename must have extension " + String.join(",", CertificateManager.kPemCertificateExtensions));
                }
                // A PEM certificate.pem with root.der fails here, while a root.pem with no
                // intermediates passes all PEM checks.
                if (!CertificateManager.isPem(rootCertificateExt)) {
                    throw new DamEspException(FaultCode.InvalidParameters, "rootCertificate filename must have extension " + String.join(",", CertificateManager.kPemCertificateExtensions));
                }
            } else if (CertificateManager.isPKCS12(certificateExt)) {
                // Only a null password is refused; an empty password field still passes, and the
                // password is not checked at all for PEM uploads.
                if (certificatePassword == null) {
                    throw new DamEspException(FaultCode.InvalidParameters, "PKCS12 certificates require a password");
                }
            } // else is not legal, but caught and handled earlier
        }
    }

    /**
     * Accepts a multipart upload of one certificate, up to two intermediates, an optional root and
     * an optional password, and answers 204 on success.
     */
    @POST
    @Path("/certificate/import")
    @Consumes(value = { "multipart/form-data" })
    public Response importCertificate(
        @QueryParam("session") String session,
        @QueryParam("flash") String flash,
        @FormDataParam("certificate") File certificateFile,
        @FormDataParam("certificate") FormDataContentDisposition certificateDisposition,
        @FormDataParam("intermediate1") File intermediate1File,
        @FormDataParam("intermediate1") FormDataContentDisposition intermediate1Disposition,
        @FormDataParam("intermediate2") File intermediate2File,
        @FormDataParam("intermediate2") FormDataContentDisposition intermediate2Disposition,
        @FormDataParam("rootCertificate") File rootCertificateFile,
        @FormDataParam("rootCertificate") FormDataContentDisposition rootCertificateDisposition,
        @FormDataParam("certificatePassword") String certificatePassword)
    {
        // Stays null on success; only the DamEspException branch fills it with an error body.
        Response response = null;
        try {
            // Parameter and extension checks run before the session is validated, so a malformed
            // upload can be rejected before credentials are looked at.
            ValidationUtils.checkNullParameter(certificateFile, "certificateFile");
            // A second intermediate is accepted only together with a first one, keeping the chain
            // order intact.
            if (intermediate2File != null) {ValidationUtils.checkNullParameter(intermediate1File, "intermediate1File");}
            validateCertificateImportExtensions(certificateDisposition, intermediate1Disposition, intermediate2Disposition, rootCertificateDisposition, certificatePassword);
            PortfolioAdminSessionFactory.getInstance().validate(session);
            // Each optional part is wrapped only when its file exists, and its file name is then
            // read from the matching disposition; missing parts are passed as null.
            CertificateManager.instance().importCertificate(
                new CertificateManager.CertificateFileData(certificateFile, certificateDisposition.getFileName()),
                intermediate1File == null ? null : new CertificateManager.CertificateFileData(intermediate1File, intermediate1Disposition.getFileName()),
                intermediate2File == null ? null : new CertificateManager.CertificateFileData(intermediate2File, intermediate2Disposition.getFileName()),
                rootCertificateFile == null ? null : new CertificateManager.CertificateFileData(rootCertificateFile, rootCertificateDisposition.getFileName()),
                certificatePassword);
        }
        catch (InvalidCredentialsException ex) {
            throw new WebApplicationException(ex.getMessage(), 401);
        }
        catch (DamEspException exception) {
            // Validation and import faults are logged and turned into a JSON error body instead of
            // being thrown.
            log.error("DamEspException importing certificate", exception);
            // When the flash query parameter is present at all, the status is forced to 200 and
            // the caller must read faultCode from the body; otherwise the fault code is mapped to
            // an HTTP status by HttpUtils.
            response = Response.status(
                flash != null ?
                    200 :
                    HttpUtils.faultCodeToHttpStatus(exception.getFaultCode())
                ).
                entity(getErrorResponseContent(exception)).
                type(MediaType.APPLICATION_JSON_TYPE).
                build();
        } catch (Exception ex) {
            log.error("Exception importing certificate", ex);
            throw new WebApplicationException(ex.getMessage(), 500);
        }
        // Reaching here with a null response means the import succeeded, which is answered as 204
        // No Content.
        if (response == null) {
            response = Response.status(Response.Status.NO_CONTENT).build();
        }
        return response;
    }

    /**
     * Produces text of the form {"faultCode": ..., "message": ...}; a JSON failure becomes 500
     * carrying the original exception's message.
     */
    private static String getErrorResponseContent(DamEspException e)
        throws WebApplicationException
    {
        JSONObject errorResponse = new JSONObject();
        try {
            errorResponse.put("faultCode", e.getFaultCode().toString());
            errorResponse.put("message", e.getMessage());
        }
        catch (JSONException e1) {
            throw new WebApplicationException(e.getMessage(), 500);
        }
        return errorResponse.toString();
    }

    /**
     * The fixed file name certreq.csr is used for both the create and the download endpoints.
     */
    private static Response getCertRequestResponse(byte[] certRequest) {
        return Response.ok(certRequest, MediaType.APPLICATION_OCTET_STREAM).
            header(CONTENT_DISPOSITION_HEADER, "attachment; filename=certreq.csr").build();
    }

    // Methods specific to the reporting server

    @GET
    @Path("/report/keyword-statistics")
    public Response assetCountForField(@Context UriInfo uriInfo) throws IOException {
        // All three report endpoints share handleReportResponse and differ only in the fragment,
        // which already ends in "?" so the caller's query can be appended.
        return handleReportResponse(uriInfo, kKeywordStatsUrlFragment);
    }

    private static final String kKeywordStatsUrlFragment = "report/keyword-statistics?";

    @GET
    @Path("/report/netpublish-usage")
    public Response netpublishUsageReport(@Context UriInfo uriInfo) throws IOException {
        return handleReportResponse(uriInfo, kNetpublishUsageFragment);
    }

    private static final String kNetpublishUsageFragment = "report/netpublish-usage?";

    @GET
    @Path("/report/netpublish-download-frequency")
    public Response netpublishDownloadFrequencyReport(@Context UriInfo uriInfo) throws IOException {
        return handleReportResponse(uriInfo, kNetpublishDownloadFrequencyFragment);
    }

    private static final String kNetpublishDownloadFrequencyFragment = "report/netpublish-download-frequency?";

    /**
     * Forwards the caller's query string unchanged to the main server and relays the reply as a
     * tab-separated download.
     */
    private Response handleReportResponse(@Context UriInfo uriInfo, String urlFragment) throws IOException {
        String url = MainServerUtils.getServerBaseUri();
        url += urlFragment;
        // The raw query keeps its percent-encoding, so /v1/report/netpublish-usage?from=a&to=b is
        // forwarded as base + "report/netpublish-usage?from=a&to=b"; with no query, getRawQuery
        // returns null and the text null is appended.
        url += uriInfo.getRequestUri().getRawQuery();
        HttpGet request = new HttpGet(url);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response)
                throws Exception
            {
                // A downstream status of 400 or above makes checkResponse throw, so the header
                // parsing below runs only for successful replies.
                textResponse = (String) checkResponse(response);
                // Only the first element's filename parameter is taken; with no header or no
                // parameter, filename is left untouched.
                Header contentDisposition = response.getFirstHeader(CONTENT_DISPOSITION_HEADER);
                if (null != contentDisposition) {
                    HeaderElement[] headerElements = contentDisposition.getElements();
                    if (headerElements.length > 0) {
                        NameValuePair filenameParam = headerElements[0].getParameterByName("filename");
                        if (null != filenameParam) {
                            filename = filenameParam.getValue();
                        }
                    }
                }
            }
        };
        MainServerUtils.executeRequest(request, handler);
        // Once executeRequest returns, the handler's textResponse and filename are used to build
        // the reply, with the file name wrapped in double quotes.
        return Response.ok(handler.textResponse).
            type("text/tab-separated-values").
            header(CONTENT_DISPOSITION_HEADER, "attachment; filename=\"" + handler.filename + "\"").
            build();
    }

    /**
     * Passes the session to the netpublish server status call and returns the reply parsed as a
     * JSON object.
     */
    @GET
    @Path("/netpublish/server/status")
    @Produces(value = { "application/json" })
    public JSONObject netpublishServerStatus(
        @QueryParam("session") String session)
    {
        // The session is form-encoded so characters such as & or = cannot split the forwarded
        // query.
        String url = MainServerUtils.getServerBaseUri() + kNetpublishAdminBase +
            "/server/status?session=" + encodeQueryValue(session);
        HttpGet request = new HttpGet(url);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response)
                throws Exception
            {
                textResponse = (String) checkResponse(response);
            }
        };
        MainServerUtils.executeRequest(request, handler);
        // A reply that is not a JSON object is reported as 500 by textToJSONObject.
        return textToJSONObject(handler.textResponse);
    }

    /**
     * Lists netpublish sites; the reply must be a JSON array or the call fails with 500.
     */
    @GET
    @Path("/netpublish/site")
    @Produces(value = { "application/json" })
    public JSONArray netpublishGetSites(@QueryParam("session") String session)
    {
        String url = MainServerUtils.getServerBaseUri() + kNetpublishAdminBase + "/site?session=" + encodeQueryValue(session);
        HttpGet request = new HttpGet(url);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response)
                throws Exception
            {
                textResponse = (String) checkResponse(response);
            }
        };
        MainServerUtils.executeRequest(request, handler);
        return textToJSONArray(handler.textResponse);
    }

    /**
     * Forwards the enabled flag as a PUT; the Boolean is written by string concatenation, so true
     * becomes "enabled=true".
     */
    @PUT
    @Path("/netpublish/site/{site_id}/setEnabled")
    public void setSiteEnabled(@PathParam("site_id") String siteId, @QueryParam("session") String session,
                               @QueryParam("enabled") Boolean enabled ) {
        // The site id goes through encodePathSegment so a value holding "/" or ".." stays one path
        // segment.
        String url = MainServerUtils.getServerBaseUri() + kNetpublishAdminBase +
            "/site/" + encodePathSegment(siteId) + "/setEnabled?session=" + encodeQueryValue(session) + "&enabled=" + enabled;
        HttpPut request = new HttpPut(url);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) throws Exception {
                checkResponse(response);
            }
        };
        MainServerUtils.executeRequest(request, handler);

    }

    /**
     * Deletes a netpublish site downstream; any downstream error status reaches the caller through
     * checkResponse.
     */
    @DELETE
    @Path("/netpublish/site/{site_id}")
    public void netpublishDeleteSite(@PathParam("site_id") String siteId, @QueryParam("session") String session) {
        String url = MainServerUtils.getServerBaseUri() + kNetpublishAdminBase +
            "/site/" + encodePathSegment(siteId) + "?session=" + encodeQueryValue(session);
        HttpDelete request = new HttpDelete(url);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) throws Exception {
                checkResponse(response);
            }
        };
        MainServerUtils.executeRequest(request, handler);
    }

    /**
     * Sends the site JSON as a UTF-8 PUT body and returns the updated site as the main server
     * reports it.
     */
    @PUT
    @Path("/netpublish/site/{site_id}")
    @Consumes(value = { "application/json" })
    @Produces(value = { "application/json" })
    public JSONObject updateSite(@PathParam("site_id") String siteId, @QueryParam("session") String session,
        JSONObject jsonSite)
    {
        String url = MainServerUtils.getServerBaseUri() + kNetpublishAdminBase +
            "/site/" + encodePathSegment(siteId) + "?session=" + encodeQueryValue(session);
        HttpPut request = new HttpPut(url);
        // If setting the entity fails, the exception is dropped and the PUT goes out without a
        // body.
        try {
            request.setEntity(new StringEntity(jsonSite.toString(), "UTF-8"));
        } catch (final Exception ex) {
            // ignore
        }
        // Set explicitly so the main server parses the UTF-8 body as JSON.
        request.addHeader("Content-Type", MediaType.APPLICATION_JSON);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response)
                throws Exception
            {
                textResponse = (String) checkResponse(response);
            }
        };
        MainServerUtils.executeRequest(request, handler);
        return textToJSONObject(handler.textResponse);
    }

    /**
     * Returns the site's users as a JSON array, wrapped in a Response so cache headers can be
     * added.
     */
    @GET
    @Path("/netpublish/site/{site_id}/users")
    @Produces(value = { "application/json" })
    public Response listUsersForSite(
            @PathParam("site_id") String siteId,
            @QueryParam("session") String session) {

        String url = MainServerUtils.getServerBaseUri() + kNetpublishAdminBase +
                "/site/" + encodePathSegment(siteId) + "/users?session=" + encodeQueryValue(session);
        HttpGet request = new HttpGet(url);

        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) throws Exception {
                textResponse = (String) checkResponse(response);
            }
        };

        MainServerUtils.executeRequest(request, handler);

        // The no-cache headers together with Expires -1 make clients fetch the user list again
        // instead of reusing an older copy.
        return Response.ok(textToJSONArray(handler.textResponse))
                .type(MediaType.APPLICATION_JSON)
                .header("Cache-Control", "no-cache, no-store, must-revalidate")
                .header("Expires", "-1")
                .build();
    }

    /**
     * Forwards the posted array of user status entries unchanged as the PUT body.
     */
    @PUT
    @Path("/netpublish/site/{site_id}/enableSiteAccess")
    @Consumes(value = { "application/json" })
    public void enableSiteAccess(
            @PathParam("site_id") String siteId,
            @QueryParam("session") String session,
            JSONArray listOfUserStatus) {

        String url = MainServerUtils.getServerBaseUri() + kNetpublishAdminBase +
                                           "/site/" + encodePathSegment(siteId) + "/enableSiteAccess?session=" + encodeQueryValue(session);
        HttpPut request = new HttpPut(url);

        try {
            request.setEntity(new StringEntity(listOfUserStatus.toString(), "UTF-8"));
        } catch (final Exception ex) {
            // ignore
        }
        request.addHeader("Content-Type", MediaType.APPLICATION_JSON);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) throws Exception {
                checkResponse(response);
            }
        };
        MainServerUtils.executeRequest(request, handler);
    }

    /**
     * Received as a POST but forwarded to the main server as a PUT.
     */
    @POST
    @Path("/catalog-template")
    public void createCatalogTemplate(@QueryParam("session") String session,
        @QueryParam("catalog_id") String catalogId, @QueryParam("name") String templateName)        
    {
        String name;
        try {
        	// A missing name fails inside URLEncoder.encode and is rethrown as
        	// IllegalArgumentException, so no request is sent.
        	name = URLEncoder.encode(templateName, "UTF-8");
        } catch(final Exception ex) {
        	throw new IllegalArgumentException("error encoding URL parameter", ex);
        }
        
        // The template name, encoded above, is form-encoded, so a space appears as "+" in this
        // query.
        String url = MainServerUtils.getServerBaseUri() + "catalog-template?session=" + encodeQueryValue(session)
                        + "&catalog_id=" + encodeQueryValue(catalogId) + "&name=" + name;
        HttpPut request = new HttpPut(url);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler()
        {
            @Override
            public void handleResponse(HttpResponse response)
            	throws Exception
            {
                checkResponse(response);
            }
        };
        MainServerUtils.executeRequest(request, handler);
    }

    /**
     * Renames a template by forwarding a POST with the new name as a query parameter.
     */
    @POST
    @Path("/catalog-template/rename/{template_id}")
    public void renameCatalogTemplate(
        @PathParam("template_id") String templateId,
        @QueryParam("newName") String templateName,
        @QueryParam("session") String session) 
    {
    	String name;
        try {
        	// The new name is form-encoded for the query, while the template id goes through
        	// encodePathSegment because it sits in the path.
        	name = URLEncoder.encode(templateName, "UTF-8");
        } catch(final Exception ex) {
        	throw new IllegalArgumentException("error encoding URL parameter", ex);
        }
        
        String url = MainServerUtils.getServerBaseUri() + "catalog-template/rename/" + encodePathSegment(templateId)
                                    + "?session=" + encodeQueryValue(session) + "&newName=" + name;
        HttpPost request = new HttpPost(url);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler()
        	{
        		@Override
        		public void handleResponse(HttpResponse response)
        			throws Exception
        		{
        			checkResponse(response);
        		}
        	};
        MainServerUtils.executeRequest(request, handler);
    }

    /**
     * POST tunnel for DELETE: the downstream delete runs only when _method is exactly "DELETE".
     */
    @POST
    @Path("/catalog-template/{template_id}")
    public void deleteCatalogTemplate(
        @PathParam("template_id") String templateId,
        @QueryParam("_method") String method,
        @QueryParam("session") String session)
    {
        // Any other value, including a missing one or lower-case "delete", does nothing and
        // returns an empty success response.
        if ((null != method) && (method.equals("DELETE"))) {
            String url = MainServerUtils.getServerBaseUri() + "catalog-template/" + encodePathSegment(templateId) +
                "?session=" + encodeQueryValue(session);            
            HttpDelete request = new HttpDelete(url);
            MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler()
                {
                    @Override
                    public void handleResponse(HttpResponse response)
                        throws Exception
                    {
                        textResponse = (String) checkResponse(response);
                    }
                };            
            MainServerUtils.executeRequest(request, handler);
        }
    }

    /**
     * Forwards the settings object unchanged as the PUT body for the catalog.
     */
    @PUT
    @Path("/catalog/{catalog_id}/smart-keywords-settings")
    @Consumes(value = { "application/json" })
    public void updateSmartKeywordsSettings(
        @QueryParam("session") String session,
        @PathParam("catalog_id") String catalogId,
        JSONObject settings)
    {
        String url = MainServerUtils.getServerBaseUri() + "catalog/" + encodePathSegment(catalogId) + "/smart-keywords-settings" +
            "?session=" + encodeQueryValue(session);
        HttpPut request = new HttpPut(url);
        try {
            request.setEntity(new StringEntity(settings.toString(), "UTF-8"));
        } catch (final Exception ex) {
            // ignore
        }
        // Without this header the main server would get the body with no declared media type.
        request.addHeader("Content-Type", MediaType.APPLICATION_JSON);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler()
            {
                @Override
                public void handleResponse(HttpResponse response)
                    throws Exception
                {
                    checkResponse(response);
                }
            };
        MainServerUtils.executeRequest(request, handler);
    }

    // POST version of PUT /v1/catalog/{catalog_id}/smart-keywords-settings
    @POST
    @Path("/catalog/{catalog_id}/smart-keywords-settings")
    @Consumes(value = { "application/json" })
    public void updateSmartKeywordsSettings_post(
        @QueryParam("session") String session,
        @PathParam("catalog_id") String catalogId,
        JSONObject settings)
    {
        // POST alias that delegates, so responses match the PUT endpoint exactly.
        updateSmartKeywordsSettings(session, catalogId, settings);
    }

    /**
     * The whole property list is encoded as one path segment, so "a,b" is forwarded as "a%2Cb".
     */
    @GET
    @Path("/catalog/{catalog_id}/properties/{property_list}")
    public JSONObject getCatalogProperties(
        @QueryParam("session") String session,
        @PathParam("catalog_id") String catalogId,
        @PathParam("property_list") String properties)
    {
        String url = MainServerUtils.getServerBaseUri() + "catalog/" + encodePathSegment(catalogId) + "/properties/" + encodePathSegment(properties) + "?session=" + encodeQueryValue(session);
        HttpGet request = new HttpGet(url);
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response)
                throws Exception
            {
                textResponse = (String) checkResponse(response);
            }
        };
        MainServerUtils.executeRequest(request, handler);
        return textToJSONObject(handler.textResponse);
    }

    /**
     * Sends a POST with no body; only the downstream status matters, and checkResponse throws when
     * it is 400 or higher.
     */
    @POST
    @Path("/catalog/{catalog_id}/fileTypes/_restoreDefaults")
    public void restoreDefaultCatalogFileTypes(
        @QueryParam("session") String session,
        @PathParam("catalog_id") String catalogId)
        throws Exception
    {
        // Both the catalog id and the session are encoded before concatenation, as in the other
        // catalog endpoints.
        String url = MainServerUtils.getServerBaseUri() + "catalog/" + encodePathSegment(catalogId) + "/fileTypes/_restoreDefaults?session=" + encodeQueryValue(session);       
        HttpPost request = new HttpPost(url);        
        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler()
            {
                @Override
                public void handleResponse(HttpResponse response)
                    throws Exception
                {
                    checkResponse(response);
                }
            };
        MainServerUtils.executeRequest(request, handler);        
    }
    
    /**
     * Returns the fadel account settings from the main server, parsed as a JSON object.
     */
    @GET
    @Path("/fadel/accountSettings")
    @Produces(value = { "application/json" })
    public JSONObject getFadelConfiguration(@QueryParam("session") String session)
    {
        String url = MainServerUtils.getServerBaseUri() + "fadel/accountSettings?session=" + encodeQueryValue(session);
        HttpGet request = new HttpGet(url);

        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) throws Exception {
                textResponse = (String) checkResponse(response);
            }
        };

        MainServerUtils.executeRequest(request, handler);
        return textToJSONObject(handler.textResponse);
    }

    /**
     * Received as a POST but forwarded as a PUT carrying the JSON body.
     */
    @POST
    @Path("/fadel/accountSettings")
    @Consumes(value = { "application/json" })
    public void setFadelConfiguration(@QueryParam("session") String session, JSONObject json)
        throws Exception
    {
        String url = MainServerUtils.getServerBaseUri() + "fadel/accountSettings?session=" + encodeQueryValue(session);
        // Reads and writes share one downstream path; the HTTP method decides which one the main
        // server performs.
        HttpPut request = new HttpPut(url);

        try {
            request.setEntity(new StringEntity(json.toString(), "UTF-8"));
        } catch (final Exception ex) {
            // ignore
        }

        request.addHeader("Content-Type", MediaType.APPLICATION_JSON);

        MainServerUtils.ResponseHandler handler = new MainServerUtils.ResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) throws Exception {
                checkResponse(response);
            }
        };

        MainServerUtils.executeRequest(request, handler);
    }

    /**
     * Reports whether rti is on after validating the session; any failure propagates from this
     * method.
     */
    @GET
    @Path("/rti/enabled")
    public JSONObject getRtiIsEnabled(@QueryParam("session") String sessionId)
        throws Exception
    {
        PortfolioAdminSessionFactory.getInstance().validate(sessionId);
        String enabledString = new PreferencesManager().getDefaultPreference("rti.enabled");
        // A missing preference, or any text other than "true" in any letter case, gives false.
        Boolean isEnabled = (enabledString != null) && Boolean.valueOf(enabledString);
        return new JSONObject().put("isEnabled", isEnabled);
    }

    /**
     * Applies the rti setting first and stores it only afterwards, so a failure in startStopRTI
     * leaves the stored preference unchanged.
     */
    @POST
    @Path("/rti/enabled/{isEnabled}")
    public void setRtiIsEnabled(@QueryParam("session") String sessionId, @PathParam("isEnabled") Boolean isEnabled)
        throws Exception
    {
        PortfolioAdminSessionFactory.getInstance().validate(sessionId);
        // A missing or unparseable path value is treated as false.
        isEnabled = isEnabled == null ? false : isEnabled.booleanValue();
        RtiLoggingConfigurator.startStopRTI(isEnabled);
        new PreferencesManager().addDefaultPreference("rti.enabled", isEnabled.toString());
    }

    /**
     * Parse failures of any kind become 500 with the exception kept as the cause.
     */
    private static JSONObject textToJSONObject(String text)
        throws WebApplicationException
    {
        try {
            return new JSONObject(text);
        } catch (final Exception ex) {
            throw new WebApplicationException(ex, 500);            
        }        
    }

    /**
     * Array counterpart of textToJSONObject, with the same 500 mapping.
     */
    private static JSONArray textToJSONArray(String text)
        throws WebApplicationException
    {
        try {
            return new JSONArray(text);

        } catch (final Exception ex) {
            throw new WebApplicationException(ex, 500);
        }
    }

    /**
     * Form-encodes one value in UTF-8 for use inside a query string.
     */
    private static String encodeQueryValue(String value)
    {
        // Null is returned as is, and the string concatenation in callers then writes it as the
        // text null.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (final UnsupportedEncodingException ex) {
            throw new IllegalArgumentException("error encoding URL parameter", ex);
        }
    }

    /**
     * Turns a value into one safe path segment built on the query encoding.
     */
    private static String encodePathSegment(String value)
    {
        String encoded = encodeQueryValue(value);
        if (encoded == null) {
            return null;
        }
        // URLEncoder writes a space as "+", which means a space only in queries; a literal "+" is
        // already "%2B", so only spaces change, e.g. "a b" becomes "a%20b".
        encoded = encoded.replace("+", "%20");
        // URLEncoder leaves dots alone, so a lone "." or ".." would act as a path step; they
        // become "%2E" and "%2E%2E", while "a.b" is left as is.
        if (".".equals(encoded) || "..".equals(encoded)) {
            encoded = encoded.replace(".", "%2E");
        }
        return encoded;
    }

    /**
     * Parses JSON text into a Jackson tree with a new ObjectMapper each call; malformed input
     * throws.
     */
    public static JsonNode getJsonNodeFromString(String json) 
        throws JsonProcessingException, IOException 
    {     
        return new ObjectMapper().readTree(json);
    } 
    
    /**
     * Checks an HttpResponse for error status codes and throws a WebApplicationException. If a body is available it is returned
     * @param response
     * @return if the response contained a content-type of application/octet-stream or any HttpResponse body will be returned it; otherwise
     * a utf-8 string will attempt to be converted and returned
     */
    public static Object checkResponse(HttpResponse response)
        throws IOException
    {
        String stringResult = null;
        byte[] binaryResult = null;
        // A null response is treated as a server failure and reported as a bare 500.
        if (response == null) {
            throw new WebApplicationException(500);
        }
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            // Only an exact "application/octet-stream" value is read as bytes; a value with
            // parameters, such as a charset, falls through to the text branch.
            final Header contentType = response.getFirstHeader("Content-Type");
            if (contentType != null && "application/octet-stream".equals(contentType.getValue())) {
                binaryResult = EntityUtils.toByteArray(entity);
            }
            else {
                // here we will attempt to capture any string reply in order to provide a possible message explaining the error
                // code that preceeds it
                try {
                    // A decoding failure is logged and leaves the string null, so the status check
                    // below still runs.
                    stringResult = EntityUtils.toString(entity, "UTF-8");
                }
                catch (Exception e) {
                    log.error("unable to produce string from utf-8 content", e);
                }
            }
        }
        final int statusCode = response.getStatusLine().getStatusCode();
        // Any status of 400 or above is passed through to the caller as plain text, using the body
        // when it was read as text and "no message" otherwise, binary bodies included.
        if (statusCode >= 400) {
            throw new WebApplicationException(
                Response.status(statusCode).
                    type(MediaType.TEXT_PLAIN_TYPE).
                    entity(stringResult != null ? stringResult : "no message").
                    build()
            );
        }
        // Returns the text when one was read, else the bytes; with no entity, or after a failed
        // decode, this is null.
        return stringResult == null ? binaryResult : stringResult;
    }    
}
