/*
 * Exposes the server's version-one REST interface as a JAX-RS resource. Each public method binds
 * an HTTP verb and path, collects query, path, header and body values, and builds one operation
 * object from the implementation package. It then hands that object to
 * InvocableMethodWrapper.execute with a mapper that turns the operation's result into the JSON,
 * bytes or Response sent back. Request mappers turn JSON bodies into DTOs before the operation is
 * built, and most parse failures are rethrown as RestFault with InvalidParameters. Many routes
 * have POST, PUT or DELETE twins that only delegate, so each behavior lives in one method. The
 * class holds no per-request state: its only fields are a logger and the constants that order
 * operations in the Swagger listing.
 */
package dalveza.portfolio.server.service.rest.v1;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.domain.MediaTypes;
import dalveza.portfolio.server.RTI.RTI_Utils;
import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Action;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.CatalogProperties;
import dalveza.portfolio.server.dto.CatalogViewSettings;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldList;
import dalveza.portfolio.server.dto.FieldListUsage;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.FileSystemObject;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.NestedValue;
import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.dto.RtiEvent;
import dalveza.portfolio.server.dto.SmartKeywordsSettings;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.Trigger;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.implementation.AddActionToTrigger;
import dalveza.portfolio.server.implementation.AddItemsToGallery;
import dalveza.portfolio.server.implementation.AddNestedPredefinedValues;
import dalveza.portfolio.server.implementation.AddOrRemovePredefinedValues;
import dalveza.portfolio.server.implementation.AddWatchFolder;
import dalveza.portfolio.server.implementation.CancelJobs;
import dalveza.portfolio.server.implementation.Checkin;
import dalveza.portfolio.server.implementation.Checkout;
import dalveza.portfolio.server.implementation.CreateCatalogTemplate;
import dalveza.portfolio.server.implementation.CreateFieldList;
import dalveza.portfolio.server.implementation.CreateGallery;
import dalveza.portfolio.server.implementation.CreateSubfolder;
import dalveza.portfolio.server.implementation.CreateTaskPreset;
import dalveza.portfolio.server.implementation.DeleteCatalogTemplate;
import dalveza.portfolio.server.implementation.DeleteColorTheme;
import dalveza.portfolio.server.implementation.DeleteFieldList;
import dalveza.portfolio.server.implementation.DeleteGallery;
import dalveza.portfolio.server.implementation.DeleteNestedPredefinedValues;
import dalveza.portfolio.server.implementation.DeleteSite;
import dalveza.portfolio.server.implementation.DeleteSubfolder;
import dalveza.portfolio.server.implementation.DeleteTaskPreset;
import dalveza.portfolio.server.implementation.EnableSiteAccess;
import dalveza.portfolio.server.implementation.GetActionsForTrigger;
import dalveza.portfolio.server.implementation.GetAssetContent;
import dalveza.portfolio.server.implementation.GetAssetDeletions;
import dalveza.portfolio.server.implementation.GetAssetDerivatives;
import dalveza.portfolio.server.implementation.GetAssetPreview;
import dalveza.portfolio.server.implementation.GetAssetThumbnail;
import dalveza.portfolio.server.implementation.GetAssetTile;
import dalveza.portfolio.server.implementation.GetAssetVersionSummaries;
import dalveza.portfolio.server.implementation.GetAssets;
import dalveza.portfolio.server.implementation.GetBrandingSettings;
import dalveza.portfolio.server.implementation.GetCatalogChangeStatus;
import dalveza.portfolio.server.implementation.GetCatalogPermissions;
import dalveza.portfolio.server.implementation.GetCatalogProperties;
import dalveza.portfolio.server.implementation.GetCatalogs;
import dalveza.portfolio.server.implementation.GetColorTheme;
import dalveza.portfolio.server.implementation.GetCompletionTerms;
import dalveza.portfolio.server.implementation.GetDetailsForWatchFolder;
import dalveza.portfolio.server.implementation.GetDiff;
import dalveza.portfolio.server.implementation.GetFadelAccount;
import dalveza.portfolio.server.implementation.GetFieldDefinitions;
import dalveza.portfolio.server.implementation.GetFieldListUses;
import dalveza.portfolio.server.implementation.GetFieldLists;
import dalveza.portfolio.server.implementation.GetFolderTreeForWatchFolder;
import dalveza.portfolio.server.implementation.GetGalleries;
import dalveza.portfolio.server.implementation.GetJobStatusesForUser;
import dalveza.portfolio.server.implementation.GetRightsAttributes;
import dalveza.portfolio.server.implementation.GetRightsClearance;
import dalveza.portfolio.server.implementation.GetRightsClearanceDetails;
import dalveza.portfolio.server.implementation.GetRsaPublicKey;
import dalveza.portfolio.server.implementation.GetScripts;
import dalveza.portfolio.server.implementation.GetServerErrors;
import dalveza.portfolio.server.implementation.GetServerFeatures;
import dalveza.portfolio.server.implementation.GetServerFolderContents;
import dalveza.portfolio.server.implementation.GetServerSystemInformation;
import dalveza.portfolio.server.implementation.GetSites;
import dalveza.portfolio.server.implementation.GetStatusForJobs;
import dalveza.portfolio.server.implementation.GetTaskPresets;
import dalveza.portfolio.server.implementation.GetUserViewSettings;
import dalveza.portfolio.server.implementation.GetVideo;
import dalveza.portfolio.server.implementation.GetWatchFolders;
import dalveza.portfolio.server.implementation.HasInterimVersion;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.server.implementation.ImportData;
import dalveza.portfolio.server.implementation.ListColorThemes;
import dalveza.portfolio.server.implementation.ListUsers;
import dalveza.portfolio.server.implementation.ListUsersForSite;
import dalveza.portfolio.server.implementation.LockUnlockAssets;
import dalveza.portfolio.server.implementation.Login;
import dalveza.portfolio.server.implementation.Logout;
import dalveza.portfolio.server.implementation.MoveSubfolder;
import dalveza.portfolio.server.implementation.NetpublishDownloadFrequencyReport;
import dalveza.portfolio.server.implementation.NetpublishUsageReport;
import dalveza.portfolio.server.implementation.PostRtiEvent;
import dalveza.portfolio.server.implementation.PublishSite;
import dalveza.portfolio.server.implementation.RemoveActionFromTrigger;
import dalveza.portfolio.server.implementation.RemoveAssetsFromCatalog;
import dalveza.portfolio.server.implementation.RemoveItemsFromGallery;
import dalveza.portfolio.server.implementation.RemoveWatchFolder;
import dalveza.portfolio.server.implementation.RenameCatalogTemplate;
import dalveza.portfolio.server.implementation.ReportAssetCountsForKeywords;
import dalveza.portfolio.server.implementation.RevertCheckout;
import dalveza.portfolio.server.implementation.RunJob;
import dalveza.portfolio.server.implementation.RunUsageReport;
import dalveza.portfolio.server.implementation.SetColorTheme;
import dalveza.portfolio.server.implementation.SetFadelAccount;
import dalveza.portfolio.server.implementation.SetFieldListUsage;
import dalveza.portfolio.server.implementation.SetSessionInactivityTimeout;
import dalveza.portfolio.server.implementation.SetSiteEnabled;
import dalveza.portfolio.server.implementation.SetUserViewSettings;
import dalveza.portfolio.server.implementation.SynchronizeFolder;
import dalveza.portfolio.server.implementation.UpdateAssetFieldValues;
import dalveza.portfolio.server.implementation.UpdateFieldList;
import dalveza.portfolio.server.implementation.UpdateGallery;
import dalveza.portfolio.server.implementation.UpdateSite;
import dalveza.portfolio.server.implementation.UpdateSmartKeywordsSettings;
import dalveza.portfolio.server.implementation.UpdateTaskPreset;
import dalveza.portfolio.server.implementation.UpdateWatchFolder;
import dalveza.portfolio.server.implementation.UploadAssetContent;
import dalveza.portfolio.server.implementation.identity.RestoreDefaultCatalogFileTypes;
import dalveza.portfolio.server.netpublish.Customization;
import dalveza.portfolio.server.service.AssetFault;
import dalveza.portfolio.server.service.rest.RestUtils;
import dalveza.portfolio.server.service.rest.v1.mappers.AssetQueryResultsToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.AssetVersionDiffMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.AssetVersionSummaryListToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.AttributesToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.AttributesToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.Base64StringToByteArray;
import dalveza.portfolio.server.service.rest.v1.mappers.BrandingSettingsToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogPermissionsSetToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogPropertiesToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogViewSettingsMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogsToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.ChangeStatusToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.FieldDefinitionsToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.FieldListUsesToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.FieldListsToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.FileSystemObjectToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.FolderTreeToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.GalleriesToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.GalleryToJsonObject;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.JobStatusArrayToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonArrayToArray;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonArrayToNestedValueList;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonArrayToStringArray;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToAction;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToAssetQuery;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToAssetQueryResultOptions;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToFieldList;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToFieldListUsage;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToFieldValuesChange;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToGallery;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToJob;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToNetPublishSite;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToRtiEvent;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToTask;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToTrigger;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToWatchFolder;
import dalveza.portfolio.server.service.rest.v1.mappers.KeySpecificationToJSONString;
import dalveza.portfolio.server.service.rest.v1.mappers.LocalizableMessagesToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.NetPublishSiteListToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.NetPublishSiteToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.RemoveAssetsResultToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.ServerScriptSetToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.SingleValueMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.SmartKeywordsSettingsJsonMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.StringCollectionToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.TaskPresetToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.TaskPresetsToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.WatchFolderToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.WatchFoldersToJSONArray;
import dalveza.portfolio.server.usage.UsageUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.CharacterEncodingUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.NativeAgent;
import dalveza.portfolio.util.PortfolioPath;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.MalformedInputException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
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
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.IOUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(value = "/v1", description="Portfolio REST API")
@Path("/v1")
public class RestApiApplication extends Application {
  /**
   * Static logger shared by every handler. Handlers that log an error also rethrow it or turn it
   * into a fault, so a logged error never stands for a request that went on to succeed.
   */
  private static final Logger
    log = LoggerFactory.getLogger(RestApiApplication.class);
  /**
   * Declared media type of both thumbnail routes. The GET and POST thumbnail handlers return raw
   * bytes under this type, so the bytes from GetAssetThumbnail must already be JPEG data.
   */
  private static final String JPEG_MIME_TYPE = "image/jpeg";
  private static final int Login = 1;
  private static final int Logout = 2;
  /**
   * Orders the RSA public-key endpoint just after login and logout in the listing.
   */
  private static final int PublicKey = 3;
  private static final int GetCatalogs = 4;
  private static final int GetFields = 5;
  private static final int GetWatchFolders = 6;
  private static final int GetFolderTree = 7;
  /**
   * Values 8 to 18 order the asset operations: query, derivatives and originals (by id and by
   * query), preview, thumbnail, field updates, deletion, then lock and unlock.
   */
  private static final int GetAssets = 8;
  private static final int GetDerivativesSimple = 9;
  private static final int GetDerivatives = 10;
  private static final int GetOriginalsSimple = 11;
  private static final int GetOriginals = 12;
  private static final int GetPreview = 13;
  private static final int GetThumbnail = 14;
  private static final int UpdateFieldValues = 15;
  private static final int DeleteAssets = 16;
  private static final int Lock = 17;
  private static final int Unlock = 18;
  /**
   * The jumps to 30, 40, 50, 60 and 100 separate the gallery, gallery-membership, subfolder, job
   * and catalog-property groups. Positions only have to sort correctly, not be contiguous, so a
   * new operation can take a free value inside its group without renumbering the others.
   */
  private static final int GetGalleries = 30;
  private static final int CreateGallery = 31;
  private static final int UpdateGallery = 32;
  private static final int DeleteGallery = 33;
  private static final int AddAssetsToGallery = 40;
  private static final int RemoveAssetsFromGallery = 41;
  private static final int CreateSubfolder = 50;
  private static final int DeleteSubfolder = 51;
  private static final int MoveSubfolder = 52;
  private static final int SynchronizeFolder = 53;
  private static final int RunJob = 60;
  private static final int CancelJob = 61;
  /**
   * Values 62 to 64 are not assigned here. Job status, per-user job status and error details sit
   * at 65, 66 and 67, after run and cancel.
   */
  private static final int GetJobStatus = 65;
  private static final int GetJobStatusForUser = 66;
  private static final int GetErrorDetailsForJob = 67;
  private static final int GetCatalogProperties = 100;

  /** log a user out of the asset service
   *
   * @param sessionId
   *    session id of the logged in user
   */
  @POST
  @Path("/auth/logout")
  @Consumes(MediaType.APPLICATION_JSON)
  @ApiOperation(position=Logout, value="Log out of the asset service",
      notes="Invalidate a currently active session")
  @ApiResponses(
      value = {
          @ApiResponse(code=401, message = "InvalidCredentials")
      }
  )
  public void logout(@ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId) {
    // Logout yields nothing to return, so no mapper is passed. A null mapper is the pattern this
    // class uses wherever the operation's result is discarded. The handler returns void, which
    // JAX-RS answers with an empty 204 response.
    new InvocableMethodWrapper<Void>().execute(new Logout(sessionId), null);
  }

  /** returns the jpeg image bytes directly
   *
   * @param sessionId
   *    the current session id
   * @param versionId
   *    the id of the asset version
   * @param catalogId
   *    id of the target catalog
   * @param assetId
   *    id of the target asset
   *
   * @return
   *    the thumbnail jpeg bytes
   */
  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_id}/thumbnail")
  @Produces(JPEG_MIME_TYPE)
  @ApiOperation(position=GetThumbnail,
      value="Retrieve thumbnail for the specified asset",
      notes="Retrieve JPG thumbnail for specified asset")
  @ApiResponses(value = {@ApiResponse(code=401,message="InvalidCredentials"),
      @ApiResponse(code=404,message="FileNotFound, ItemNotFound"), @ApiResponse(code=500,
          message="LicenseCountExceeded, UnexpectedError, OperationTimedOut")})
  public byte[] assetThumbnail(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="version id")
      @QueryParam("version") String versionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="asset id")
      @PathParam("asset_id") String assetId)
  {
    // GetAssetThumbnail takes session, catalog, asset and version in that order, which differs
    // from this method's parameter order. IdentityMapper passes the operation's byte array through
    // unchanged, so JAX-RS writes it directly as the JPEG body.
    return new InvocableMethodWrapper<byte[]>().execute(
      new GetAssetThumbnail(sessionId, catalogId, assetId, versionId),
      new IdentityMapper<byte[]>());
  }

  /** POST variant of the thumbnail GET
   *
   * @param sessionId
   *    the current session id
   * @param versionId
   *    the id of the asset version
   * @param catalogId
   *    id of the target catalog
   * @param assetId
   *    id of the target asset
   *
   * @return
   *    the thumbnail jpeg bytes
   */
  @POST
  @Path("/catalog/{catalog_id}/asset/{asset_id}/thumbnail")
  @Produces(JPEG_MIME_TYPE)
  @Consumes(MediaType.APPLICATION_JSON)
  public byte[] assetThumbnailPost(
      @QueryParam("session") String sessionId,
      @QueryParam("version") String versionId,
      @PathParam("catalog_id") String catalogId,
      @PathParam("asset_id") String assetId)
  {
    // The POST twin forwards its arguments in the GET signature's order (session, version,
    // catalog, asset), so both verbs return the same bytes for the same request.
    return assetThumbnail(sessionId, versionId, catalogId, assetId);
  }

  /** returns an asset preview
   *
   * @param sessionId
   *    the current session id
   * @param catalogId
   *    id of the target catalog
   * @param assetId
   *    id of the target asset
   *
   * @return
   *    the preview image bytes of the requested asset
   */
  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_id}/preview")
  @Produces("application/octet-stream")
  @ApiOperation(position=GetPreview,
      value="Retrieve preview for the specified asset")
  @ApiResponses(
      value = {
          @ApiResponse(code=401, message="InvalidCredentials"),
          @ApiResponse(code=404, message="FileNotFound, ItemNotFound"),
          @ApiResponse(code=500, message="LicenseCountExceeded, " +
              "UnexpectedError, OperationTimedOut")
      }
  )
  public byte[] assetPreview(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @Context UriInfo uriInfo,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="asset id")
      @PathParam("asset_id") String assetId)
  {
    // uriInfo is null only when another method calls this one directly, as assetPreviewPost does.
    // In that case the tile branch is skipped and the standard preview is returned.
    if (uriInfo != null) {
      // process request parameters and determine if
      // this is a tiling preview or standard preview
      MultivaluedMap<String,String> queryParams =
          uriInfo.getQueryParameters();
      // Only the first value of each key is kept. For ?session=s&bounds=0,0,256,256&scene=2 the
      // map becomes {bounds: "0,0,256,256", scene: "2"}. Repeated keys such as bounds=a&bounds=b
      // keep only "a". The session id is left out because it is passed to the operation
      // separately.
      Map<String,String> tileQuery = new HashMap<String,String>();
      for (String key : queryParams.keySet()) {
        if (!key.equals("session"))
          tileQuery.put(key, queryParams.getFirst(key));
      }

      // The mere presence of either key switches to tiling, whatever its value, even an empty one.
      // Every collected parameter, not just these two, is forwarded to GetAssetTile in the map.
      if (tileQuery.containsKey("scene") ||
          tileQuery.containsKey("bounds"))
      {
        // if we have a bounds or scene parameter, we process as a tiling preview
        return new InvocableMethodWrapper<byte[]>().execute(
          new GetAssetTile(sessionId, catalogId, null, assetId, tileQuery),
          new IdentityMapper<byte[]>());
      }
    }

    // Standard preview path. GetAssetPreview yields a Base64 string, which Base64StringToByteArray
    // decodes so the client receives raw octets rather than encoded text.
    return new InvocableMethodWrapper<byte[]>().execute(
      new GetAssetPreview(sessionId, catalogId, 0, assetId),
      new Base64StringToByteArray());
  }

  @POST
  @Path("/catalog/{catalog_id}/asset/{asset_id}/preview")
  @Produces("application/octet-stream")
  @Deprecated
  public byte[] assetPreviewPost(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") String catalogId,
      @PathParam("asset_id") String assetId)
  {
    // Passing null for uriInfo means this POST route never takes the tiling branch, even if scene
    // or bounds appear in its query string.
    return assetPreview(sessionId, null, catalogId, assetId);
  }

  /** retrieve the list of known catalogs for the current user
   *
   * @param sessionId
   *   id of the current session
   *
   * @return
   *    an array of <code>Catalog</code> objects the user is allowed to see
   */
  @GET
  @Path("/catalog/")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(position=GetCatalogs,
      value="Retrieve a list of catalogs",
      notes="Retrieves a list of all catalogs for which the currently " +
          "logged in user has access/visibility.")
  @ApiResponses(
      value = {
          @ApiResponse(code=401, message="InvalidCredentials"),
          @ApiResponse(code=500, message="LicenseCountExceeded, " +
              "UnexpectedError, OperationTimedOut")
      }
  )
  public JSONArray getCatalogs(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId)
  {
    // CatalogsToJSONArray turns the catalog list produced by GetCatalogs into the JSON array
    // returned to the client. GetCatalogs decides which catalogs are visible for the session's
    // user.
    return new InvocableMethodWrapper<JSONArray>().execute(
      new GetCatalogs(sessionId),
      new CatalogsToJSONArray());
  }

  @POST
  @Path("/catalog/")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONArray getCatalogsPost(
      @QueryParam("session") String sessionId)
  {
    // POST twin of the catalog list. It only delegates, so both verbs share one code path and one
    // set of faults.
    return getCatalogs(sessionId);
  }

  @GET
  @Path("/catalog/permissions")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONArray getCatalogPermissions(
      @QueryParam("session") String sessionId)
  {
    // Returns the session user's catalog permissions as the JSON array built by
    // CatalogPermissionsSetToJSONArray from the permission set.
    return new InvocableMethodWrapper<JSONArray>().execute(
        new GetCatalogPermissions(sessionId),
        new CatalogPermissionsSetToJSONArray()
    );
  }

  @POST
  @Path("/catalog/permissions")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONArray getCatalogPermissionsPost(
      @QueryParam("session") String sessionId)
  {
    // POST twin that delegates to the GET handler.
    return getCatalogPermissions(sessionId);
  }


  /**
   * returns the requested catalog properties
   *
   * @param sessionId
   *    the current session id
   * @param catalogId
   *    the catalog to describe
   * @param propertyList
   *    The comma separated list of properties to return.
   * @return
   *    The catalog properties
   */
  @GET
  @Path("/catalog/{catalog_id}/properties/{property_list}")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(position=GetCatalogProperties,
                value="Retrieve a combination of several catalog properties and settings",
                notes=
                    "Retrieve a combination of several catalog properties and settings."
                  + "<br/>"
                  + "<b>Sample Response Format</b>:"
                  + "<pre><code>"
                  + "[\n"
                  + "\t{\n"
                  + "\t\t\"smartKeywordsSettings\": {\n"
                  + "\t\t\t\"enabled\": true"
                  + "\t\t}\n"
                  + "\t\t\"exclusionInfo\": {\n"
                  + "\t\t\t\"allowAllExtensions\": true,\n"
                  + "\t\t\t\"pathExclusions\": [\n"
                  + "\t\t\t\t{\n"
                  + "\t\t\t\t\t\"name\": \"startsWith\",\n"
                  + "\t\t\t\t\t\"value\": \".\"\n"
                  + "\t\t\t\t},\n"
                                  + "...\n"
                  + "\t\t\t]\n"
                  + "\t\t},\n"
                  + "\t\t\"catalogingOptions\": {\n"
                  + "\t\t\t\"keywordsFromPathStyle\": 7,\n"
                  + "\t\t\t\"useConstrainedIngest\": true\n"
                  + "\t\t},\n"
                  + "\t\t\"ingestConfig\": {\n"
                  + "\t\t\t\"headerText\": \"Please enter the following information\",\n"
                  + "\t\t\t\"fields\": [\n"
                  + "\t\t\t]\n"
                  + "\t\t}\n"
                  + "\t}\n"
                  + "]"
                  + "</code></pre>"
                  + "<br/>"
                  + "The property list is a token delimited combination of any of the following:<ul>\n"
                  + "<li>catalogingOptions</li>\n"
                  + "<li>exclusionInfo</li>\n"
                  + "<li>ingestConfig</li>\n"
                  + "<li>smartKeywordsSettings</li>\n"
          )
  public JSONObject getCatalogingProperties (
        @QueryParam("session") String sessionId,
        @PathParam("catalog_id") String catalogId,
        @PathParam("property_list") String propertyList) {
    // A null list leaves the token array empty, so the operation is called with zero properties
    // rather than failing here.
    String[] propertyTokens = new String[0];
    if (propertyList != null) {
      // Tokens are split on commas with no trimming. "exclusionInfo,ingestConfig" gives two
      // tokens, while "exclusionInfo, ingestConfig" gives " ingestConfig" with a leading space,
      // which matches no enum constant. String.split also drops trailing empty strings, so
      // "ingestConfig," yields one token.
      propertyTokens = propertyList.split(",");
    }

    CatalogProperties.Property[] properties = new CatalogProperties.Property[propertyTokens.length];

    // Enum.valueOf throws IllegalArgumentException for an unknown or mis-cased name, and the catch
    // turns it into an InvalidParameters fault with the exception's message. One bad token rejects
    // the whole request before any catalog is touched. An inner empty segment, as in "a,,b", is an
    // empty token and is rejected too.
    try {
      int i = 0;
      for (String token : propertyTokens) {
        properties[i++] = CatalogProperties.Property.valueOf(token);
      }
    } catch (Exception e) {
      throw new RestFault(FaultCode.InvalidParameters, e.getMessage());
    }

    // The properties array keeps the order of the tokens, and duplicate names are not removed
    // before GetCatalogProperties is called.
    return new InvocableMethodWrapper<JSONObject>().execute(
        new GetCatalogProperties(sessionId, catalogId, properties),
        new CatalogPropertiesToJSONObject());
  }

  @POST
  @Path("/catalog/{catalog_id}/fileTypes/_restoreDefaults")
  public void restoreDefaultCatalogFileTypes(
        @QueryParam("session") String sessionId,
        @PathParam("catalog_id") String catalogId
  ) {
    // The RestoreDefaultCatalogFileTypes result is typed as a list of strings but discarded
    // through a null mapper, so the route returns no body.
    new InvocableMethodWrapper<List<String>>().execute(
      new RestoreDefaultCatalogFileTypes(
        sessionId,
        catalogId
      ), null);
  }

  @POST
  @Path("/auth/login")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @ApiOperation(position=Login,
      value="Log into the asset service",
      notes="Takes user name and encrypted password. The password is base-64 " +
      		"encoded and RSA encrypted with the public key retrieved from " +
      		"the server. If the credentials are valid, it will return a " +
      		"session-ID  suitable for use in the REST API operations." +
      		"<br/><br/>" +
      		"<b>Request Format</b>: <br/><pre><code>" +
      		"{\n" +
              "    \"userName\": &lt;string&gt;, \n" +
              "    \"encryptedPassword\": &lt;string&gt;\n" +
          "}\n" +
          "</code></pre>"
    )
  @ApiResponses(
      value = {
          @ApiResponse(code=401,
              message="InvalidCredentials"),
          @ApiResponse(code=500,
              message="LicenseCountExceeded, UnexpectedError, " +
              "OperationTimedOut")
      }
  )
  public String login(
      @ApiParam(required=true, value="username/password values, see format above.")
      JSONObject json,
      @HeaderParam("user-agent") String userAgent,
      @HeaderParam("Portfolio-Locale") String portfolioLocale)
  {
    // optString returns an empty string for a missing key. A body without userName or
    // encryptedPassword therefore still reaches Login with empty values, and Login judges the
    // credentials.
    String userName = json.optString("userName");
    String encryptedPassword = json.optString("encryptedPassword");

    // The operation's result goes through SingleValueMapper configured with the key "session". The
    // resulting string is what the client gets back and passes as the session query parameter on
    // later calls.
    String result = new InvocableMethodWrapper<String>().execute(
        new Login(userName, encryptedPassword, true),
        new SingleValueMapper("session"));

    // Runs only after execute returns normally, so a login that ends in an exception sends no
    // login events. The user-agent and Portfolio-Locale headers are null when the client omits
    // them and are passed on as they are.
    RTI_Utils.sendEventsForLogin(userAgent, portfolioLocale);

    return result;
  }


  /** retrieve the encoded public key for the rsa keypair for authentication
   *
   * @return
   *    the rsa public key string
   */
  @GET
  @Path("/auth/public-key")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(position=PublicKey,
      value="Retrieve the public key for hashing passwords when logging in",
      notes="Provides the necessary RSA public key information to properly " +
      		"encrypt passwords for authentication against Portfolio.<br/><br/>" +
      		"<b>Response Format</b>:" +
      		"<pre><code>" +
              "{\n" +
              "    \"modulusBase16\": &lt;hex encoded string&gt;\n" +
              "    \"exponent\": &lt;decimal encoded string&gt;\n" +
          "}\n" +
          "</pre></code>"
      )
  @ApiResponses(
      value = {
          @ApiResponse(code=500, message = "UnexpectedError")
      }
  )
  public String getRSAPublicKey()
  {
    // Takes no session, since the password sent to login must already be encrypted with this key.
    // KeySpecificationToJSONString renders the key specification as the JSON string shown in the
    // notes.
    return new InvocableMethodWrapper<String>().execute(
        new GetRsaPublicKey(),
        new KeySpecificationToJSONString());
  }



  /**
   * update a session's inactivity timeout
   *
   * @param sessionId
   *    the current session-id
   * @param timeout
   *    the new inactivity timeout
   */
  @PUT
  @Path("/auth/session/timeout")
  public void setSessionTimeout(
      @QueryParam("session") String sessionId,
      @QueryParam("timeout") long timeout)
  {
    // timeout is a primitive long, so an absent query parameter arrives as 0 rather than null. The
    // value is passed unchanged to SetSessionInactivityTimeout, which decides what it means.
    new InvocableMethodWrapper<Void>().execute(
        new SetSessionInactivityTimeout(sessionId, timeout), null);
  }


  ////////////////////////
  //
  // asset-ops
  //
  ////////////////////////

  @GET
  @Path("/catalog/{catalog_id}/asset/")
  @Produces("application/json")
  @Consumes(MediaType.APPLICATION_JSON)
  public JSONObject getAssets(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") String catalogId,
      JSONObject json)
  {
    // Both mappers read the same body. Result options such as fields, sort and paging, and the
    // query term, come from one JSON object in the layout shown in the getAssetsPost notes.
    AssetQueryResultOptions options =
        new JsonObjectToAssetQueryResultOptions().map(json);
    AssetQuery query = new JsonObjectToAssetQuery().map(json);

    // AssetQueryResultsToJSONObject is given the same catalogId and options as the query, so the
    // response object carries the requested fields and paging.
    return new InvocableMethodWrapper<JSONObject>().execute(
        new GetAssets(sessionId, catalogId, query, options, true),
        new AssetQueryResultsToJSONObject(catalogId, options));
  }

  @POST
  @Path("/catalog/{catalog_id}/asset/")
  @Produces("application/json")
  @Consumes(MediaType.APPLICATION_JSON)
  @ApiOperation(position=GetAssets,
      value="Query for assets",
      notes="Returns a list of assets from a catalog that matches the terms specified in the " +
      		"assetQuery parameter.<br>"+
      		"<br>" +
      		"The returned assets will contain the field values specified in the optional " +
      		"assetQueryResultOptions parameter. If assetQueryResultOptions is null, or contains " +
      		"no field names, then a default set of fields will be returned.<br>"+
      		"<br>" +
			"If no paging options are provided in the assetQueryResultOptions then a default " +
			"pageSize of 1000 items will be assigned.<br>"+
			"<br>" +
			"For code examples and more notes, see http://docs.example/api/portfolio/" +
			"soap_assets_AssetSEIService.html#getAssets<br>"+
			"<br>" +
			"<b>Request Format</b>:" +
			"<pre><code>" +
			"{\n" +
			"    \"fields\" : [\"Filename\",\"File Size\",...],\n" +
			"    \"sortOptions\" : { \"field\":\"Filename\", \"order\":&lt;\"asc\"|\"desc\"&gt;},\n" +
			"    \"pageSize\":25,\n" +
			"    \"startingIndex\":50,\n" +
			"    \"term\" : {\n" +
			"        \"operator\":\"equalValue\",\n" +
			"        \"field\":\"Keywords\",\n" +
			"        \"values\":[\"dog\"],\n" +
			"        \"subqueries\": [\n" +
			"            {\"operator\":\"startsWithValue\", ...},\n" +
			"            {\"operator\":\"greaterThanValue\",...}\n" +
			"        ]\n" +
			"    }\n" +
			"}"+
	       "</pre></code>" +
	       "<br>" +
	       "<br>" +
	       "<b>Response Format</b>:" +
	       "<pre><code>" +
	        "{\n" +
            "    \"totalNumberOfAssets\":5019293,\n" +
            "    \"assets\" : [\n" +
            "        {\n" +
            "            \"id\":&lt;string&gt;,\n" +
            "            \"attributes\" : {\n" +
            "                \"Filename\":\"my asset.jpg\",\n" +
            "                \"File Size\":405829,\n" +
            "                \"Last Modified\":\"2013-05-24T10:32:16Z\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\":&lt;string&gt;,\n" +
            "            \"attributes\" : {\n" +
            "                \"Filename\":\"pretty flowers.jpg\",\n" +
            "                \"File Size\":39702,\n" +
            "                \"Last Modified\":\"2011-12-24T23:59:59Z\"\n" +
            "            }\n" +
            "        },\n" +
            "        ...\n" +
            "    ]\n" +
            "}\n" +
	       "</code></pre>")

  @ApiResponses(
      value = {
          @ApiResponse(code=401,
              message="InvalidCredentials"),
          @ApiResponse(code=404,
              message="FileNotFound, ItemNotFound"),
          @ApiResponse(code=500,
              message="LicenseCountExceeded, UnexpectedError, " +
              "OperationTimedOut")
      }
  )
  public JSONObject getAssetsPost(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="asset query plus some other things mashed in. TODO")
      JSONObject json)
  {
    // POST twin carrying the documented request and response formats. It only delegates, so any
    // change to getAssets applies to both verbs.
    return getAssets(sessionId, catalogId, json);
  }

  /**
   *  returns possible completion terms based on a partial term
   *
   *  @param sessionId
   *    the session id of the currently signed in user
   *  @param catalogId
   *    the catalog_id of the catalog to operate on
   *  @param term
   *    the partial term to predict terms for
   *
   *  @return
   *    an array of completion-terms
   */
  @GET
  @Path("/catalog/{catalog_id}/completion/")
  @Produces("application/json")
  @Consumes(MediaType.APPLICATION_JSON)
  public JSONArray getCompletionTerms(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") String catalogId,
      @QueryParam("term") String term)
  {
    // StringCollectionToJSONArray turns the completion strings from GetCompletionTerms into a JSON
    // array, in the collection's iteration order.
    return new InvocableMethodWrapper<JSONArray>().execute(
        new GetCompletionTerms(sessionId, catalogId, term),
        new StringCollectionToJSONArray()
    );
  }

  /**
   * 
   * @param sessionId
   *        the current session id
   * @param catalogId
   *        the catalog for which to retrieve the watch folder
   * 
   * @return
   *      a list of WatchFolders belonging to the specified catalog
   */
  @ApiOperation(position=GetWatchFolders,
          value="Retrieve the top-level Watch Folders for the given catalog",
          notes="Retrieve the top-level Watch Folders for the given catalog.<br/>"
          + "<b>Sample Response Format</b>:<pre><code>[\n"
          + "\t{\n"
          + "\t\t\"watchFolderId\":\"2\",\n"
          + "\t\t\"path\":\"::computer:Macintosh HD:test-folder:Images\",\n"
          + "\t\t\"scanContinuouslyForChanges\":true,\n"
          + "\t\t\"synchronize\":\"whenChangesAreFound\",\n"
          + "\t\t\"syncFrequencyInSeconds\":-2,\n"
          + "\t\t\"syncStartTimeInSecondsFromMidnight\":-1,\n"
          + "\t\t\"removeMissingItems\":true,\"\n"
          + "\t\tcurrentStatus\":1\n"
          + "\t},\n"
          + "\t{\n"
          + "\t\t\"watchFolderId\":\"1\",\n"
          + "\t\t\"path\":\"::computer:Macintosh HD:Users:Shared:Portfolio:Production Files\",\n"
          + "\t\t\"scanContinuouslyForChanges\":true,\n"
          + "\t\t\"synchronize\":\"whenChangesAreFound\",\n"
          + "\t\t\"syncFrequencyInSeconds\":-2,\n"
          + "\t\t\"syncStartTimeInSecondsFromMidnight\":-1,\n"
          + "\t\t\"removeMissingItems\":true,\n"
          + "\t\t\"currentStatus\":0\n"
          + "\t}\n"
          + "]</code></pre>"
          + "<br/>" + "Special data values:<table>\n"
          + "<tr><td>Description</td><td>Value</td></tr>\n"
          + "<tr><td>Legacy sync manual</td><td>-1</td></tr>\n"
          + "<tr><td>Legacy start time ignore</td><td>-1</td></tr>\n"
          + "<tr><td>Legacy sync on changes found</td><td>-2</td></tr>\n"
          + "</table>")

  @GET
  @Path("/catalog/{catalog_id}/watchfolder/")
  @Produces("application/json")
  public JSONArray getWatchFolders(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId)
  {
    // WatchFoldersToJSONArray turns the watch folder list from GetWatchFolders into the array
    // shown in the notes.
    return new InvocableMethodWrapper<JSONArray>().execute(
        new GetWatchFolders(sessionId, catalogId),
        new WatchFoldersToJSONArray());
  }

  /**
   * 
   * @param sessionId
   *        the current session id
   * @param catalogId
   *        the catalog for which to retrieve the watch folder
   * @param watchfolderId
   *        the watch folder for which to retrieve the folder tree
   * 
   * @return
   *      the folder tree of the specified watch folder
   */
  @ApiOperation(position=GetFolderTree,
          value="Retrieve the entire folder tree of the specified Watch Folder",
          notes="Get the entire folder tree of the specified Watch Folder.\n"
          + "<br/>"
          + "<b>Sample Response Format</b>:<pre><code>{\n"
          + "\t\"n\":\"::computer:Macintosh HD:My-Watch-Folder:\",\n"
          + "\t\"f\":0,\n"
          + "\t\"m\":0,\n"
          + "\t\"s\":[\n"
          + "\t\t{\n"
          + "\t\t\t\"n\":\"animals\",\n"
          + "\t\t\t\"f\":0,\t\n"
          + "\t\t\t\"m\":0,\n"
          + "\t\t\t\"s\":[\n"
          + "\t\t\t\t{\n"
          + "\t\t\t\t\t\"n\":\"cats\",\n"
          + "\t\t\t\t\t\"f\":0,\n"
          + "\t\t\t\t\t\"m\":0,\n"
          + "\t\t\t\t\t\"s\":[\n"
          + "\t\t\t\t\t\t{\n"
          + "\t\t\t\t\t\t\t\"n\":\"Persians\",\n"
          + "\t\t\t\t\t\t\t\"f\":0,\n"
          + "\t\t\t\t\t\t\t\"m\":0\n"
          + "\t\t\t\t\t\t}\n"
          + "\t\t\t\t\t]\n"
          + "\t\t\t\t}\n"
          + "\t\t\t]\n"
          + "\t\t},\n"
          + "\t\t{\n"
          + "\t\t\t\"n\":\"minerals\",\n"
          + "\t\t\t\"f\":0,\n"
          + "\t\t\t\"m\":0,\n"
          + "\t\t\t\"s\":[\n"
          + "\t\t\t\t{\n"
          + "\t\t\t\t\t\"n\":\"agates\",\n"
          + "\t\t\t\t\t\"f\":0,\n"
          + "\t\t\t\t\t\"m\":0\n"
          + "\t\t\t\t}\n"
          + "\t\t\t]\n"
          + "\t\t}\n"
          + "\t],\n"
          + "\t\"changeNumber\":9\n"
          + "}</code></pre>"
          + "<br/>" 
          + "The following data will be returned per folder:<table>\n"
          + "<tr><td>Field Name</td><td>Description</td></tr>\n"
          + "<tr><td>n</td><td>Folder Name</td></tr>\n"
          + "<tr><td>s</td><td>Subfolders</td></tr>\n"
          + "<tr><td>f</td><td>Flags (see values below)</td></tr>\n"
          + "<tr><td>m</td><td>Folder Tree Flags (includes flags for all subfolders ORed with this folder's flags, see values below)</td></tr>\n"
          + "</table>\n"
          + "<br/>" 
          + "The flags contain the following data:<table>\n"
          + "<tr><td>Flag Value</td><td>Flag Description</td></tr>\n"
          + "<tr><td>1</td><td>Out of Sync</td></tr>\n"
          + "<tr><td>2</td><td>Scanning</td></tr>\n"
          + "<tr><td>4</td><td>Unavailable</td></tr>\n"
          + "<tr><td>8</td><td>Error</td></tr>\n"
          + "<tr><td>16</td><td>Contains Excluded Files</td></tr>\n"
          + "<tr><td>32</td><td>Contains Files Missing on Disk</td></tr>\n"
          + "<tr><td>64</td><td>Contains Modified Files</td></tr>\n"
          + "</table>"
  )
  @GET
  @Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}")
  @Produces("application/json")
  public JSONObject getFolderTreeForWatchFolder(
          @ApiParam(required=true, value="session id")
          @QueryParam("session") String sessionId,
          @ApiParam(required=true, value="catalog id")
          @PathParam("catalog_id") String catalogId,
          @ApiParam(required=true, value="watchfolder id")
          @PathParam("watchfolder_id") String watchfolderId)
  {    
    // FolderTreeToJSONObject is given the catalog id along with the tree. In the output, m ORs the
    // flags of a folder with those of all its subfolders. For example, a folder flagged 1 (out of
    // sync) with a child flagged 8 (error) reports f = 1 and m = 9.
    return new InvocableMethodWrapper<JSONObject>().execute(
            new GetFolderTreeForWatchFolder(sessionId, catalogId, watchfolderId),
            new FolderTreeToJSONObject(catalogId));
  }
  
  /**
   * 
   * @param sessionId
   *        the current session id
   * @param catalogId
   *        the catalog containing the watchfolder to remove
   * @param watchfolderId
   *        the id of the watch folder to remove
   */
  @DELETE
  @Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}")
  public void removeWatchFolder(
          @ApiParam(required=true, value="session id")
          @QueryParam("session") String sessionId,
          @ApiParam(required=true, value="catalog id")
          @PathParam("catalog_id") String catalogId,
          @ApiParam(required=true, value="watchfolder id")
          @PathParam("watchfolder_id") String watchfolderId)
  {
    // Removal returns no body; the null mapper discards any result.
    new InvocableMethodWrapper<Void>().execute(
            new RemoveWatchFolder(sessionId, catalogId, watchfolderId),
            null);        
  }
  
  /**
   * 
   * @param sessionId
   *        the current sessionId
   * @param catalogId
   *        the id of the catalog to which to add the folder
   * @param json
   *        the WatchFolder to add
   * @return
   *      the new WatchFolder object
   */
  @POST
  @Path("/catalog/{catalog_id}/watchfolder")
  @Produces("application/json")
  @Consumes(MediaType.APPLICATION_JSON)
  public JSONObject addWatchFolder(
      @ApiParam(required=true, value="session id")
          @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
          @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="createFolderOnDisk")
          @QueryParam("createFolderOnDisk") boolean createFolderOnDisk,
      @ApiParam(required=true, value="combineChildFolders")
          @QueryParam("combineChildFolders") boolean combineChildFolders,
      @ApiParam(required=true, value="watchfolder")
          JSONObject json) throws Exception
  {
    // The body is turned into a WatchFolder before the operation is built. A mapping failure is
    // not wrapped in RestFault here and propagates through the declared throws clause.
    JSONMapper<JSONObject, WatchFolder> mapper =
        new JsonObjectToWatchFolder();
    WatchFolder watchFolder = mapper.map(json);
          
    // createFolderOnDisk and combineChildFolders are primitive booleans, so a missing query
    // parameter means false. WatchFolderToJSONObject renders the folder that AddWatchFolder
    // returns.
    return new InvocableMethodWrapper<JSONObject>().execute(
        new AddWatchFolder(
            sessionId,
            catalogId,
            watchFolder,
            createFolderOnDisk,
            combineChildFolders),
        new WatchFolderToJSONObject());
  }
  
  /**
   * 
   * @param sessionId
   *        the current sessionId
   * @param catalogId
   *        the id of the catalog containing the folder
   * @param watchfolderId
   *        the ID of the Watch Folder to modify.
   * @param json
   *        the updated WatchFolder
   */
  @PUT
  @Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}")
  @Consumes(MediaType.APPLICATION_JSON)
  public void updateWatchFolder(
          @ApiParam(required=true, value="session id")
          @QueryParam("session") String sessionId,
          @ApiParam(required=true, value="catalog id")
          @PathParam("catalog_id") String catalogId,
          @ApiParam(required=true, value="watchfolder id")
          @PathParam("watchfolder_id") String watchfolderId,
          @ApiParam(required=true, value="watchfolder")
          JSONObject json) throws Exception 
  {
    // Same mapping as addWatchFolder.
    JSONMapper<JSONObject, WatchFolder> mapper =
        new JsonObjectToWatchFolder();
    WatchFolder watchFolder = mapper.map(json);
    // The id from the path overwrites any id in the body, so the URL decides which watch folder is
    // updated.
    watchFolder.setWatchFolderId(watchfolderId);
    
    new InvocableMethodWrapper<Void>().execute(
            new UpdateWatchFolder(sessionId, catalogId, watchFolder),
            null);
  }

  @PUT
  @Path("/catalog/{catalog_id}/smart-keywords-settings")
  @Consumes(MediaType.APPLICATION_JSON)
  public void updateSmartKeywordsSettings(
      @PathParam("catalog_id") String catalogId,
      @QueryParam("session") String sessionId,
      JSONObject json) {
    // Any exception from the settings mapper is reported as an UnexpectedError fault carrying the
    // mapper's message. The update operation is only built once mapping succeeds.
    SmartKeywordsSettings settings;
    try {
      settings = new SmartKeywordsSettingsJsonMapper.FromJson().map(json);
    } catch (Exception e) {
      throw new RestFault(FaultCode.UnexpectedError, e.getMessage());
    }
    new InvocableMethodWrapper<Void>().execute(
        new UpdateSmartKeywordsSettings(sessionId, catalogId, settings),
        null);
  }

  ////////////////////////
  //
  // gallery-ops
  //
  ////////////////////////

  /**
   * returns a list of galleries for the specified catalog
   *
   * @param sessionId
   *    the session-id
   * @param catalogId
   *    the catalog_id
   *
   * @return
   *    an array of galleries
   */
  @GET
  @Path("/catalog/{catalog_id}/galleries/")
  @Produces("application/json")
  @Consumes(MediaType.APPLICATION_JSON)
  @ApiOperation(position=GetGalleries,
          value="Retrieve a list of galleries for the specified catalog",
          notes="Retrieves a list of all galleries for the specified catalog " +
                    "for which the currently logged in user has access/visibility." +
                    "<br/>" +
                    "<b>Sample Response Format</b>:" +
                    "<pre><code>" +
                    "[\n" +
                    "\t{\n" +
                    "\t\t\"id\":\"1\",\n" +
                    "\t\t\"name\":\"Gallery 1\",\n" +
                    "\t\t\"type\":\"saved\",\n" +
                    "\t\t\"owner\":\"asmith\",\n" +
                    "\t\t\"accessType\":\"publicAccess\"\n" +
                    "\t},\n" +
                    "\t{\n" +
                    "\t\t\"id\":\"2\",\n" +
                    "\t\t\"name\":\"Gallery 2\",\n" +
                    "\t\t\"type\":\"saved\",\n" +
                    "\t\t\"owner\":\"asmith\",\n" +
                    "\t\t\"accessType\":\"privateAccess\"\n" +
                    "\t},\n" +
                    "\t{\t\n" +
                    "\t\t\"id\":\"3\",\n" +
                    "\t\t\"name\":\"Smart Gallery\",\n" +
                    "\t\t\"type\":\"smart\",\n" +
                    "\t\t\"owner\":\"asmith\",\n" +
                    "\t\t\"accessType\":\"publicAccess\",\n" +
                    "\t\t\"savedFind\": {\n" +
                    "\t\t\t\"operator\":\"containsValue\",\n" +
                    "\t\t\t\"field\":\"Keywords\",\n" +
                    "\t\t\t\"values\":[\"foo\"]\n" +
                    "\t\t}\n" +
                    "\t},\n" +
                    "\t...\n" +
                    "]" +
                    "</code></pre>"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public JSONArray getGalleries(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId)
  {
    // GalleriesToJSONArray turns the gallery list from GetGalleries into the array shown in the
    // sample. Smart galleries carry their savedFind query there.
    return new InvocableMethodWrapper<JSONArray>().execute(
      new GetGalleries(sessionId, catalogId),
      new GalleriesToJSONArray());
  }

  @POST
  @Path("/catalog/{catalog_id}/galleries/")
  @Produces("application/json")
  @Consumes(MediaType.APPLICATION_JSON)
  public JSONArray getGalleriesPost(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") String catalogId)
  {
    // POST twin of the gallery list; it only delegates.
    return getGalleries(sessionId, catalogId);
  }

  /**
   * Apply a set of changes to the assets selected by a query.
   *
   * Each change can add, remove, append, or replace the values of a specific field.
   * After applying the changes, the assets can optionally be written (embed) to their original
   * files.
   *
   * @param sessionId the session id
   * @param catalogId the catalog to operate upon
   * @param json additional parameters:
   *    embed - true (default) or false, whether the new field values should be
   *    embedded into the original files;
   *    query - an asset query; when missing, a default AssetQuery is used;
   *    changes - an array of field changes to apply
   */
  @POST
  @Path("/catalog/{catalog_id}/asset/updateFieldValues")
  @Consumes(MediaType.APPLICATION_JSON)
  @ApiOperation(position=UpdateFieldValues,
          value="Update asset field values",
          notes="Add, remove, append, or replace field values in " +
              "a collection of assets described by a query, " +
              "and optionally embed the changes in original files." +
            		"<br><br>" +
            		"For code examples and more notes, see http://docs.example/api/portfolio/" +
            		"soap_assets_AssetSEIService.html#updateAssetFieldValues<br>"+
            		"<br>" +
            		"<b>Request Format</b>:" +
            		"<pre><code>" +
            		"{\n" +
            		"    \"embed\" : true|false,\n" +
            		"    \"query\" : {\n" +
            		"        \"galleryId\" : &lt;string&gt;,\n" +
            		"        \"term\" : {\n" +
            		"            \"operator\" : \"equalValue\",\n" +
            		"            \"field\" : \"Keywords\",\n" +
            		"            \"values\" : [\"dog\"],\n" +
            		"            \"subqueries\" : [\n" +
            		"                {\"operator\" : \"startsWithValue\", ...},\n" +
            		"                {\"operator\" : \"greaterThanValue\",...}\n" +
            		"            ]\n" +
            		"        }\n" +
            		"    },\n" +
            		"    \"changes\" : [\n" +
					"        {\"action\" : \"add\", \"field\":\"Keywords\"," +
            		"\"existingValues\":null,\"newValues\":[\"egg\"]}\n" +
            		"    ]\n" +
            		"}" +
            		"</code></pre>"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public void updateAssetFieldValues(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="request object TODO")
      JSONObject json)
  {
    // optBoolean with a default of true means embedding happens unless the body explicitly sets
    // "embed" to false. A missing key or a non-boolean value both count as true.
    boolean embed = json.optBoolean("embed", true);

    // The changes array is mapped element by element with JsonObjectToFieldValuesChange into a
    // FieldValuesChange[]. Any exception is converted by
    // DamEspException.damEspExceptionForException, so the client gets that exception's fault code
    // and message rather than a generic error.
    FieldValuesChange[] changes = null;
    try {
      changes = new JsonArrayToArray<FieldValuesChange>(FieldValuesChange.class,
          new JsonObjectToFieldValuesChange())
        .map(json.optJSONArray("changes"));
    } catch (Exception e) {
      DamEspException de = DamEspException.damEspExceptionForException(e);
      throw new RestFault(de.getFaultCode(), de.getMessage());
    }

    // optJSONObject returns null for a missing or non-object "query", and a new empty AssetQuery
    // is used in its place. UpdateAssetFieldValues then decides which assets that selects.
    JSONObject jsonQuery = json.optJSONObject("query");
    AssetQuery query = jsonQuery == null
      ? new AssetQuery()
      : new JsonObjectToAssetQuery().map(jsonQuery);

    // The changes are parsed before the query is mapped, so a malformed changes array fails the
    // request before any query work is done.
    new InvocableMethodWrapper<Void>().execute(
      new UpdateAssetFieldValues(sessionId, catalogId, query, changes, embed, true),
      null
    );
  }

  
  ////////////////////////
  //
  // netpublish-admin-ops
  //
  ////////////////////////
  @POST
  @Path("/netpublish-admin/site/")
  @Produces("application/json")
  @Consumes("application/json")
  public JSONObject publish(
      @QueryParam("session") String sessionId,
      JSONObject json) throws DamEspException
  {
    // The same body supplies both the site definition and the per-user access changes.
    // ImplementationUtils.jsonToUserAccessMap pulls the latter out as a map from string key to
    // Boolean, and both go into PublishSite.
    NetPublishSite site = new JsonObjectToNetPublishSite().map(json);

    Map<String, Boolean> userAccessChanges = ImplementationUtils.jsonToUserAccessMap(json);
    
    // NetPublishSiteToJSONObject renders the site returned by PublishSite as the response body.
    return new InvocableMethodWrapper<JSONObject>().execute(
        new PublishSite(sessionId, site, userAccessChanges),
        new NetPublishSiteToJSONObject());
  }

  @DELETE
  @Path("/netpublish-admin/site/{site_id}")
  public void deleteSite(
          @QueryParam("session") String sessionId,
          @PathParam("site_id") String siteId
  ) throws DamEspException {
    // Deletes the site by id; no body is returned.
    new InvocableMethodWrapper<Void>().execute(
            new DeleteSite(sessionId, siteId),
            null);
  }

  @GET
  @Path("/netpublish-admin/site")
  @Produces("application/json")
  public JSONArray getSites(
          @QueryParam("session") String sessionId,
          @QueryParam("full") Boolean returnAllSiteProperties) {
    // The site list is built through the usual wrapper path first. Each JSON object is then
    // enriched in place before the array is returned.
    JSONArray result = new InvocableMethodWrapper<JSONArray>()
      .execute(new GetSites(sessionId),
               new NetPublishSiteListToJSONArray());

    // Per-request cache from catalog id to name, so several sites in the same catalog cost one
    // database lookup. It lives only for this call.
    Map<String,String> catalogIdToName = new HashMap<String, String>();
    // An absent "full" parameter is treated as false, so banner images are stripped by default.
    returnAllSiteProperties = (returnAllSiteProperties == null) ?
                              Boolean.FALSE : returnAllSiteProperties;
    try {
      for (int i = 0; i < result.length(); ++i) {
        JSONObject site = result.getJSONObject(i);

        // getString throws when a site has no catalogId. That exception is caught below and
        // reported as UnexpectedError for the whole request.
        String catalogId = site.getString("catalogId");
        String catalogName = getCatalogName(catalogId, catalogIdToName);
        // A catalog whose name cannot be found gets no catalogName key rather than a null value.
        if (catalogName != null) {
          site.put("catalogName", catalogName);
        }

        // Only sites with an assetQuery get a gallery lookup. optString with a null default means
        // a query without galleryId produces no galleryName.
        JSONObject query = site.optJSONObject("assetQuery");
        String galleryName = null;
        if (query != null) {
          galleryName = getGalleryName(query.optString("galleryId", null),
                  catalogId);
        }
        if (galleryName != null) {
          site.put("galleryName", galleryName);
        }

        // Every site is reported with expired set to false.
        site.put("expired", false);

        // Without full=true the bannerImage entry is removed from each site. For example,
        // ?full=true keeps it, while no parameter or full=false drops it.
        if (!returnAllSiteProperties)
          site.remove("bannerImage");
      }

      return result;
    }
    catch (Exception e) {
      // Any failure in the enrichment loop is logged and returned as UnexpectedError, and the
      // partly enriched list is not returned. That includes a database lookup error or a
      // non-numeric gallery id.
      log.error(e.getMessage(), e);
      throw new RestFault(FaultCode.UnexpectedError, e.getMessage());
    }
    finally {
      // DB.clearHandle runs whether the loop succeeds or throws, after the database lookups made
      // through getCatalogName and getGalleryName.
      DB.clearHandle();
    }
  }

  /**
   * Returns the catalog name for a GUID, checking idToName first. Only non-null names are cached,
   * so a catalog with no name is looked up again for each site that refers to it.
   */
  private String getCatalogName(String id, Map<String,String> idToName)
      throws Exception {
    String result = idToName.get(id);
    if (result != null)
      return result;

    result = new DB().getCatalogNameFromGuid(id);
    if (result != null)
      idToName.put(id, result);

    return result;
  }
  
  /**
   * Returns null when galleryId is null or no gallery matches. Long.valueOf throws
   * NumberFormatException for a non-numeric id, which getSites turns into UnexpectedError.
   */
  private String getGalleryName(String galleryId, String catalogId)
      throws Exception {
    String result = null;
    Gallery g = null;

    if (null != galleryId)
      g = new DB().getGalleryById(Long.valueOf(galleryId));
    if (null != g)
      result = g.getName();

    return result;
  }

  @GET
  @Path("/netpublish-admin/server/status")
  @Produces("application/json")
  public JSONObject getNetpublishServerStatus(
          @QueryParam("session") String sessionId) {
    // The status is assembled from fixed values in this method: state "running", version "1.0",
    // port 8085 and an empty site base path. No operation is invoked.
    JSONObject result = new JSONObject();
    try {
      result.put("state", "running");
      result.put("version", "1.0");
      result.put("port", 8085);
      result.put("siteBasePath", "");

      return result;
    }
    catch (Exception e) {
      // JSONObject.put declares a checked JSONException; it is rethrown as an HTTP 500.
      throw new WebApplicationException(e, 500);
    }
  }

  @GET
  @Path("/netpublish-admin/default-customization-values")
  @Produces("application/json")
  public JSONObject getNetPublishDefaultCustomizationValues()
          throws Exception {
    // Returns the defaults from Customization.getDefaultColors under the single key "colors". No
    // session is read.
    JSONObject result = new JSONObject();
    result.put("colors", Customization.getDefaultColors());
    return result;
  }


  @GET
  @Path("/netpublish-admin/color-theme")
  @Produces("application/json")
  public JSONArray listNetPublishColorThemes(
          @QueryParam("session") String sessionId
  ) throws Exception {
    // ListColorThemes already yields a JSON array, so IdentityMapper passes it through unchanged.
    return new InvocableMethodWrapper<JSONArray>().execute(
            new ListColorThemes(sessionId),
            new IdentityMapper<JSONArray>());
  }

  @GET
  @Path("/netpublish-admin/color-theme/{name}")
  @Produces("application/json")
  public String getNetPublishColorTheme(
          @QueryParam("session") String sessionId,
          @PathParam("name") String name
  ) throws Exception {
    // GetColorTheme yields the theme as a string, which is returned as it is.
    return new InvocableMethodWrapper<String>().execute(
            new GetColorTheme(sessionId, name),
            new IdentityMapper<String>());
  }


  @PUT
  @Path("/netpublish-admin/color-theme/{name}")
  public void setNetPublishColorTheme(
          @QueryParam("session") String sessionId,
          @PathParam("name") String name,
          JSONObject json
  ) throws Exception {
    // The theme body is handed to SetColorTheme in serialized text form via json.toString(), not
    // as a JSONObject.
    new InvocableMethodWrapper<Void>().execute(
            new SetColorTheme(sessionId, name, json.toString()),
            null);
  }

  @DELETE
  @Path("/netpublish-admin/color-theme/{name}")
  public void deleteNetPublishColorTheme(
          @QueryParam("session") String sessionId,
          @PathParam("name") String name
  ) throws Exception {
    // Deletes the named theme; nothing is returned.
    new InvocableMethodWrapper<Void>().execute(
            new DeleteColorTheme(sessionId, name),
            null);
  }
  ////////////////////////
  //
  // catalog-ops;field-ops
  //
  ////////////////////////

  /**
   * returns a list of the field definitions for the given catalog
   *
   * @param sessionId
   *          the session-id
   * @param catalogId
   *          the target catalog_id
   * 
   * @return an array of field definitions for the named catalog
   */

  @GET
  @Path("/catalog/{catalog_id}/field_definition")
  @Produces("application/json")
  @Deprecated
  public JSONArray getFieldDefinitionsDeprecated(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") String catalogId,
      @QueryParam("fieldNames") JSONArray fieldNames,
      @QueryParam("predefined_values") Boolean getPredefinedValues)
  {
    // The deprecated underscore path delegates to the hyphenated one, so both spellings return the
    // same definitions and faults.
    return getFieldDefinitions(sessionId, catalogId, fieldNames, getPredefinedValues);
  }

  @GET
  @Path("/catalog/{catalog_id}/field-definition")
  @Produces("application/json")
  @ApiOperation(position=GetFields,
          value="Retrieve the field definitions for the specified catalog",
          notes=
                    "Retrieve the FieldDefinitions for a catalog." +
                    "<br/><br/>" +
                    "Fields are attributes of assets that are defined for a catalog. " +
                    "A FieldDefinition describes the field's data type, name, and other qualities."
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public JSONArray getFieldDefinitions(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=false, value="json array of field names to retrieve. If the array is empty, " +
              "all fieldDefinitions for the catalog are returned.")
      @QueryParam("fieldNames") JSONArray fieldNames,
      @ApiParam(required=false, value="get the predefined values (or not)")
      @QueryParam("predefined_values") Boolean getPredefinedValues)
  {
    // fieldNameArray stays null when the fieldNames parameter is absent, and that null is passed
    // to GetFieldDefinitions as it is.
    String[] fieldNameArray = null;
    
    if (fieldNames != null) {
    	// RestUtils.jsonArrayOfStringsToList turns the JSON array into a list, which is copied to
    	// a String[] in the same order.
    	fieldNameArray = RestUtils.jsonArrayOfStringsToList(fieldNames).toArray(new String[0]);
    }
    
    // Boolean.TRUE.equals turns an absent or false predefined_values parameter into false without
    // a separate null check.
    return new InvocableMethodWrapper<JSONArray>().execute(
        new GetFieldDefinitions(sessionId, catalogId, fieldNameArray,
                Boolean.TRUE.equals(getPredefinedValues)),
        new FieldDefinitionsToJSONArray());
  }

  @PUT
  @Path("/netpublish-admin/site/{site_id}/setEnabled")
  public void setSiteEnabled(
          @QueryParam("session") String sessionId,
          @PathParam("site_id") String siteId,
          @QueryParam("enabled") Boolean enabled
  ) throws DamEspException {
    // enabled is a boxed Boolean passed as given, so an absent parameter reaches SetSiteEnabled as
    // null.
    new InvocableMethodWrapper<Void>().execute(
            new SetSiteEnabled(sessionId, siteId, enabled),
            null);
  }

  @PUT
  @Path("/netpublish-admin/site/{site_id}")
  @Produces("application/json")
  public JSONObject updateSite(
      @QueryParam("session") String sessionId,
      @PathParam("site_id") String siteId,
      JSONObject site)
  {
    // UpdateSite yields the site's url name as a string. The anonymous mapper returns it
    // unchanged, an inline equivalent of IdentityMapper.
    String urlName = new InvocableMethodWrapper<String>().execute(
        new UpdateSite(sessionId, siteId, site),
        new JSONMapper<String,String>(){
          @Override
          public String map(String s)
          {
            return s;
          }
        });

    // The url name is wrapped as {"urlName": ...}. The checked JSONException from put is rethrown
    // as an HTTP 500.
    JSONObject result = new JSONObject();
    try {
      result.put("urlName", urlName);
      return result;
    }
    catch (JSONException e) {
      throw new WebApplicationException(e, 500);
    }
  }

  /**
   * Imports an uploaded UTF-8 text file; the upload is first copied line
   * by line into a work file.
   */
  @POST
  @Path("/catalog/{catalog_id}/importData")
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public void importData(
      @FormDataParam("Filedata") InputStream in,
      @FormDataParam("Filedata") FormDataContentDisposition contentDisposition,
      @FormDataParam("filename") String originalFilename,
      @FormDataParam("jobDescription") String jobDescription,
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") String catalogId)
    {
    // The Filedata part is required. Without it the request fails before any work file is created
    // or any import starts.
    if (in == null)
      throw new RestFault(FaultCode.InvalidParameters,
          "no import data given");

    // fault records a read failure so that the import is skipped and the fault is thrown
    // afterwards, rather than returning early from inside the try.
    AssetFault fault = null;
    File workfile = null;
    int lineCount = 0;

    try {
      // The catch below maps a MalformedInputException raised while reading through this decoder
      // to InvalidCharacterEncoding. The try-with-resources closes the reader, and with it the
      // upload stream, whatever happens.
      try (BufferedReader reader =
        new BufferedReader(
          new InputStreamReader(in, CharacterEncodingUtils.utf8Decoder())))
      {
        // The work file gets a random UUID name inside the work folder, so concurrent imports use
        // separate files. It is named only after the reader has been opened.
        workfile = new File(GlobalSettingsManager.getWorkFolder(true)
            + File.separator
            + UUID.randomUUID().toString() + ".txt");

        // The copy is written as UTF-8 one line at a time with println, so every line ends with
        // the platform line separator, whatever the upload used.
        try (PrintWriter writer = new PrintWriter(workfile, "UTF-8")) {
          // lineCount is incremented in the update clause after each line is written, so it ends
          // equal to the number of lines read. With three lines the body runs three times and the
          // update runs three times, the last one reading null, giving 3. An empty upload gives 0.
          for (String line = reader.readLine();
               line != null;
               line = reader.readLine(), ++lineCount) {
            writer.println(line);
          }
        }
      }
    }
    catch (MalformedInputException e) {
      // Text that is not valid UTF-8 becomes an InvalidCharacterEncoding fault. The message is
      // fixed here rather than taken from the exception.
      log.error(e.getMessage(), e);
      fault = new AssetFault(FaultCode.InvalidCharacterEncoding,
        "import data contained non-utf8 text");
    }
    catch (IOException e) {
      // Other I/O errors, including failure to create the work file, become UnexpectedError
      // carrying the exception's message.
      log.error(e.getMessage(), e);
      fault = new AssetFault(FaultCode.UnexpectedError,
        e.getMessage());
    }

    // ImportData gets the work file and the counted lines. The original filename and job
    // description come straight from the form fields and may be null.
    if (fault == null) {
      new InvocableMethodWrapper<Void>().execute(
          new ImportData(
              sessionId,
              catalogId,
              workfile,
              lineCount,
              originalFilename,
              jobDescription),
          null);
    }

    // Reached with a fault only when the import branch above was skipped, so a fault is never
    // thrown after an import has run.
    if (fault != null) {
      throw new RestFault(fault);
    }
  }

  @GET
  @Path("/netpublish-admin/site/{site_id}/users")
  @Produces("application/json")
  public JSONArray listUsersForSite(
          @PathParam("site_id") String siteId,
          @QueryParam("session") String sessionId
  ) {
    // ListUsersForSite already yields a JSON array, which is returned unchanged.
    return new InvocableMethodWrapper<JSONArray>().execute(
            new ListUsersForSite(sessionId, siteId),
            new IdentityMapper<JSONArray>());
  }

  @GET
  @Path("/user")
  @Produces("application/json")
  public JSONArray listUsers(@QueryParam("session") String sessionId) {
    // Returns the JSON array produced by ListUsers for the session, unchanged.
    return new InvocableMethodWrapper<JSONArray>()
      .execute(new ListUsers(sessionId),
               new IdentityMapper<JSONArray>()
      );
  }

  @PUT
  @Path("/netpublish-admin/site/{site_id}/enableSiteAccess")
  @Consumes(MediaType.APPLICATION_JSON)
  public void enableSiteAccess(
          @PathParam("site_id") String siteId,
          @QueryParam("session") String sessionId,
          JSONArray listOfUserStatus
  ) {
    // Builds an id-to-enabled map from an array such as
    // [{"id":"u1","enabled":true},{"id":"u2","enabled":false}]. A duplicate id keeps its last
    // entry, since HashMap.put replaces the earlier value.
    Map<String, Boolean> userIdToStatus = new HashMap<String, Boolean>();
    try {
      for (int i = 0; i < listOfUserStatus.length(); ++i) {
        JSONObject userStatus = listOfUserStatus.getJSONObject(i);
        userIdToStatus.put(userStatus.getString("id"),
                userStatus.getBoolean("enabled"));
      }
    }
    catch (JSONException e) {
      // getString and getBoolean throw JSONException for a missing or mistyped field. One bad
      // element rejects the whole request, and no access change reaches EnableSiteAccess.
      throw new RestFault(FaultCode.InvalidParameters,
              "json object had missing required fields or fields of wrong type");
    }
    new InvocableMethodWrapper<Void>()
      .execute(new EnableSiteAccess(sessionId, siteId, userIdToStatus),
               null);
  }

  @GET
  @Path("/server/status")
  public JSONObject getServerStatus()
      throws Exception
  {
    // No session is read. The errors from GetServerErrors are rendered as localizable messages and
    // placed under the key "errors".
    JSONArray errors = new InvocableMethodWrapper<JSONArray>().execute(
        new GetServerErrors(),
        new LocalizableMessagesToJSONArray());

    JSONObject result = new JSONObject();
    result.put("errors", errors);
    return result;
  }

  /**
   * /asset/{asset_ids}/_derivative is a direct get request for when the user's
   *   able to generate the image options by hand
   */
  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_ids}/_derivative")
  @ApiOperation(position=GetDerivativesSimple,
          value="Retrieve a derivative for the specified asset",
          notes=
                    "The image options parameter for this operation " +
                            "contains JSON passed in the query string. " +
                            "The format is as follows:" +
                            "<br><br>" +
                            "<b>Image Options format</b>:" +
                            "<br/><br/>" +
                            "<pre><code>" +
                            "{\n" +
                            "    \"outputFileFormat\" : \"JPEG\",\n" +
                            "    \"colorMode\" : \"RGB|CMYK|Grayscale\",\n" +
                            "    \"resizeWidth\" : 512,\n" +
                            "    \"resizeHeight\" : 600,\n" +
                            "    \"compressionQuality\" : &lt;1-100&gt;,\n" +
                            "    \"source\" : \"&lt;preview|original&gt;\",\n" +
                            "    \"videoFrameTime\" : 3,\n" +
                            "    \"resolution\" : 72,\n" +
                            "    \"compressionType\" : \"None|Zip|JPEG|LZW\",\n" +
                            "    \"endian\" : \"big|little\"\n" +
                            "}\n" +
                            "</code></pre>" +
                            "<br/><br/>"+
                            "<b>Response Format</b>: The response format is dependent on " +
                            "a few things: " +
                            "<ul>" +
                            "	<li>if async is true, then the result will be a string, " +
                            "specifically a job id, suitable for use with the other job facilities,</li>" +
                            "	<li>if the query yields multiple assets, then the response " +
                            "will be a zip containing the requested derivatives,</li>" +
                            "<li>if the query yields a single asset, the server will " +
                            "stream it to the client directly.</li>" +
                            "</ul>"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public Response getDerivativesByIds(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("asset_ids") String assetIds,
      @ApiParam(required=true, value="catalog id")
      @QueryParam("async") Boolean async,
      @ApiParam(required=true, value="catalog id")
      @QueryParam("imageOptions") JSONObject imageOptions)
  {
    // This constructor takes the raw asset id string from the path, while getDerivatives uses the
    // query constructor. Both build the same GetAssetDerivatives type, so RestUtils handles them
    // the same way.
    GetAssetDerivatives method = new GetAssetDerivatives(sessionId,
            catalogId,
            assetIds,
            imageOptions);
    // async is a field set after construction. Boolean.TRUE.equals treats an absent parameter as
    // synchronous.
    method.async = Boolean.TRUE.equals(async);

    // RestUtils runs the operation and builds the Response. The notes describe the three shapes: a
    // job id when async, a zip for several assets, and a direct stream for one.
    return RestUtils.invokeGetAssetDerivativesAndReturnResponse(method);
  }

  /**
   * /asset/_derivative uses a query (passed as a query param) to select the
   * assets, and additionally takes image options in a query param
   */
  @GET
  @Path("/catalog/{catalog_id}/asset/_derivative")
  @ApiOperation(position=GetDerivatives,
          value="Retrieve derivatives for the specified assets",
          notes=
                    "2 of this operation's parameters are JSON passed in the query string. " +
                            "The format is as follows:" +
                            "<br><br>" +
                            "<b>Image Options format</b>:" +
                            "<br/><br/>" +
                            "<pre><code>" +
                            "{\n" +
                            "    \"outputFileFormat\" : \"JPEG\",\n" +
                            "    \"colorMode\" : \"RGB|CMYK|Grayscale\",\n" +
                            "    \"resizeWidth\" : 512,\n" +
                            "    \"resizeHeight\" : 600,\n" +
                            "    \"compressionQuality\" : &lt;1-100&gt;,\n" +
                            "    \"source\" : \"&lt;preview|original&gt;\",\n" +
                            "    \"videoFrameTime\" : 3,\n" +
                            "    \"resolution\" : 72,\n" +
                            "    \"compressionType\" : \"None|Zip|JPEG|LZW\",\n" +
                            "    \"endian\" : \"big|little\"\n" +
                            "}\n" +
                            "</code></pre>" +
                            "<br/><br/>"+
                            "<b>Query format</b>:" +
                            "<br/><br/>" +
                            "<pre><code>" +
                            "{\n" +
                            "    \"galleryId\" : &lt;string&gt;,\n" +
                            "    \"term\" : {\n" +
                            "        \"operator\" : \"equalValue\",\n" +
                            "        \"field\" : \"Keywords\",\n" +
                            "        \"values\" : [\"dog\"],\n" +
                            "        \"subqueries\" : [\n" +
                            "            {\"operator\" : \"startsWithValue\", ...},\n" +
                            "            {\"operator\" : \"greaterThanValue\",...}\n" +
                            "        ]\n" +
                            "    }\n" +
                            "}\n" +
                            "</code></pre>" +
                            "<br/><br/>"+
                            "<b>Response Format</b>: The response format is dependent on " +
                            "a few things: " +
                            "<ul>" +
                            "	<li>if async is true, then the result will be a string, " +
                            "specifically a job id, suitable for use with the other job facilities,</li>" +
                            "	<li>if the query yields multiple assets, then the response " +
                            "will be a zip containing the requested derivatives,</li>" +
                            "<li>if the query yields a single asset, the server will " +
                            "stream it to the client directly.</li>" +
                            "</ul>"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public Response getDerivatives(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="json asset query")
      @QueryParam("query") JSONObject jsonQuery,
      @ApiParam(required=false, value="perform the operation asynchronously (or not)")
      @QueryParam("async") Boolean async,
      @ApiParam(required=true, value="image options")
      @QueryParam("imageOptions") JSONObject imageOptions)
  {
    // The query arrives as JSON in the query string and is mapped to an AssetQuery before
    // construction. imageOptions is passed on as JSON.
    GetAssetDerivatives method = new GetAssetDerivatives(sessionId,
      catalogId,
      new JsonObjectToAssetQuery().map(jsonQuery),
      imageOptions);
    // An absent async parameter means a synchronous call, as in getDerivativesByIds.
    method.async = Boolean.TRUE.equals(async);

    return RestUtils.invokeGetAssetDerivativesAndReturnResponse(method);
  }

  /**
   * /asset/{asset_id}/_content streams the content of an asset, honouring an
   * optional range header
   */
  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_id}/_content")
  public Response streamAssetContent(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="asset id")
      @PathParam("asset_id") String assetId,
      @HeaderParam("range") String range)
  {
    // GetAssetContent builds the whole Response, with the range header passed in, so
    // IdentityMapper returns it untouched.
    return new InvocableMethodWrapper<Response>().execute(
        new GetAssetContent(sessionId, catalogId, assetId, range),
        new IdentityMapper<Response>());
  }

  /**
   * /asset/{asset_ids}/_original returns the originals of the listed assets
   */
  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_ids}/_original")
  @ApiOperation(position=GetOriginalsSimple,
          value="Retrieve asset original for specified asset",
          notes="Retrieve asset originals for the specified asset ids." +
                    "<b>Asset ID list</b>: The list is comma delimited with an optional " +
                    "version id preceded by a colon. " +
                    "Example: 5000:4,5002,5003:6" +
                    "<b>Response Format</b>: The response format is dependent on " +
                    "a few things: " +
                    "<ul>" +
                    "     <li>if async is true, then the result will be a string, " +
                    "specifically a job id, suitable for use with the other job facilities,</li>" +
                    "     <li>if the query yields multiple assets, then the response " +
                    "will be a zip containing the requested originals,</li>" +
                    "<li>if the query yields a single asset, the server will " +
                    "stream it to the client directly.</li>" +
                    "</ul>"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public Response getOriginalsByIds(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="asset ids, comma separated")
      @PathParam("asset_ids") String assetIds,
      @ApiParam(required=false, value="execute the operation asynchronously (or not)")
      @QueryParam("async") Boolean async,
      @ApiParam(required=false, value="return exact binary without embedding metadata (vault only)")
      @QueryParam("exact_binary") Boolean exactBinary,
      @ApiParam(required=false, value="optimization for checkin/checkout")
      @QueryParam("for_checkout") Boolean forCheckout)
  throws Exception
  {
    // Starts from the originals-only option set from RestUtils and adds the forCheckout setting
    // only when the client sent it. An absent parameter leaves the defaults as they are.
    JSONObject options = RestUtils.getOriginalOnlyOptions();
    if (forCheckout != null) {
      options.put(TaskSetting.forCheckout.toString(), forCheckout);
    }

    GetAssetDerivatives method =
        new GetAssetDerivatives(sessionId,
                                catalogId,
                                assetIds,
                                options);
    // async and exact_binary both treat absence as false, via Boolean.TRUE.equals.
    method.async = Boolean.TRUE.equals(async);
    method.exactBinary = Boolean.TRUE.equals(exactBinary);

    return RestUtils.invokeGetAssetDerivativesAndReturnResponse(method);
  }

  /**
   * Returns to the client the originals of the assets selected by the query.
   */
  @GET
  @Path("/catalog/{catalog_id}/asset/_original")
  @ApiOperation(position=GetOriginals,
          value="Retrieve asset originals for the assets specified via the specified assetQuery",
          notes=
                    "Download asset original(s) from server." +
                    "<b>Query format</b>:" +
                    "<br/><br/>" +
                    "<pre><code>" +
                    "{\n" +
                    "    \"galleryId\" : &lt;string&gt;,\n" +
                    "    \"term\" : {\n" +
                    "        \"operator\" : \"equalValue\",\n" +
                    "        \"field\" : \"Keywords\",\n" +
                    "        \"values\" : [\"dog\"],\n" +
                    "        \"subqueries\" : [\n" +
                    "            {\"operator\" : \"startsWithValue\", ...},\n" +
                    "            {\"operator\" : \"greaterThanValue\",...}\n" +
                    "        ]\n" +
                    "    }\n" +
                    "}\n" +
                    "</code></pre>" +
                    "<br/><br/>"+
                    "<b>Response Format</b>: The response format is dependent on " +
                    "a few things: " +
                    "<ul>" +
                    "	<li>if async is true, then the result will be a string, " +
                    "specifically a job id, suitable for use with the other job facilities,</li>" +
                    "	<li>if the query yields multiple assets, then the response " +
                    "will be a zip containing the requested originals,</li>" +
                    "<li>if the query yields a single asset, the server will " +
                    "stream it to the client directly.</li>" +
                    "</ul>"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public Response getOriginals(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="json asset query")
      @QueryParam("query") JSONObject jsonQuery,
      @ApiParam(required=false, value="async")
      @QueryParam("async") Boolean async)
  {
    // Same as getOriginalsByIds, but selects the assets with a query and never sets forCheckout or
    // exactBinary.
    GetAssetDerivatives method =
        new GetAssetDerivatives(sessionId,
                                catalogId,
                                new JsonObjectToAssetQuery().map(jsonQuery),
                                RestUtils.getOriginalOnlyOptions());
    method.async = Boolean.TRUE.equals(async);

    return RestUtils.invokeGetAssetDerivativesAndReturnResponse(method);
  }

  @DELETE
  @Path("/catalog/{catalog_id}/asset")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(position=DeleteAssets,
          value="Remove the assets specified via the specified assetQuery",
          notes="Delete assets from catalog." +
                    "<b>Request format</b>:" +
                    "<br/><br/>" +
                    "<pre><code>" +
                    "{" +
                    "    \"query\":{\n" +
                    "        \"galleryId\" : &lt;string&gt;,\n" +
                    "        \"term\" : {\n" +
                    "            \"operator\" : \"equalValue\",\n" +
                    "            \"field\" : \"Keywords\",\n" +
                    "            \"values\" : [\"dog\"],\n" +
                    "            \"subqueries\" : [\n" +
                    "                {\"operator\" : \"startsWithValue\", ...},\n" +
                    "                {\"operator\" : \"greaterThanValue\",...}\n" +
                    "            ]\n" +
                    "        }\n" +
                    "    }\n" +
                    "    \"deleteContents\":false}" +
                    "</code></pre>" +
                    "<br/><br/>" +
                    "<b>Response Format</b>:" +
                    "<pre><code>" +
                    "{" +
                    "    \"numberOfLockedAssetsNotRemoved\":5}"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public JSONObject removeAssets(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      JSONObject json)
  {
    // optJSONObject returns null for a missing or non-object query. That is rejected with
    // InvalidParameters before any removal starts, so an absent query never reaches
    // RemoveAssetsFromCatalog.
    JSONObject query = json.optJSONObject("query");
    if (query == null)
      throw new RestFault(FaultCode.InvalidParameters,
                          "removeAssets request must contain query key");

    // deleteContents is false unless the body sets it to true, and is passed to
    // RemoveAssetsFromCatalog as it is.
    RemoveAssetsFromCatalog method =
      new RemoveAssetsFromCatalog(
        sessionId,
        catalogId,
        new JsonObjectToAssetQuery().map(query),
        json.optBoolean("deleteContents", false),
        true);

    // RemoveAssetsResultToJSONObject builds the response from the removal result, in the format
    // given in the notes.
    return new InvocableMethodWrapper<JSONObject>().execute(method,
      new RemoveAssetsResultToJSONObject());
  }

  // POST alternative to the DELETE endpoint above
  @POST
  @Path("/catalog/{catalog_id}/asset/_delete")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public JSONObject removeAssetsPost(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      JSONObject json)
  {
    // POST twin of the DELETE route, sharing the query check and removal logic.
    return removeAssets(sessionId, catalogId, json);
  }

  @GET
  @Path("/job")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(
          value = {
                  @ApiResponse(code=400, message = "InvalidParameter"),
                  @ApiResponse(code=401, message = "InvalidCredentials")
          }
  )
  public JSONArray getJobIDs(
          @ApiParam(required=true, value="session id")
          @QueryParam("session") String sessionId)
          throws Exception {
    // Bypasses InvocableMethodWrapper and reads the session directly. Jobs are looked up by the
    // lower-cased user name, so the case used at login does not change which jobs are found.
    SessionFactory.Session session =
            SessionFactory.getInstance().getSession(sessionId);
    // Arrays.asList wraps the returned id array so StringCollectionToJSONArray can map it.
    return new StringCollectionToJSONArray().map(Arrays.asList(
            AsyncJobManager.getJobIDs(session.getUsernameLowerCase())));
  }


  @GET
  @Path("job/{job_id}/_errorDetails")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(position = GetErrorDetailsForJob,
      value = "Get Error Details for Job",
      notes =
          "Get Error Details for Job " +
              "<br/>" +
              "Returns the details of any errors a Job might have encountered. " +
              "<br/>" +
              "Each error will contain the cause of the error, and the corresponding Asset's Id or Path. " +
              "<br/>" +
              "Returns null if the jobId is unknown or the user does not have access to the Job. " +
              "<br/><br/>" +
              "<b>Response Format</b>:" +
              "<pre><code>" +
              "[\n" +
              "    {\"name\": \"assetNotFound\", \"value\": \"74\"},\n" +
              "    {\"name\": \"assetLocked\", \"value\": \"75\"}\n" +
              "]\n" +
              "</code></pre>"
  )
  public JSONArray getErrorDetailsForJob(
      @ApiParam(required = true, value = "session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required = true, value = "job_id")
      @PathParam("job_id") String jobId)
      throws Exception {
    SessionFactory.Session session =
            SessionFactory.getInstance().getSession(sessionId);

    // Like getJobIDs, reads the session and asks AsyncJobManager directly with the lower-cased
    // user name. A null result is returned as a null body; otherwise the Attribute array goes
    // through AttributesToJSONArray.
    Attribute[] details = AsyncJobManager.getErrorDetailsForJob(session.getUsernameLowerCase(), jobId);
    return (details == null) ? null : new AttributesToJSONArray().map(Arrays.asList(details));
  }

  @POST
  @Path("/job/run")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(position=RunJob,
      value="Run Job",
      notes=
          "Creates and starts an asynchronous Job on the server. The input to the Job is specified " +
              "by an AssetQuery, and could be a simple list of Asset Ids, or an arbitrarily " +
              "complex query. A new jobId is returned, which may be used to query the server " +
              "for the Job's status, errors, or to cancel the Job." +
              " " +
              "<br/><br/>" +
              "For details on how to configure Tasks and Jobs, see the documentation of Jobs." +
              "<br/><br/>" +
              "<b>Request format</b>:" +
              "<br/><br/>" +
              "<pre><code>" +
              "{\n" +
              "    \"job\":    {\n" +
              "           \"description\": \"JOB_TYPE_EDIT_ON_DISK\",\n" +
              "           \"sourceImage\": \"original\",\n" +
              "           \"tasks\": [\n" +
              "               {\n" +
              "                   \"catalogId\": \"A0A428EE-E710-A1C4-5411-C99B8301BF18\",\n" +
              "                   \"type\": \"convert\",\n" +
              "                   \"settings\": \n" +
              "                   [\n" +
              "                       {\n" +
              "                           \"name\": \"outputFileFormat\",\n" +
              "                           \"value\": \"JPEG\"\n" +
              "                       },{\n" +
              "                           \"name\": \"colorMode\",\n" +
              "                           \"value\": \"RGB\"\n" +
              "                       },{\n" +
              "                           \"name\": \"compressionQuality\",\n" +
              "                           \"value\": \"95\"\n" +
              "                       },{\n" +
              "                           \"name\": \"resizeHeight\",\n" +
              "                           \"value\": \"128\"\n" +
              "                       },{\n" +
              "                           \"name\": \"resizeType\",\n" +
              "                           \"value\": \"fitWithin\"\n" +
              "                       },{\n" +
              "                           \"name\": \"resizeUnits\",\n" +
              "                           \"value\": \"pixels\"\n" +
              "                       },{\n" +
              "                           \"name\": \"resizeWidth\",\n" +
              "                           \"value\": \"256\"\n" +
              "                       }\n" +
              "                   ]\n" +
              "               },\n" +
              "               {\n" +
              "                   \"type\": \"download\"\n" +
              "               }\n" +
              "           ]\n" +
              "    },\n" +
              "    \"query\": {\n" +
              "        \"term\" : {\n" +
              "            \"operator\" : \"equalValue\",\n" +
              "            \"field\" : \"Keywords\",\n" +
              "            \"values\" : [\"dog\"],\n" +
              "        }\n" +
              "    }\n" +
              "}\n" +
              "</code></pre>" +
              "<br/><br/>\n"
  )
  public String runJob(
          @QueryParam("session") String sessionId,
          @QueryParam("catalog") String catalogId,
          JSONObject json
  ) {
    // The query is optional. When it is absent, RunJob receives null and decides there what the
    // job runs on.
    JSONObject jsonQuery = json.optJSONObject("query");
    AssetQuery query = null;
    if (jsonQuery != null) {
      query = new JsonObjectToAssetQuery().map(jsonQuery);
    }

    JSONObject jsonJob = json.optJSONObject("job");
    // The job object is required, and its absence is rejected before any mapping or job creation.
    if (jsonJob == null)
      throw new RestFault(FaultCode.InvalidParameters,
              "json object is missing a required field: job");

    // JsonObjectToJob maps the job's description, source image and task list from the job object
    // shown in the notes.
    Job job = new JsonObjectToJob().map(jsonJob);

    // SingleValueMapper with the key "jobId" turns the result into the job id string returned to
    // the client.
    return new InvocableMethodWrapper<String>().execute(
            new RunJob(sessionId, catalogId, query, job),
            new SingleValueMapper("jobId"));
  }
  /**
   * Returns a list of status for each job id. Each status will contain:
   * <ul>
   * <li>status:  "inProgress"|"cancelled"|"done"|"failed"</li>
   * <li>progress:  "x/y"</li>
   * <li>failureCount</li>
   * <li>results:  array of urls of the result data</li>
   * </ul>
   */
  @GET
  @Path("/job/{job_ids}/_status")
  @ApiOperation(position=GetJobStatus,
          value="Retrieve a list of job statuses",
          notes=
                    "Returns the status of one or more Jobs." +
                    "<br/><br/>" +
                    "A JobStatus encapsulates details such as whether a Job has completed " +
                    "or is in progress and the percentage complete, whether the Job has " +
                    "encountered any errors, etc.<br/><br/>" +
                    "<b>Response Format</b>:" +
                    "<pre><code>" +
                    "[\n" +
                    "    {\n" +
                    "        \"status\" : \"inProgress|cancelled|done|failed\",\n" +
                    "        \"progress\" : \"x/y\",\n" +
                    "        \"failureCount\" : 0,\n" +
                    "        \"results\" : [\n" +
                    "            \"url of result data\"\n" +
                    "        ]\n" +
                    "    }\n" +
                    "]\n" +
                    "</code></pre>"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public JSONArray getJobStatus(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="comma separated list of job ids")
      @PathParam("job_ids") String jobIds)
  {
    // The path segment is split on commas with no trimming. "12,13" gives ["12", "13"], while "12,
    // 13" gives "12" and " 13".
    return new InvocableMethodWrapper<JSONArray>().execute(
        new GetStatusForJobs(sessionId, jobIds.split(",")),
        new JobStatusArrayToJSONArray());
  }

  /**
   * Returns a list of status for all currently known jobs for this user.
   */
  @GET
  @Path("/job/_status")
  @ApiOperation(position=GetJobStatusForUser,
          value="Retrieve a list of job statuses",
          notes=
                    "Returns the status of any Jobs belonging to the user.<br/>"
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public JSONArray getJobStatus(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId)
  {
    // Overload covering all of the session user's jobs. Its path /job/_status is distinct from
    // /job/{job_ids}/_status, so the two do not clash.
    return new InvocableMethodWrapper<JSONArray>().execute(
      new GetJobStatusesForUser(sessionId),
      new JobStatusArrayToJSONArray());
  }

  @PUT
  @Path("/job/{job_ids}/_cancel")
  @ApiOperation(position=CancelJob,
          value="Cancel the specified in-progress jobs",
          notes=
                    "Cancels and optionally deletes a currently queued or running Job."
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code=400,
                          message="InvalidParameter"),
                  @ApiResponse(code=401,
                          message="InvalidCredentials"),
                  @ApiResponse(code=500,
                          message="LicenseCountExceeded, UnexpectedError, " +
                          "OperationTimedOut")
          }
  )
  public JSONArray cancelJobs(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="comma separated list of job ids")
      @PathParam("job_ids") String jobIds,
      @ApiParam(required=false, value="delete the jobs (defaults to true)")
      @QueryParam("delete_jobs") Boolean deleteJobs)
  {
    // delete_jobs defaults to true, so jobs are also deleted on cancel unless the client passes
    // false.
    if (deleteJobs == null)
      deleteJobs = Boolean.TRUE;

    // The job ids are split on commas as in getJobStatus.
    CancelJobs method = new CancelJobs(sessionId, jobIds.split(","), deleteJobs);
    new InvocableMethodWrapper<Void>().execute(method, null);

    // The handler always returns null after cancelling, so no job array is sent back.
    return null;
  }


  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_id}/_video")
  public Response getVideo(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") final String catalogId,
      @PathParam("asset_id") final String assetId,
      @QueryParam("source") String source,
      @QueryParam("start") String startTime,
      @HeaderParam("range") String range)
  {
    // GetVideo builds the Response itself from the source, start time and range header, and
    // IdentityMapper returns it untouched.
    return new InvocableMethodWrapper<Response>().execute(
        new GetVideo(sessionId, catalogId, assetId, source, startTime, range),
        new IdentityMapper<Response>());
  }

  @GET
  @Path("/server/_features")
  public JSONArray getServerFeatures(
          @QueryParam("session") String sessionId) {
    Set<String> results = new InvocableMethodWrapper<Set<String>>().execute(
        new GetServerFeatures(sessionId),
        new IdentityMapper<Set<String>>());
    // The feature set is copied into a JSON array in the set's iteration order.
    return new JSONArray(results);
  }
  
  @GET
  @Path("/server/system-information")
  public JSONObject getSystemInformation(
          @QueryParam("session") String sessionId) {
    // The anonymous mapper copies each Attribute into one JSON object keyed by attribute name. A
    // repeated name keeps the last value written.
    return new InvocableMethodWrapper<JSONObject>().execute(
        new GetServerSystemInformation(sessionId),
        new JSONMapper<Attribute[], JSONObject>() {
            @Override
            public JSONObject map(Attribute[] aa) {
                JSONObject result = new JSONObject();
                for (Attribute a : aa)
                    try {
                        // A failing put is logged and only that attribute is skipped, so one bad
                        // attribute does not fail the whole response.
                        result.put(a.getName(), a.getValue());
                    }
                    catch (Exception e) {
                        log.error("failed to put attribute " + a.getName(),
                                e);
                }
                return result;
            }});
  }

  @POST
  @Path("/server/browse-filesystem")
  public JSONArray getServerFolderContent (
          @QueryParam("session") String sessionId,
          JSONObject body) throws JSONException {
    // optString gives an empty string for a missing path. showFiles defaults to true and
    // showHidden to false.
    String path = body.optString("path");
    boolean showFiles = body.optBoolean("showFiles", true);
    boolean showHidden = body.optBoolean("showHidden", false);
    String[] suffixes = null;
    JSONArray jsonSuffixes = body.optJSONArray("suffixes");
    if (jsonSuffixes != null) {
      // Each suffix is read with toString, so a numeric entry such as 3 arrives as "3". When no
      // suffixes array is sent, null is passed.
      suffixes = new String[jsonSuffixes.length()];
      for (int i = 0; i < jsonSuffixes.length(); ++i) {
        suffixes[i] = jsonSuffixes.get(i).toString();
      }
    }

    return new InvocableMethodWrapper<JSONArray>().execute(
      new GetServerFolderContents(sessionId, path, showFiles, showHidden,
                                   suffixes),
      new JSONMapper<Set<FileSystemObject>, JSONArray>() {
        @Override
        public JSONArray map(Set<FileSystemObject> sfso) 
          throws Exception {
          // A null set from the operation becomes a null body rather than an empty array.
          if (sfso == null) {
            return null;
          }

          JSONArray result = new JSONArray();
          // One FileSystemObjectToJSONObject instance is reused for every entry in the set.
          FileSystemObjectToJSONObject mapper = new FileSystemObjectToJSONObject();
          for (FileSystemObject fso : sfso)
            result.put(mapper.map(fso));

          return result;
        }
  });
  }

  @PUT
  @Path("/catalog-template")
  public void createCatalogTemplate(
      @QueryParam("session") String sessionId,
      @QueryParam("catalog_id") String catalogId,
      @QueryParam("name") String name) {
    // Catalog and template name come from query parameters; nothing is returned.
    CreateCatalogTemplate method =
        new CreateCatalogTemplate(sessionId, catalogId, name);
    new InvocableMethodWrapper<Void>().execute(method, null);
  }

  @DELETE
  @Path("/catalog-template/{template_id}")
  public void deleteCatalogTemplate(
      @QueryParam("session") String sessionId,
      @PathParam("template_id") String templateId) {
    // Deletes the template named by the path id; nothing is returned.
    DeleteCatalogTemplate method =
        new DeleteCatalogTemplate(sessionId, templateId);
    new InvocableMethodWrapper<Void>().execute(method, null);
  }

  @POST
  @Path("/catalog-template/rename/{template_id}")
  public void renameCatalogTemplate(
      @QueryParam("session") String sessionId,
      @PathParam("template_id") String templateId,
      @QueryParam("newName") String newName) {
    // The template id comes from the path and the new name from the query.
    RenameCatalogTemplate method =
        new RenameCatalogTemplate(sessionId, templateId, newName);
    new InvocableMethodWrapper<Void>().execute(method, null);
  }

  @GET
  @Path("/server/bestInternalPath")
  public String bestInternalPath(@QueryParam("path") String path)
    throws RestFault {

    // The path is checked with PortfolioPath.isValid before the native call. An invalid path
    // becomes UnexpectedError with the message "invalid path".
    if (!PortfolioPath.isValid(path))
      throw new RestFault(FaultCode.UnexpectedError, "invalid path");

    try {
      // Any exception from NativeAgent is reported as UnexpectedError with its message. This route
      // reads no session.
      return NativeAgent.getBestInternalPath(path);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.UnexpectedError, e.getMessage());
    }
  }

  @GET
  @Path("/server/getCatalogChangeStatus")
  public JSONArray getCatalogChangeStatus(@QueryParam("session") String sessionId) {

    // ChangeStatusToJSONArray renders the change status produced by GetCatalogChangeStatus.
    return new InvocableMethodWrapper<JSONArray>().execute(
        new GetCatalogChangeStatus(sessionId),
        new ChangeStatusToJSONArray());
  }

  @GET
  @Path("/report/netpublish-usage")
  public Response netpublishUsageReport(
          @QueryParam("session") String sessionId,
          @QueryParam("site_id") String siteId,
          @QueryParam("startingDate") String startingDate,
          @QueryParam("endingDate") String endingDate,
          @QueryParam("locale") String locale,
          @QueryParam("criteria") String criteria,
          @QueryParam("includeHeader") boolean includeHeader,
          @QueryParam("format") String format)
          throws IOException {
    // criteria is a JSON object passed in the query string, and its entries are flattened to
    // strings: {"region":"EU","min":5} becomes {region: "EU", min: "5"}. Null values are skipped.
    // A malformed document is logged and ignored, leaving the map empty, and a key whose get fails
    // is skipped silently.
    Map<String,String> criteriaMap = new HashMap<String,String>();
    if (criteria != null) {
      try {
        JSONObject criteriaDoc = new JSONObject(criteria);
        for (@SuppressWarnings("unchecked")
                Iterator<Object> iter = (Iterator<Object>)(criteriaDoc.keys());
                iter.hasNext();) {
          String key = (String)(iter.next());
          try {
            Object o = criteriaDoc.get(key);
            if (o != null) {
              criteriaMap.put(key, o.toString());
            }
          }
          catch (Exception ex) {
          }
        }
      }
      catch (Exception e) {
        log.error("malformed json: "+criteria, e);
      }
    }
    // The report request is logged before the report runs, so it is recorded even if the report
    // then fails.
    UsageUtils.logNetPublishReport("netPublishUsageReport",
            siteId,
            startingDate,
            endingDate,
            locale,
            includeHeader);
    NetpublishUsageReport method =
            new NetpublishUsageReport(sessionId,
                    siteId,
                    startingDate,
                    endingDate,
                    locale,
                    criteriaMap,
                    includeHeader,
                    format);
    // The operation returns the report bytes in a buffer. RestUtils.getReportResponse wraps them
    // with the filename from getNetPublishUsageReportFilename.
    ByteArrayOutputStream baos =
            new InvocableMethodWrapper<ByteArrayOutputStream>().execute(
                    method, new IdentityMapper<ByteArrayOutputStream>());

    String fileName = RestUtils.getNetPublishUsageReportFilename();
    return RestUtils.getReportResponse(fileName, baos);
  }

  @GET
  @Path("/report/netpublish-download-frequency")
  public Response netpublishDownloadFrequencyReport(
          @QueryParam("session") String sessionId,
          @QueryParam("site_id") String siteId,
          @QueryParam("startingDate") String startingDate,
          @QueryParam("endingDate") String endingDate,
          @QueryParam("locale") String locale,
          @QueryParam("includeHeader") boolean includeHeader,
          @QueryParam("format") String format)
          throws IOException {
    // Same flow as the usage report but with no criteria map; the request is logged under its own
    // report name before running.
    UsageUtils.logNetPublishReport("netPublishDownloadsReport",
            siteId,
            startingDate,
            endingDate,
            locale,
            includeHeader);
    NetpublishDownloadFrequencyReport method =
            new NetpublishDownloadFrequencyReport(sessionId,
                    siteId,
                    startingDate,
                    endingDate,
                    locale,
                    includeHeader,
                    format);
    ByteArrayOutputStream baos =
            new InvocableMethodWrapper<ByteArrayOutputStream>().execute(
                    method, new IdentityMapper<ByteArrayOutputStream>());

    String fileName = RestUtils.getNetPublishDownloadFrequencyReportFilename();
    return RestUtils.getReportResponse(fileName, baos);
  }

  @GET
  @Path("/report/keyword-statistics")
  public Response assetCountForField(
          @QueryParam("session") String sessionId,
          @QueryParam("catalog_id") String catalogId,
          @QueryParam("catalogName") String catalogName,
          @QueryParam("locale") String locale,
          @QueryParam("maxRows") Integer maxRows,
          @QueryParam("includeHeader") boolean includeHeader,
          @QueryParam("format") String format)
          throws IOException {
    UsageUtils.logKeywordStatisticsReport("keywordStatisticsReport",
            catalogId,
            locale,
            includeHeader);
    // A null maxRows is passed as 0. ReportAssetCountsForKeywords receives the catalog name from
    // the query as well as the id.
    ReportAssetCountsForKeywords method =
            new ReportAssetCountsForKeywords(sessionId,
                    catalogId,
                    catalogName,
                    maxRows == null ? 0 : maxRows,
                    locale,
                    includeHeader,
                    format);
    ByteArrayOutputStream baos =
            new InvocableMethodWrapper<ByteArrayOutputStream>().execute(
                    method, new IdentityMapper<ByteArrayOutputStream>());

    // The download filename is built for the Keywords field, matching the keyword statistics this
    // route reports.
    String fileName = RestUtils.getAssetCountForFieldReportFilename("Keywords");
    return RestUtils.getReportResponse(fileName, baos);
  }

  @POST
  @Path("/catalog/{catalog_id}/checkout")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public JSONObject checkout(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") String catalogId,
      JSONObject json)
  {
    // Body-based checkout. The operation returns a map, which is wrapped into a JSONObject.
    Checkout method = new Checkout(sessionId, catalogId, json);
    Map<String,Object> results =
      new InvocableMethodWrapper<Map<String,Object>>().execute(method,
        new IdentityMapper<Map<String,Object>>());

    return new JSONObject(results);
  }

  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_id}/checkout")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONObject checkOutAsset(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") String catalogId,
      @PathParam("asset_id") String assetId)
          throws DamEspException, JSONException
  {
	  // Single-asset checkout by GET. It uses the same Checkout class with a constructor taking
	  // the asset id, and the result map is wrapped the same way.
	  Checkout method = new Checkout(sessionId, catalogId, assetId);
	  Map<String,Object> results =
			  new InvocableMethodWrapper<Map<String,Object>>().execute(method,
					  new IdentityMapper<Map<String,Object>>());

	  return new JSONObject(results);
  }

  @POST
  @Path("/catalog/{catalog_id}/revert")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public JSONObject revert(
    @QueryParam("session") String sessionId,
    @PathParam("catalog_id") final String catalogId,
    JSONObject json)
    {
    String[] assetIds = null;
    try {
      // The body must carry "values", an array of asset ids. getJSONArray throws for a missing
      // key, and any exception, including one from a null body, is reported as "asset id array not
      // found".
      JSONArray jsonArray = json.getJSONArray("values");
      assetIds = new JsonArrayToStringArray().map(jsonArray);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.InvalidParameters, "asset id array not found");
    }

    RevertCheckout method = new RevertCheckout(sessionId, catalogId, assetIds);
    Map<String, Object> results =
            new InvocableMethodWrapper<Map<String, Object>>().execute(method,
                    new IdentityMapper<Map<String, Object>>());

    return new JSONObject(results);
  }

  @POST
  @Path("/catalog/{catalog_id}/checkin")
  @Consumes({MediaType.APPLICATION_JSON, MediaType.MULTIPART_FORM_DATA})
  @Produces({MediaType.APPLICATION_JSON, "text/json"})
  public Response checkin(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") final String catalogId,
      @QueryParam("comment") String comment,
      @Context HttpServletRequest servletRequest)
    {
    Checkin method = null;
    String[] assetIds = null;
    JSONObject json = null;
    // Holds the multipart parts that are not form fields, keyed by field name. The operation looks
    // up each asset's content by id in this map, and it stays empty for plain JSON requests.
    Map<String,FileItem> idToContent = new HashMap<String,FileItem>();
    // The content type decides the parsing path. Multipart bodies carry a JSON "root" field plus
    // file parts, and anything else is read as a whole JSON body.
    String contentType= servletRequest.getContentType();
    if (contentType != null && contentType.startsWith(MediaType.MULTIPART_FORM_DATA)) {
      // retrieve the inputstreams
      // there's an item per input, named by its id.
      // there is a root item containing json string that describes top-level
      // request
      try {
        // Parts up to 10 KiB stay in memory; larger ones are written by commons-fileupload to
        // temporary files in the work folder.
        FileItemFactory factory =
            new DiskFileItemFactory(10 * 1024, // 10k memory limit
              new File(GlobalSettingsManager.getWorkFolder(true)));
        ServletFileUpload upload = new ServletFileUpload(factory);

        List<FileItem> items =
            upload.parseRequest(servletRequest);
        if (items == null) {
          throw new RestFault(FaultCode.InvalidParameters,
              "no file items found");
        }

        // A later part with the same field name replaces an earlier one in idToContent.
        for (FileItem item : items) {
          if (!item.isFormField()) {
            idToContent.put(item.getFieldName(), item);
            continue;
          }

          // Only the form field named "root" is parsed, and other text fields are ignored. A
          // multipart request without a root field leaves json null, and the values lookup below
          // then reports "asset id array not found".
          if (item.getFieldName() != null &&
              item.getFieldName().equals("root")) {
            String content = item.getString("UTF-8");
            json = new JSONObject(content);
          }
        }
      }
      catch (Exception e) {
        // Any failure while parsing, including the no-items RestFault thrown inside this try and
        // invalid root JSON, is caught here. It is reported as InvalidParameters with the same
        // fixed message.
        String kMessage = "error retrieving form data";
        log.error(kMessage, e);
        throw new RestFault(FaultCode.InvalidParameters, kMessage);
      }
    }
    else {
      try {
        // The whole body is read as UTF-8 text and parsed. A read or parse failure becomes
        // InvalidParameters.
        json = new JSONObject(IOUtils.toString(servletRequest.getInputStream(),
                "UTF-8"));
      }
      catch (Exception e) {
        throw new RestFault(FaultCode.InvalidParameters,
            "no valid json object found in body");
      }
    }

    try {
      // The same values-array rule as revert, checked after either parsing path has filled json.
      JSONArray jsonArray = json.getJSONArray("values");
      assetIds = new JsonArrayToStringArray().map(jsonArray);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.InvalidParameters, "asset id array not found");
    }

    // The comment comes from the query string.
    method = new Checkin(sessionId, catalogId, assetIds, idToContent,
        comment);
    Map<String,Object> results =
      new InvocableMethodWrapper<Map<String,Object>>().execute(method,
        new IdentityMapper<Map<String,Object>>());

    JSONObject o = new JSONObject(results);

    // The Accept header is checked first, then the "accept-types" header when Accept is absent.
    String accept = servletRequest.getHeader("Accept");
    if (accept == null) {
      accept = servletRequest.getHeader("accept-types");
    }

    // answer with a JSON entity when JSON is accepted, otherwise as "text/json" text
    Response r = null;
    if (accept != null && accept.contains(MediaType.APPLICATION_JSON)) {
      r = Response.ok(o, MediaType.APPLICATION_JSON_TYPE).build();
    }
    else {
      String body = null;
      try {
        body = o.toString(4);
      }
      catch (JSONException e) {
        String m = "error writing response";
        log.error(m, e);
        throw new RestFault(FaultCode.UnexpectedError, m);
      }

      r = Response.ok(body, "text/json").build();
    }

    return r;
  }
  @POST
  @Path("/catalog/{catalog_id}/lock")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(position=Lock,
      value="Lock the specified assets",
      notes=
      "Lock the specified assets.  Locked Assets cannot be downloaded or edited by any users." +
      "<br/>Note that only Vault-based Catalogs support locking." +
      "<br/>Assets are specified by an array of asset IDs." +
      "<br/><br/>" +
      "<b>Request Format</b>:" +
      "<pre><code>" +
      "{\"values\": [142, 145, 289]}" +
      "</code></pre>" +
      "<br/><br/>" +
      "<b>Response Format</b>:" +
      "<pre><code>" +
      "{\"failures]\":{\"142\":\"ASSET_LOCKED\"}}" +
      "</code></pre>" +
      "</b></b>Any assets that cannot be locked will be identified by their ID and one of the " +
      "following in the response:" +
      "<table>\n" +
      "<tr><td>Error code</td></tr>\n" +
      "<tr><td>ASSET_CHECKED_OUT</td></tr>\n" +
      "<tr><td>ASSET_LOCKED</td></tr>\n" +
      "<tr><td>NOT_FOUND</td></tr>\n" +
      "<tr><td>UNEXPECTED_ERROR</td></tr>\n" +
      "</table>"
  )
  public JSONObject lock(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          JSONObject json)
  {
    // Lock and unlock share one implementation and differ only in the isLock flag.
    return lockUnlockImpl( sessionId, catalogId, json, true );
  }

  @POST
  @Path("/catalog/{catalog_id}/unlock")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(position=Unlock,
          value="Unlock the specified assets",
          notes=
                  "Unlock the specified assets." +
                  "<br/>Note that only Vault-based Catalogs support locking." +
                  "<br/>Assets are specified by an array of asset IDs." +
                  "<br/><br/>" +
                  "<b>Request Format</b>:" +
                  "<pre><code>" +
                  "{\"values\": [142, 147, 289]}" +
                  "</code></pre>" +
                  "<br/><br/>" +
                  "<b>Response Format</b>:" +
                  "<pre><code>" +
                  "{\"failures]\":{\"147\":\"NOT_FOUND\"}}" +
                  "</code></pre>" +
                  "</b></b>Any assets that cannot be unlocked will be identified by their ID and one of the " +
                  "following in the response:" +
                  "<table>\n" +
                  "<tr><td>Error code</td></tr>\n" +
                  "<tr><td>ASSET_CHECKED_OUT</td></tr>\n" +
                  "<tr><td>ASSET_NOT_LOCKED</td></tr>\n" +
                  "<tr><td>NOT_FOUND </td></tr>\n" +
                  "<tr><td>UNEXPECTED_ERROR</td></tr>\n" +
                  "</table>"
  )
  public JSONObject unlock(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          JSONObject json)
  {
    // Same path as lock, with isLock set to false.
    return lockUnlockImpl( sessionId, catalogId, json, false );
  }

  private JSONObject lockUnlockImpl(
      String sessionId,
      String catalogId,
      JSONObject json,
      Boolean isLock )
  {
    // Same values-array rule as checkin and revert: a missing or malformed array becomes
    // InvalidParameters before any asset is touched.
    String[] assetIds = null;
    try {
      JSONArray jsonArray = json.getJSONArray("values");
      assetIds = new JsonArrayToStringArray().map(jsonArray);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.InvalidParameters, "asset id array not found");
    }

    // isLock true locks the assets and false unlocks them. The result map is turned into the JSON
    // response with any per-asset failures described in the notes.
    LockUnlockAssets method = new LockUnlockAssets(sessionId, catalogId, assetIds, isLock );
    Map<String, Object> results =
            new InvocableMethodWrapper<Map<String, Object>>().execute(method,
                    new IdentityMapper<Map<String, Object>>());

    return new JSONObject(results);
  }
  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_id}/versions")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONObject getAssetVersionSummaries(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") final String catalogId,
      @PathParam("asset_id") final String assetId)
          throws DamEspException, JSONException
      {
    // The version list goes through IdentityMapper and is mapped to JSON afterwards.
    GetAssetVersionSummaries method = new GetAssetVersionSummaries(sessionId,
        catalogId, assetId);
    List<AssetVersionSummary> versions =
      new InvocableMethodWrapper<List<AssetVersionSummary>>().execute(method,
        new IdentityMapper<List<AssetVersionSummary>>());

    // This mapper runs after the wrapper returns, so its exceptions propagate through the declared
    // throws clause rather than through the wrapper.
    return new AssetVersionSummaryListToJSONObject().map(versions);
  }

  @GET
  @Path( "/catalog/{catalog_id}/asset/{asset_id}/diff/left/{versionId_left}/right/{versionId_right}" )
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(
          value = {
                  @ApiResponse(code=400, message = "InvalidParameter"),
                  @ApiResponse(code=401, message = "InvalidCredentials")
          }
  )
  public JSONObject getDiff(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @PathParam("asset_id") final String assetId,
          @PathParam("versionId_left") final String versionIdLeft,
          @PathParam("versionId_right") final String versionIdRight ) throws Exception
  {
    // AssetVersionDiffMapper turns the diff between the left and right versions into a map, which
    // is then wrapped into a JSONObject.
    Map<String, Object> result = new InvocableMethodWrapper<Map<String, Object>>().execute(
            new GetDiff( sessionId, catalogId, assetId, versionIdLeft, versionIdRight ),
            new AssetVersionDiffMapper());

    return new JSONObject(result);
  }

  @GET
  @Path("/catalog/{catalog_id}/asset/{asset_id}/interim_version/_exists")
  public Response doesInterimVersionExist(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @PathParam("asset_id") final String assetId
  ) throws Exception {
    boolean result = new InvocableMethodWrapper<Boolean>().execute(
            new HasInterimVersion(sessionId, catalogId, assetId),
            new IdentityMapper<Boolean>()
    );
    // The answer is carried by the status alone, with no body: 204 when an interim version exists,
    // 404 otherwise.
    int httpResult = (result) ? 204 : 404;
    return Response.status(httpResult).build();
  }

  @POST
  @Path("/trigger/action")
  public void addActionToTrigger(
    @QueryParam("session") String sessionId,
    JSONObject body
  ) throws Exception {
    // Trigger and action are both read from the same body. A DamEspException from either mapper
    // keeps its fault code in the RestFault.
    Invocable<Void> m;
    try {
      Trigger trigger = new JsonObjectToTrigger().map(body);
      Action action = new JsonObjectToAction().map(body);
      m = new AddActionToTrigger(sessionId, trigger, action);
    }
    catch (DamEspException e) {
      throw new RestFault(e.getFaultCode(), e.getMessage());
    }

    new InvocableMethodWrapper<Void>().execute(m, null);
  }

  @DELETE
  @Path("/trigger/action")
  public void removeActionFromTrigger(
    @QueryParam("session") String sessionId,
    JSONObject body
  ) throws Exception {
    // Same body layout and fault handling as addActionToTrigger.
    Invocable<Void> m;
    try {
      Trigger trigger = new JsonObjectToTrigger().map(body);
      Action action = new JsonObjectToAction().map(body);
      m = new RemoveActionFromTrigger(sessionId, trigger, action);
    }
    catch (DamEspException e) {
      throw new RestFault(e.getFaultCode(), e.getMessage());
    }

    new InvocableMethodWrapper<Void>().execute(m, null);
  }

  // POST alternative to the DELETE endpoint above
  @POST
  @Path("/trigger/action/_delete")
  public void removeActionFromTriggerPost(
    @QueryParam("session") String sessionId,
    JSONObject body
  ) throws Exception {
      // POST twin of the DELETE route, sharing its mapping and fault handling.
      removeActionFromTrigger(sessionId, body);
  }

  @GET
  @Path("/trigger/{trigger_name}/actions")
  public JSONObject getActionsForTrigger(
    @QueryParam("session") String sessionId,
    @PathParam("trigger_name") final String triggerName
  ) throws Exception {
    // GetActionsForTrigger already yields a JSONObject, which IdentityMapper returns unchanged.
    GetActionsForTrigger m =
      new GetActionsForTrigger(sessionId, triggerName);
    return new InvocableMethodWrapper<JSONObject>().execute(m, 
        new IdentityMapper<JSONObject>()
    );
  }

  @POST
  @Path("/catalog/{catalog_id}/gallery")
  @ApiOperation(position=CreateGallery,
          value="Create a Gallery",
          notes=
                  "Create a Gallery." +
                  "<br/><br/>" +
                  "<b>Request Format</b>:" +
                  "<pre><code>" +
                  "{\n" +
                  "    \"name\": \"My New Gallery\",\n" +
                  "    \"owner\": \"mSmith\",\n" +
                  "    \"type\": \"saved|smart\",\n" +
                  "    \"accessType\": \"publicAccess|privateAccess|lockedAccess\",\n" +
                  "    \"savedFind\": { // for smart galleries only\n" +
                  "        \"operator\":\"equalValue\",\n" +
                  "        \"field\":\"Keywords\",\n" +
                  "        \"values\":[\"dog\"],\n" +
                  "    }\n" +
                  "}\n" +
                  "</code></pre>"
  )
  public JSONObject createGallery(
    @QueryParam("session") String sessionId,
    @PathParam("catalog_id") final String catalogId,
    JSONObject json
  ) throws Exception {
    // The body is mapped into a Gallery, and the gallery returned by CreateGallery is rendered
    // with GalleryToJsonObject.
    Gallery g = new JsonObjectToGallery().map(json);
    return new InvocableMethodWrapper<JSONObject>().execute(
        new CreateGallery(sessionId, catalogId, g),
          new GalleryToJsonObject()
    );
  }

  @DELETE
  @Path("/catalog/{catalog_id}/gallery/{gallery_id}")
  @ApiOperation(position=DeleteGallery,
          value="Delete a Gallery",
          notes="Delete a Gallery." +
                  "<br/>"
  )
  public void deleteGallery(
    @QueryParam("session") String sessionId,
    @PathParam("catalog_id") final String catalogId,
    @PathParam("gallery_id") final String galleryId
  ) throws Exception {
    // Deletes by catalog and gallery id from the path; nothing is returned.
    new InvocableMethodWrapper<Void>().execute(
      new DeleteGallery(sessionId, catalogId, galleryId),
      null
    );
  }

  @PUT
  @Path("/catalog/{catalog_id}/gallery")
  @ApiOperation(position=UpdateGallery,
          value="Update a Gallery",
          notes="Update a Gallery." +
                  "<br/><br/>" +
                  "<b>Request Format</b>:" +
                  "<pre><code>" +
                  "{\n" +
                  "    \"id\": \"159\",\n" +
                  "    \"name\": \"My Updated Gallery\",\n" +
                  "    \"owner\": \"newOwner\",\n" +
                  "    \"type\": \"saved|smart\",\n" +
                  "    \"accessType\": \"publicAccess|privateAccess|lockedAccess\",\n" +
                  "    \"savedFind\": { // for smart galleries only\n" +
                  "        \"operator\":\"equalValue\",\n" +
                  "        \"field\":\"Keywords\",\n" +
                  "        \"values\":[\"dog\"],\n" +
                  "    }\n" +
                  "}\n" +
                  "</code></pre>"
  )
  public void updateGallery(
    @QueryParam("session") String sessionId,
    @PathParam("catalog_id") final String catalogId,
    JSONObject json
  ) throws Exception {
    // The gallery to update is named by the "id" in the body, as in the sample, because the path
    // carries only the catalog id.
    Gallery g = new JsonObjectToGallery().map(json);
    new InvocableMethodWrapper<Void>().execute(
      new UpdateGallery(sessionId, catalogId, g),
      null
    );
  }
  


  /**
   * Add the results of the given asset-query to the gallery.
   * 
   * @param sessionId the target session
   * @param catalogId the target catalogId
   * @param galleryId the target gallery
   * @param json an AssetQuery object, describing the assets to add
   */
  @POST
  @Path("/catalog/{catalog_id}/gallery/{gallery_id}/_assets")
  @ApiOperation(position=AddAssetsToGallery,
          value="Add the specified assets to the specified gallery",
          notes="The assets are specified using a standard Query " +
              "object (see the docs for get assets)." +
              "This could be as simple as one or more assets by id, " +
              "on up to a complex multi-term query.")
  public void addItemsToGallery(
    @QueryParam("session") String sessionId,
    @PathParam("catalog_id") final String catalogId,
    @PathParam("gallery_id") final String galleryId,
    JSONObject json
  ) throws Exception {
    // The whole body is the AssetQuery that selects the assets to add, not a wrapper object with a
    // query key.
    AssetQuery query = new JsonObjectToAssetQuery().map(json);
    new InvocableMethodWrapper<Void>().execute(new AddItemsToGallery(
      sessionId,
      catalogId,
      galleryId,
      query,
      true
    ), null);
  }

	/**
	 * Remove the results of the given asset-query from the gallery.
	 *
	 * @param sessionId the target session
	 * @param catalogId the target catalogId
	 * @param galleryId the target gallery
	 * @param json an AssetQuery object, describing the assets to remove
	 *
	 */
	@DELETE
	@Path("/catalog/{catalog_id}/gallery/{gallery_id}/_assets")
	@ApiOperation(position=RemoveAssetsFromGallery,
			value="Remove the specified assets from the specified gallery",
			notes="The assets are specified using a standard Query " +
					"object (see the docs for get assets)." +
					"This could be as simple as one or more assets by id, " +
					"on up to a complex multi-term query.")
	public void removeItemsFromGallery(
			@QueryParam("session") String sessionId,
			@PathParam("catalog_id") final String catalogId,
			@PathParam("gallery_id") final String galleryId,
			JSONObject json
	) throws Exception {
		// As in addItemsToGallery, the whole body is the query selecting the assets to remove.
		AssetQuery query = new JsonObjectToAssetQuery().map(json);
		new InvocableMethodWrapper<Void>().execute(new RemoveItemsFromGallery(
				sessionId,
				catalogId,
				galleryId,
				query,
				true
		), null);
	}

  @POST
  @Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}/_sync")
  @ApiOperation(position = SynchronizeFolder,
          value = "Synchronize Folder",
          notes = "Initiate an asynchronous check for any changes to a folder located at <code>relative_path</code>.\n"
          + "The server will update its database with any changes it finds in the folders and files on disk.\n"
          + "This is most useful for folders that are set to sync manually or on a schedule.\n"
          + "<code>relative_path</code> is an optional parameter, that when specified, must be a colon-delimited "
          + "relative path to a subfolder."
  )
  public void synchronizeFolder(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @PathParam("watchfolder_id") final String watchFolderId,
          @QueryParam("relative_path") String relativePath
  ) throws Exception {
    // relative_path is optional; when it is absent, null is passed and SynchronizeFolder works on
    // the watch folder itself.
    SynchronizeFolder m = new SynchronizeFolder(sessionId, catalogId,
            watchFolderId, relativePath);
    new InvocableMethodWrapper<Void>().execute(m, null);
  }

  /**
   * returns the details of a watch folder
   * 
   * @param sessionId
   *        the current sessionId
   * @param catalogId
   *        the id of the catalog in which the folders reside
   * @param watchFolderId
   *        the id of the watchfolder
   * @return
   *      the watch folder details as a JSON object
   */
  @GET
  @Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}/_details")
  public JSONObject getDetailsForWatchFolder(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") final String catalogId,
      @PathParam("watchfolder_id") final String watchFolderId
  ) throws Exception {
    // GetDetailsForWatchFolder yields attributes, which AttributesToJSONObject turns into a single
    // JSON object.
    GetDetailsForWatchFolder m =
      new GetDetailsForWatchFolder(sessionId, catalogId, watchFolderId);
    return new InvocableMethodWrapper<JSONObject>().execute(m,
        new AttributesToJSONObject()
    );
  }

  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}/subfolder")
  @ApiOperation(position = CreateSubfolder,
                value    = "Create a Subfolder",
                notes    = "Create a Subfolder" +
                           "<br/>" +
                           "Create a new subfolder under the Watch Folder at the specified location relative to the Watch Folder root.\n\n"
                           + "On successful return, a new subfolder is created that resides under the Watch Folder at the relative subfolder path."
                           + "\nAny parent folders specified in the relative path that do not exist under the Watch Folder will be created."
                           + "\n\nFor example: If the Watch Folder is <code>::Server:share:images:</code> and you wanted the "
                           + "new subfolder to have the path <code>::Server:share:images:foo:bar:subfolder</code>, the "
                           + "relative path would be <code>foo:bar:subfolder</pre>")
  public void createSubfolder(
            @ApiParam(required = true, value = "session id") @QueryParam("session") String sessionId,
            @ApiParam(required = true, value = "catalog id") @PathParam("catalog_id") final String catalogId,
            @ApiParam(required = true, value = "watchfolder id") @PathParam("watchfolder_id") final String watchFolderId,
            @ApiParam(required = true, value = "relative path") JSONObject json)
            throws Exception {
      // getString throws JSONException for a missing relativePath, which propagates through the
      // declared throws clause before the operation is built.
      String relativePath = json.getString("relativePath");
      CreateSubfolder m = new CreateSubfolder(sessionId, catalogId,
              watchFolderId, relativePath);
      new InvocableMethodWrapper<Void>().execute(m, null);
  }

	@DELETE
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}/subfolder/_delete")
	@ApiOperation(position = DeleteSubfolder,
	          		  value = "Delete a Subfolder and its contents",
	              notes = "Create a Subfolder and its contents" +
	                      "<br/>" +
	                      "<b>Warning</b>: this deletes a folder on disk, " +
	                      "and everything inside it, including files and " +
	                      "other folders." 
  )
	public JSONObject deleteSubfolderDelete(
	          @ApiParam(required = true, value = "session id") @QueryParam("session") String sessionId,
	          @ApiParam(required = true, value = "catalog id") @PathParam("catalog_id") final String catalogId,
	          @ApiParam(required = true, value = "watchfolder id") @PathParam("watchfolder_id") final String watchFolderId,
	          @ApiParam(required = true, value = "relative path") JSONObject json)
	              throws Exception {
		// The DELETE route delegates to the PUT twin below, so both return the same removal
		// result.
		return deleteSubfolder(sessionId, catalogId, watchFolderId, json);
  }
	
	// PUT alternative to the DELETE endpoint above
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}/subfolder/_delete")
	public JSONObject deleteSubfolder(
            @ApiParam(required = true, value = "session id") @QueryParam("session") String sessionId,
            @ApiParam(required = true, value = "catalog id") @PathParam("catalog_id") final String catalogId,
            @ApiParam(required = true, value = "watchfolder id") @PathParam("watchfolder_id") final String watchFolderId,
            @ApiParam(required = true, value = "relative path") JSONObject json)
            throws Exception {
      // relativePath is required. The operation's result is rendered by
      // RemoveAssetsResultToJSONObject, the same mapper used for asset removal.
      String relativePath = json.getString("relativePath");
      DeleteSubfolder m = new DeleteSubfolder(sessionId, catalogId,
              watchFolderId, relativePath);
      return new InvocableMethodWrapper<JSONObject>().execute(m,
      		new RemoveAssetsResultToJSONObject());
	}

	@POST
	@Path("/catalog/{catalog_id}/watchfolder/subfolder/_move")
	@Consumes(MediaType.APPLICATION_JSON)
	@ApiOperation(position = MoveSubfolder,
							value = "Move a Subfolder",
							notes = "Moves a subfolder to another location within the Watch Folder tree " +
									"or to a different Watch Folder." +
									"<br/>" +
									"A subfolder cannot be moved between catalogs, nor to any of its own children." 
									+ "\n\n"
									+ "<b>Request Format</b>:"
									+ "<pre><code>"
									+ "{\n"
									+ "    \"watchFolderIdSource\" : \"2\",\n"
									+ "    \"watchFolderIdDestination\" : \"5\",\n"
									+ "    \"relativePathSource\" : \"path:to:source:folder\",\n"
									+ "    \"relativePathDestination\" : \"path:to:destination:folder\",\n"
									+ "}\n"
									+ "</code></pre>"
    )
	public void moveSubfolder(
			@ApiParam(required = true, value = "session id") 
			@QueryParam("session") String sessionId,
			
			@ApiParam(required = true, value = "catalog id") 
			@PathParam("catalog_id") final String catalogId,
			
			@ApiParam(required = true, value = "source and destination watchfolder ids and subfolder relative paths") 
			JSONObject json)
	throws Exception {
		// All four keys are read with getString, so any missing key fails the request before the
		// move starts.
		String sourceRelativePath = json.getString("relativePathSource");
		String destinationRelativePath = json.getString("relativePathDestination");
		String sourceWatchFolderId = json.getString("watchFolderIdSource");
		String destinationWatchFolderId = json.getString("watchFolderIdDestination");
		MoveSubfolder m = new MoveSubfolder(sessionId, catalogId, 
				sourceWatchFolderId, sourceRelativePath,
				destinationWatchFolderId, destinationRelativePath);
		new InvocableMethodWrapper<Void>().execute(m, null);	
  }
      @POST
  @Path("/catalog/{catalog_id}/upload")
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public JSONObject uploadFile(
     @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @FormDataParam("path") String uploadPath,
      @FormDataParam("file") InputStream uploadedInputStream,
      @FormDataParam("file") FormDataContentDisposition fileDetail,
      @FormDataParam("ingestFields") JSONArray ingestFields)
  throws Exception
  {
    // The destination filename comes from the multipart content disposition, and the file goes
    // into the folder given by the "path" form field.
    String destFilename = fileDetail.getFileName();
    UploadAssetContent.UploadParameters params = new UploadAssetContent.UploadParameters();
    params.filename = destFilename;
    params.destinationFolder = uploadPath;
    // ingestFields is serialized back to JSON text for the upload parameters, or null when the
    // form omits it.
    params.ingestFields = (ingestFields == null) ? null : ingestFields.toString();
    String assetId = new InvocableMethodWrapper<String>().execute(
      new UploadAssetContent(sessionId, catalogId, params,
                                       null, uploadedInputStream),
                                       new IdentityMapper<String>());
    // The response is built by concatenating the returned asset id into a JSON text that is then
    // parsed into a JSONObject.
    return new JSONObject("{ \"assetId\": \"" + assetId + "\" }");
  }
  @POST
  @Path("/catalog/{catalog_id}/watchfolder/{watchfolder_id}/upload")
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public JSONObject uploadFileForWatchfolder(
      @ApiParam(required=true, value="session id")
      @QueryParam("session") String sessionId,
      @ApiParam(required=true, value="catalog id")
      @PathParam("catalog_id") String catalogId,
      @ApiParam(required=true, value="watchfolder id")
      @PathParam("watchfolder_id") String watchfolderId,
      @FormDataParam("path") String relativePath,
      @FormDataParam("file") InputStream uploadedInputStream,
      @FormDataParam("file") FormDataContentDisposition fileDetail,
      @FormDataParam("filename") String destFilename,
      @FormDataParam("ingestFields") JSONArray ingestFields)
  throws Exception
  {
    // An explicit "filename" form field wins. Otherwise the client's own file name from the
    // content disposition is used.
    if (destFilename == null) {
      destFilename = fileDetail.getFileName();
    }
    
    UploadAssetContent.UploadParameters params = new UploadAssetContent.UploadParameters();
    params.filename = destFilename;
    // Unlike uploadFile, the destination is set by watch folder id plus a relative folder instead
    // of destinationFolder.
    params.watchFolderId = watchfolderId;
    params.relativeDestinationFolder = relativePath;
    params.ingestFields = (ingestFields == null) ? null : ingestFields.toString();
    String assetId = new InvocableMethodWrapper<String>().execute(
      new UploadAssetContent(sessionId, catalogId, params,
      null, uploadedInputStream),
      new IdentityMapper<String>());

    return new JSONObject("{ \"assetId\": \"" + assetId + "\" }");
  }
  @GET
  @Path("/catalog/{catalog_id}/rightsClearanceAttributes")
  public JSONArray getRightsAttributes(
    @QueryParam("session") String sessionId,
    @PathParam("catalog_id") String catalogId)
    throws Exception {
    GetRightsAttributes method = new GetRightsAttributes(sessionId, catalogId);
    // GetRightsAttributes already yields a JSON array, returned unchanged.
    return new InvocableMethodWrapper<JSONArray>().execute(method,
        new IdentityMapper<JSONArray>());
  }  

  @GET
  @Path("/catalog/{catalog_id}/assets/{asset_ids}/rightsClearance")
  public JSONObject getRightsClearance(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") String catalogId,
          @PathParam("asset_ids") String assetIds,
          @QueryParam("formatId") String formatId,
          @QueryParam("territoryId") String territoryId,
          @QueryParam("startDate") String startDate,
          @QueryParam("endDate") String endDate
          )
          throws Exception {

    // Asset ids, format, territory and the date strings are passed to GetRightsClearance exactly
    // as received.
    GetRightsClearance method
        = new GetRightsClearance(sessionId, catalogId, assetIds,
                formatId, territoryId, startDate, endDate);
    Map<String, Map<String, String>> clearanceResults =
            new InvocableMethodWrapper<Map<String, Map<String, String>>>()
              .execute(method, new IdentityMapper<Map<String, Map<String, String>>>());
    // The nested map from the operation becomes nested JSON objects.
    return new JSONObject(clearanceResults);
  }
  
  @POST
  @Path("/catalog/{catalog_id}/asset/{asset_id}/rightsClearanceDetails")
  public JSONArray getRightsClearanceDetails(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @PathParam("asset_id") final String assetId,
          @QueryParam("formatId") final String formatId,
          @QueryParam("territoryId") final String territoryId,
          @QueryParam("startDate") final String startDate,
          @QueryParam("endDate") final String endDate,
          JSONObject json)
          throws Exception {
    // Both "available" and "notAvailable" are required. getString throws for either missing key
    // before the operation is built.
    String availableURL = json.getString("available");
    String notAvailableURL = json.getString("notAvailable");

    return new InvocableMethodWrapper<JSONArray>().execute(
            new GetRightsClearanceDetails(sessionId,
                    catalogId, assetId, formatId, territoryId, startDate, endDate, availableURL, notAvailableURL),
            new IdentityMapper<JSONArray>()
    );
  }
  
  
  @GET
  @Path("/fadel/accountSettings")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONObject getFadelConfiguration(@QueryParam("session") String sessionId) throws DamEspException  {
	  GetFadelAccount m = new GetFadelAccount(sessionId);
	  // GetFadelAccount already returns a JSONObject, which IdentityMapper passes back unchanged.
	  return new InvocableMethodWrapper<JSONObject>().execute(m, 
			  new IdentityMapper<JSONObject>());
  }

  @PUT
  @Path("/fadel/accountSettings")
  @Consumes(MediaType.APPLICATION_JSON)
  public void setFadelConfiguration(
          @QueryParam("session") String sessionId,
          JSONObject json
  ) throws Exception {
    // The body is handed to SetFadelAccount as a JSONObject without mapping.
    new InvocableMethodWrapper<Void>().execute(
            new SetFadelAccount(sessionId, json),
            null);
  }

  @GET
  @Path("/catalog/{catalog_id}/script")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONArray getScripts(@QueryParam("session") String sessionId,
		               @PathParam("catalog_id") final String catalogId) {
	  // ServerScriptSetToJSONArray renders the script set returned by GetScripts.
	  return new InvocableMethodWrapper<JSONArray>().execute(
					  new GetScripts(sessionId, catalogId),
					  new ServerScriptSetToJSONArray());
  }
  
  @GET
  @Path("/videoExtensions")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONArray getVideoExtensions() throws Exception {
	  // Reads the static extension list from MediaTypes; no session is read and no operation is
	  // invoked.
	  return (new StringCollectionToJSONArray()).map( 
			  Arrays.asList(MediaTypes.getVideoExtensions())
			  );
  }
  
  @GET
  @Path("/audioExtensions")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONArray getAudioExtensions() throws Exception {
	  // Same as the video list, using the audio extensions from MediaTypes.
	  return (new StringCollectionToJSONArray()).map( 
			  Arrays.asList(MediaTypes.getAudioExtensions())
					 );
  }

  @GET
  @Path("/catalog/{catalog_id}/taskPreset")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONArray getTaskPresets(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @QueryParam("type") String taskType
  ) throws Exception {
    // The optional type query parameter is passed to GetTaskPresets to filter the presets, null
    // when absent.
    return new InvocableMethodWrapper<JSONArray>().execute(
            new GetTaskPresets(sessionId, catalogId, taskType),
            new TaskPresetsToJSONArray()
    );
  }

  @POST
  @Path("/catalog/{catalog_id}/taskPreset")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public JSONObject createTaskPreset(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          JSONObject json
  ) throws Exception {
    JSONMapper<JSONObject, Task> mapper =
            new JsonObjectToTask();
    Task task = mapper.map(json);
    // The catalog id from the path overrides any catalog id in the body.
    task.setCatalogId(catalogId);

    return new InvocableMethodWrapper<JSONObject>().execute(
            new CreateTaskPreset(sessionId, task),
            new TaskPresetToJSONObject());
  }

  @PUT
  @Path("/catalog/{catalog_id}/taskPreset/{task_id}")
  @Consumes(MediaType.APPLICATION_JSON)
  public void updateTaskPreset(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @PathParam("task_id") final String taskId,
          JSONObject json
  ) throws Exception {
    JSONMapper<JSONObject, Task> mapper =
            new JsonObjectToTask();
    Task task = mapper.map(json);
    // Catalog id and task id both come from the path and override any values in the body.
    task.setCatalogId(catalogId);
    task.setTaskId(taskId);

    new InvocableMethodWrapper<Void>().execute(
            new UpdateTaskPreset(sessionId, task),
            null);
  }

  @DELETE
  @Path("/catalog/{catalog_id}/taskPreset/{task_id}")
  public void deleteTaskPreset(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @PathParam("task_id") final String taskId
  ) throws Exception {
    // Deletion needs only the ids, so a bare Task carries them to DeleteTaskPreset.
    Task task = new Task();
    task.setCatalogId(catalogId);
    task.setTaskId(taskId);

    new InvocableMethodWrapper<Void>().execute(
            new DeleteTaskPreset(sessionId, task),
            null
    );
  }

  ////////////////////////
  //
  // fieldlist-ops
  //
  ////////////////////////

  @POST
  @Path("/catalog/{catalog_id}/fieldlist")
  public JSONObject createFieldList(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          JSONObject json
  ) {
    // Any mapping failure becomes InvalidParameters, prefixed "Error parsing request body".
    FieldList fl;
    try {
      JSONMapper<JSONObject, FieldList> mapper = new JsonObjectToFieldList();
      fl = mapper.map(json);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.InvalidParameters, "Error parsing request body: " + e.getMessage());
    }

    String fieldListId = new InvocableMethodWrapper<String>().execute(
            new CreateFieldList(sessionId, catalogId, fl),
            new IdentityMapper<String>()
    );

    try {
      // The new field list id is returned as {"id": ...}; the checked JSONException from put
      // becomes UnexpectedError.
      return new JSONObject().put("id", fieldListId);
    }
    catch (JSONException e) {
      throw new RestFault(FaultCode.UnexpectedError, "JSON error: " + e.getMessage());
    }
  }

  @DELETE
  @Path("/catalog/{catalog_id}/fieldlist/{fieldListId}")
  public void deleteFieldList(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @PathParam("fieldListId") final String fieldListId
  ) {
    // Deletes the field list named in the path; nothing is returned.
    new InvocableMethodWrapper<Void>().execute(
            new DeleteFieldList(sessionId, catalogId, fieldListId),
            null
    );
  }

  @PUT
  @Path("/catalog/{catalog_id}/fieldlist/{fieldListId}")
  public void updateFieldList(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @PathParam("fieldListId") final String fieldListId,
          JSONObject json
  ) {
    FieldList fl;
    try {
      JSONMapper<JSONObject, FieldList> mapper = new JsonObjectToFieldList();
      fl = mapper.map(json);
      // The id from the path overrides any id in the body, inside the try, so a null mapping
      // result is also reported as a parse error.
      fl.setId(fieldListId);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.InvalidParameters, "Error parsing request body: " + e.getMessage());
    }

    new InvocableMethodWrapper<Void>().execute(
            new UpdateFieldList(sessionId, catalogId, fl),
            null
    );
  }

  @GET
  @Path("/catalog/{catalog_id}/fieldlist/")
  public JSONArray getFieldList(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          @QueryParam("getAll") boolean getAllFieldLists
  ) {
    // A null id asks GetFieldLists for the whole list. getAll is a primitive boolean, so an absent
    // parameter means false.
    return new InvocableMethodWrapper<JSONArray>().execute(
            new GetFieldLists(sessionId, catalogId, null, getAllFieldLists),
            new FieldListsToJSONArray()
    );
  }

  @GET
  @Path("/catalog/{catalog_id}/fieldlist/{fieldListId}")
  public JSONObject getFieldListById(
      @QueryParam("session") String sessionId,
      @PathParam("catalog_id") final String catalogId,
      @PathParam("fieldListId") final String fieldListId
  ) {
    // A null or empty id is rejected here. Otherwise the null would ask GetFieldLists for every
    // list, and the first would be returned.
    if ((null == fieldListId) || (1 > fieldListId.length()))
      throw new RestFault(FaultCode.InvalidParameters, "fieldList id cannot be null or empty.");

    JSONArray r = new InvocableMethodWrapper<JSONArray>()
      .execute(new GetFieldLists(sessionId,
                                 catalogId,
                                 fieldListId,
                                 false),
               new FieldListsToJSONArray());
    try {
      // Only the first element is returned. An empty array makes getJSONObject(0) throw, which is
      // reported as UnexpectedError.
      return r.getJSONObject(0);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.UnexpectedError,
                          e.getMessage());
    }
  }

  @GET
  @Path("/catalog/{catalog_id}/fieldlistUsage")
  public JSONArray getFieldListUsesForUser(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId
  ) {
    // FieldListUsesToJSONArray renders the field list uses that GetFieldListUses returns for the
    // session's user.
    return new InvocableMethodWrapper<JSONArray>().execute(
            new GetFieldListUses(sessionId, catalogId),
            new FieldListUsesToJSONArray()
    );
  }

  @PUT
  @Path("/catalog/{catalog_id}/fieldlistUsage")
  public void setFieldListUse(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          JSONObject json
  ) {
    FieldListUsage flu;
    try {
      // A mapping failure becomes InvalidParameters with the parser's message.
      JSONMapper<JSONObject, FieldListUsage> mapper = new JsonObjectToFieldListUsage();
      flu = mapper.map(json);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.InvalidParameters, "Error parsing request body: " + e.getMessage());
    }

    new InvocableMethodWrapper<Void>().execute(
            new SetFieldListUsage(sessionId, catalogId, flu),
            null
    );
  }

  @GET
  @Path("/branding-settings")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONObject getBrandingSettings() {
    // No session is read; the branding settings are rendered by BrandingSettingsToJSONObject.
    return new InvocableMethodWrapper<JSONObject>().execute(
            new GetBrandingSettings(),
            new BrandingSettingsToJSONObject()
    );
  }

  @GET
  @Path("/catalog/{catalog_id}/view-settings")
  @Produces(MediaType.APPLICATION_JSON)
  public JSONObject getViewSettings(
        @QueryParam("session") String sessionId,
        @PathParam("catalog_id") final String catalogId) {
    // CatalogViewSettingsMapper.toJson renders the session user's view settings for the catalog.
    return new InvocableMethodWrapper<JSONObject>().execute(
      new GetUserViewSettings(sessionId, catalogId),
      new CatalogViewSettingsMapper.toJson()
    );
  }

  @PUT
  @Path("catalog/{catalog_id}/view-settings")
  public void setViewSettings(
          @QueryParam("session") String sessionId,
          @PathParam("catalog_id") final String catalogId,
          JSONObject json) {
    CatalogViewSettings settings;
    try {
      // Uses the fromJson side of the same mapper; a failure becomes InvalidParameters.
      settings = new CatalogViewSettingsMapper.fromJson().map(json);
    }
    catch (Exception e) {
      throw new RestFault(FaultCode.InvalidParameters, "Error parsing request body: " + e.getMessage());
    }
    new InvocableMethodWrapper<Void>().execute(
        new SetUserViewSettings(sessionId, catalogId, settings),
        null
    );
  }


  @DELETE
  @Path("/catalog/{catalogId}/field-definition/{fieldDefinitionId}/nested-value/")
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteNestedPredefinedValues(
    @QueryParam("session") String sessionId,
    @PathParam("catalogId") final String catalogId,
    @PathParam("fieldDefinitionId") final String fieldDefinitionId,
    @QueryParam("ids") List<String> nestedValueIds
  ) {
    // nestedValueIds comes from repeated ids query parameters, for example ?ids=a&ids=b gives [a,
    // b].
    new InvocableMethodWrapper<Void>().execute(
      new DeleteNestedPredefinedValues(sessionId, 
                                       catalogId,
                                       fieldDefinitionId,
                                       nestedValueIds),
      null
    );
    // Unlike the other void-style handlers, this one returns an explicit 200 with an empty string
    // body.
    return Response.ok("").build();
  }

  @POST
  @Path("/catalog/{catalogId}/field-definition/{fieldDefinitionId}/nested-value/")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public List<NestedValue> addNestedPredefinedValues(
    @QueryParam("session") String sessionId,
    @PathParam("catalogId") final String catalogId,
    @QueryParam("parentId") final String parentId,
    @PathParam("fieldDefinitionId") final String fieldDefinitionId,
    JSONObject body) {
    JsonArrayToNestedValueList mapper = new JsonArrayToNestedValueList();
    // optJSONArray returns null when nestedValues is missing or not an array. That null is given
    // to the mapper, and any mapping exception becomes InvalidParameters.
    JSONArray values = body.optJSONArray("nestedValues");
    List<NestedValue> newValues;
    try {
      newValues = mapper.map(values);
    }
    catch (Exception e) {
      log.debug("failed marshalling", e);
      throw new RestFault(FaultCode.InvalidParameters, "invalid json data");
    }

    // parentId comes from the query and may be null. The operation's result list is what the
    // client receives.
    return new InvocableMethodWrapper<List<NestedValue>>().execute(
      new AddNestedPredefinedValues(sessionId, catalogId, fieldDefinitionId,
                                    newValues, parentId),
      null);
  }  

  @POST
  @Path("/catalog/{catalogId}/field-definition/{fieldDefinitionId}/predefined-value")
  @Consumes(MediaType.APPLICATION_JSON)
  public void addOrRemovePredefinedValues(
      @QueryParam("session") final String sessionId,
      @PathParam("catalogId") final String catalogId,
      @PathParam("fieldDefinitionId") final String fieldDefinitionId,
      JSONObject body
  ) {
    String[] addValues = null;
    String[] removeValues = null;

    try
    {
      JsonArrayToStringArray mapper = new JsonArrayToStringArray();
      // Each array is optional. A missing key leaves that side null, so a body may only add, only
      // remove, or do both.
      JSONArray values = body.optJSONArray("addPredefinedValues");
      if (values != null)
        addValues = mapper.map(values);

      values = body.optJSONArray("removePredefinedValues");
      if (values != null)
        removeValues = mapper.map(values);
    }
    catch (Exception e) {
      // Mapping errors are logged at debug level and reported with the fixed message "invalid json
      // data".
      log.debug("failed marshalling", e);
      throw new RestFault(FaultCode.InvalidParameters, "invalid json data");
    }

    new InvocableMethodWrapper<Void>().execute(
      new AddOrRemovePredefinedValues(sessionId, catalogId, fieldDefinitionId,
                                      addValues, removeValues),
      null);
  }

  @GET
  @Path("/audit/asset/assetDeletions")
  public JSONArray getAssetDeletions(
    @QueryParam("session") String sessionId,
    @QueryParam("catalogId") String catalogId,
    @QueryParam("sinceDate") String timestamp) {
    // The sinceDate string goes to GetAssetDeletions as it is, and the JSON array it yields is
    // returned unchanged.
    return new InvocableMethodWrapper<JSONArray>().execute(
        new GetAssetDeletions(
            sessionId,
            catalogId,
            timestamp),
        new IdentityMapper<JSONArray>()
    );
  }

  @POST
  @Path("/rti/event")
  @Consumes(MediaType.APPLICATION_JSON)
  public void postRtiEvent(
          @QueryParam("session") String sessionId,
          JSONObject jsonEvent 
  ) {
    RtiEvent event;
    try {
      JSONMapper<JSONObject, RtiEvent> mapper = new JsonObjectToRtiEvent();
      // A malformed event body is logged at debug level and rejected as InvalidParameters before
      // anything is posted.
      event = mapper.map(jsonEvent);
    }
    catch (Exception e) {
      log.debug("failed marshalling", e);
      throw new RestFault(FaultCode.InvalidParameters, "badly formed event data");
    }

    // The event is posted under the caller's session; IdentityMapper<Void> leaves nothing to
    // return.
    new InvocableMethodWrapper<Void>().execute(
      new PostRtiEvent(sessionId, event),
      new IdentityMapper<Void>()
    );
  }

  @POST
  @Path("/_usageReport")
  public void runUsageReport(
    @QueryParam("session") String sessionId 
  ) {
    // Starts the usage report under the given session; nothing is returned to the client.
    new InvocableMethodWrapper<Void>().execute(
      new RunUsageReport(sessionId),
      new IdentityMapper<Void>()
    );
  }
}
