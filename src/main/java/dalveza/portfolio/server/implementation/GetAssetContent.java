/*
 * Serves an asset's original file over HTTP. invoke checks the session, the accessOriginals
 * permission and the asset id, finds the file, and passes its length, a copy callback and the
 * Range header to rangedResponse. rangedResponse chooses the status, the headers and the byte
 * span. The bytes are copied only when the response body is written, through the Content callback.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.ByteRange;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.StreamVideo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Set;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

/**
 * Streams the stored file of an asset, or the byte range that the request's Range header asks
 * for. The user needs the right to access originals.
 */
public class GetAssetContent implements Invocable<Response> {

    private String sessionId;
    private String catalogId;
    private String assetId;
    private String range;

    public GetAssetContent(String sessionId, String catalogId, String assetId, String range) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.assetId = assetId;
        this.range = range;
    }

    @Override
    public Response invoke() throws DamEspException {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        Set<UserPermission> perms;
        try {
            perms = ImplementationUtils.getPermissionSet(session, catalogId);
        } catch (EspException e) {
            // EspException from the permission lookup is turned into the DamEspException that
            // invoke declares.
            throw DamEspException.damEspExceptionForEspException(e);
        }
        // Permission is checked before the asset id, so a user without it gets
        // InsufficientPrivileges even for an empty id.
        if (!perms.contains(UserPermission.accessOriginals))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "User does not have permission to access originals.");
        if (assetId == null || assetId.isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "invalid assetId: " + assetId);

        // Only the path field is fetched; it is enough to find the file.
        Asset asset = ServerPreviewUtils.getAsset(catalogId, assetId, ServerPreviewUtils.PATH_FIELD);
        File file = ServerPreviewUtils.getAssetFile(asset);
        // The lambda holds on to the file, and StreamVideo.copy runs later, when the container
        // writes the body.
        return rangedResponse(file.length(), (out, offset, count) -> StreamVideo.copy(file, out, offset, count),
                range, mimeType(file.getName()));
    }

    /** Writes count bytes of some content from offset on. */
    interface Content {
        void write(OutputStream out, long offset, long count) throws IOException;
    }

    /**
     * The content, whole (200) or the part the Range header asks for (206). Several ranges are
     * served as the one range that spans them; a header that asks for nothing within the content
     * is answered 416, and one that is not a valid bytes range is ignored.
     */
    static Response rangedResponse(long length, Content content, String rangeHeader, String mimeType) {
        // Null stands for both a missing header and an invalid one; both lead to the whole content
        // with status 200.
        ByteRange[] ranges = null;
        if (rangeHeader != null) {
            try {
                // The content length is passed so the parser can resolve the ranges against it. An
                // empty result means that nothing requested lies within the content.
                ranges = ByteRange.parseRangeHeader(rangeHeader, length);
            } catch (IllegalArgumentException e) {
                // an invalid Range header is ignored, as HTTP has it
            }
        }
        if (ranges != null && ranges.length == 0) {
            return Response.status(416).header("Content-Range", "bytes */" + length).build();
        }
        long first = 0;
        // With no ranges the span is the whole content. A length of 0 gives last -1 and a count of
        // 0.
        long last = length - 1;
        if (ranges != null) {
            // Start values that any real range replaces in the min and max below.
            first = Long.MAX_VALUE;
            last = -1;
            // For example, ranges 0-99 and 500-599 of 1000 bytes give first 0 and last 599, so 600
            // bytes are sent, including bytes 100-499 that nobody asked for.
            for (ByteRange r : ranges) {
                first = Math.min(first, r.first());
                last = Math.max(last, r.last());
            }
        }
        // Copied into effectively final locals so the StreamingOutput lambda can capture them.
        long start = first;
        long count = last - first + 1;
        StreamingOutput body = out -> content.write(out, start, count);
        Response.ResponseBuilder response = Response.status(ranges == null ? 200 : 206).entity(body).type(mimeType)
                .header("Accept-Ranges", "bytes").header(HttpHeaders.CONTENT_LENGTH, count);
        // Content-Range is sent with 206 only, and gives the merged span, for example "bytes
        // 0-599/1000".
        if (ranges != null)
            response.header("Content-Range", "bytes " + first + "-" + last + "/" + length);
        return response.build();
    }

    static String mimeType(String filename) {
        // Guesses from the file name's extension, using the JDK's table; any name it does not know
        // is served as application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(filename);
        return type == null ? "application/octet-stream" : type;
    }
}
