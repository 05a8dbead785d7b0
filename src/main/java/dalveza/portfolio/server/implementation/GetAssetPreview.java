/*
 * Returns a catalog asset's still preview, or starts generating one in the background and returns
 * an empty string so the caller can ask again later. invoke validates the session and the optional
 * gallery, loads the asset from the search index, and joins or creates the per-asset preview
 * request kept by AsyncPreviewUtils. If a current still preview is recorded on the asset it is
 * audited and returned; otherwise a GeneratePreviewTask is submitted and its Future is stored on
 * that request. Any failure after the request exists is recorded on it as an AssetFault and also
 * thrown to the caller as a DamEspException.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.domain.MediaTypes;
import dalveza.portfolio.server.async.AssetProcessingEngine;
import dalveza.portfolio.server.async.QueueItems;
import dalveza.portfolio.server.audit.Audit;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.service.AssetFault;
import dalveza.portfolio.server.service.AsyncPreviewUtils;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-use command object: the constructor captures the request parameters and invoke does all
 * of the work.
 */
public class GetAssetPreview implements Invocable<String> {

    private static final Logger log = LoggerFactory.getLogger(GetAssetPreview.class);

    private String      sessionId;
    private String      catalogId;
    /**
     * Stays null when the four-argument constructor is used, and then no gallery membership check
     * is made.
     */
    private String      galleryId;
    private int         pageNumber;
    private String      assetId;

    public GetAssetPreview(String sessionId, String catalogId, int pageNumber, String assetId) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.pageNumber = pageNumber;
        this.assetId = assetId;

    }
    public GetAssetPreview(String sessionId, String catalogId,
                           String galleryId, int pageNumber, String assetId) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.galleryId = galleryId;
        this.pageNumber = pageNumber;
        this.assetId = assetId;

    }
    /**
     * Returns either a preview value or "" when generation is already running or has just been
     * queued. Session and gallery checks run before the catalog id is tested for null or empty.
     */
    @Override
    public String  invoke() throws DamEspException {
        if (log.isDebugEnabled()) {
            log.debug("[GetAssetPreview] params={sessionId=" + this.sessionId + ", catalogId=" + this.catalogId + ", pageNumber=" + this.pageNumber + ", assetId=" + this.assetId + "}.");
        }

        // Validate session:
        ImplementationUtils.checkSessionId(this.sessionId, this.catalogId);

        // Only a null asset id is rejected here; an empty id goes on to the lookups below.
        if (this.assetId == null) {
            throw new DamEspException(FaultCode.InvalidParameters, "invalid assetId: " + this.assetId);
        }
        // Runs before any preview work, so an asset outside the requested gallery fails with
        // ItemNotFound and no preview request is created for it.
        filterItemByGallery(this.catalogId, this.galleryId, this.assetId);


        AsyncPreviewUtils.PreviewRequest pr = null;

        // Get the requested asset from Elastic Search:
        if (this.catalogId != null && !this.catalogId.equals("")) {

            // retrieve asset info
            Asset asset = null;
            try {
                asset = AsyncPreviewUtils.getAssetForRid(this.catalogId, this.assetId);

                AsyncPreviewUtils.checkForPreviewErrors(this.assetId);

                // One-element array used as an out parameter; getOrCreatePreviewRequest sets its
                // single slot when it hands back an existing request that has not expired.
                boolean isNotYetExpiredRequest[] = new boolean[1];

                pr = AsyncPreviewUtils.getOrCreatePreviewRequest(this.assetId, isNotYetExpiredRequest);

                // If retrieved an existing request, and that existing
                // requests is not yet expired, then already in the
                // asynchronous process and the current caller can now
                // go ahead and return.
                if(isNotYetExpiredRequest[0]) {

                    // Currently in asynchronous processing so can return
                    // immediately:
                    return "";
                }
            } catch (Exception e) {
                // Every exception from the block above becomes UnexpectedError carrying the
                // original message, including a DamEspException raised by checkForPreviewErrors.
                throw new DamEspException(FaultCode.UnexpectedError, e.getMessage());
            }

            try {
                DiskPreviewInfo dpi = ImplementationUtils.getDiskPreviewInfo(catalogId);

                // The disk preview folder is checked only when disk previews are enabled for this
                // catalog.
                if (dpi.isDiskPreviewsEnabled()) {
                    ImplementationUtils.verifyFolder(dpi.getDiskPreviewPath(), false, false);
                }



                // If audio/video previews are enabled and the video preview is
                // not up to date, queue the video rendition before handling the
                // still preview:
                String fileExt = asset.getSingleValueForName("Extension Win");

                // The video rendition is only queued here and does not end the request; the still
                // preview is handled below in either case.
                if  ( dpi.isAudioVideoPreviewsEnabled() &&
                        MediaTypes.isExtensionSupportedForTranscode(fileExt) &&
                        !ServerPreviewUtils.isPreviewUpToDate(catalogId, asset, ServerPreviewUtils.PreviewType.video) ) {

                    // build the proxy video
                    AssetProcessingEngine.instance().addItem( "Video Preview Queue",
                            new QueueItems.CreateVideoPreviewItem(catalogId, this.assetId) );
                }


                // Check to see if the preview is already available:
                String preview = asset.getSingleValueForName("com.dalveza.portfolio.Preview");

                // A stored preview counts only when it is non-empty and still up to date. For
                // example, a non-empty value whose still preview is no longer up to date falls
                // through and is regenerated.
                if (null != preview && !"".equals(preview)
                        && ServerPreviewUtils.isPreviewUpToDate(catalogId, asset, ServerPreviewUtils.PreviewType.still)) {

                    // The preview is available synchronously, so the pending request entry for
                    // this asset is removed before the value is returned.
                    AsyncPreviewUtils.removeRequestedPreview(this.assetId);

                    String filename = asset.getSingleValueForName("Filename");
                    String username = SessionFactory.getInstance().getUserNameForSessionId(sessionId);
                    Audit.recordAssetPreviewed(this.catalogId, this.assetId, filename, username);

                    return preview;
                } else if ("".equals(preview) && !"".equals(fileExt) && !MediaTypes.isExtensionSupported(fileExt)) {

                    // Can return now
                    throw new AssetFault(FaultCode.UnsupportedType, "File type is not supported for previewing");
                }

                // Reponse not available from cache, go ahead and generate asynchronous task:
                String path = asset.getSingleValueForName("Path");

                // A background task cannot be started without the asset's path, so an empty Path
                // fails the request at this point.
                if("".equals(path)) {
                    throw new AssetFault(
                            FaultCode.UnexpectedError,
                            "Could not retrieve asset path from the portfolio server.");
                }

                // At this point, create and start the asynchronous task.

                Callable<String> task = new AsyncPreviewUtils.GeneratePreviewTask(catalogId,this.assetId,
                        SessionFactory.getInstance().getUserNameForSessionId(sessionId),
                        path);


                // pr is the request from getOrCreatePreviewRequest above; the task's Future is
                // attached to it before invoke returns "".
                Future<String> future = AsyncPreviewUtils.submitTask(task);


                pr.setFuture(future);


            } catch (EspException ee) {
                // convert damesp exception code to Asset Fault
                DamEspException dee = DamEspException.damEspExceptionForEspException(ee);
                // pr is assigned before this try block starts, so this check only skips recording
                // when getOrCreatePreviewRequest returned null.
                if(null != pr) {
                    pr.setFault(new AssetFault(dee.getFaultCode(), dee.getMessage()));
                }

                throw dee;
            } catch (AssetFault pf) {
                // Handles the AssetFault thrown above for unsupported types or a missing path. The
                // same fault object is stored on the request, and its code and message are
                // rethrown to the caller.
                DamEspException dee = new DamEspException(pf.getFaultCode(), pf.getMessage());
                if(null != pr) {
                    pr.setFault(pf);
                }

                throw dee;
            } catch (Exception e) {
                // Other unexpected failures are stored on the request as UnexpectedError, so the
                // request carries a fault instead of being left without a Future.
                AssetFault pf = new AssetFault(FaultCode.UnexpectedError, e.getMessage());
                if(null != pr) {
                    pr.setFault(pf);
                }

                throw new DamEspException(pf.getFaultCode(), pf.getMessage());
            }

            // Asynchronously underway, so return empty response immediately:
            return "";
        }

        // Reached only when catalogId is null or empty, after the session check and the gallery
        // filter have already run with that value.
        throw new DamEspException(FaultCode.InvalidParameters, "catalog id cannot be null or empty");

    }

    /**
     * A null galleryId skips the check entirely. Otherwise only the RID field is fetched, and a
     * null result means the asset is not visible through that gallery.
     */
    public static void filterItemByGallery(String catalogId, String galleryId, Object assetId) throws DamEspException
    {
        if(null != galleryId)
        {
            Set<String> fields = new HashSet<String>();
            fields.add("RID");
            Asset a = ElasticSearchServer.getAssetByIdFilteredByGallery(catalogId, assetId,
                    galleryId, fields);
            if(null == a)
            {
                throw new DamEspException(FaultCode.ItemNotFound, "No item found for id: " + assetId);
            }
        }
    }
}
