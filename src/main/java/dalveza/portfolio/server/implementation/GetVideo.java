/*
 * Serves an asset's video as a ranged HTTP response. The session and parameters are checked and
 * either the stored file or the video preview is chosen. StreamVideo then prepares a stream from
 * the start offset, and GetAssetContent.rangedResponse answers the Range header using the stream's
 * length and writer.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.StreamVideo;

import java.io.File;
import java.io.IOException;

import javax.ws.rs.core.Response;

/**
 * Streams an asset's video, honouring the Range header: its stored file ("original", the
 * default) or its video preview ("preview"), from the start (in seconds) when one is given, which
 * only MP4 files allow.
 */
public class GetVideo implements Invocable<Response> {

    private String sessionId;
    private String catalogId;
    private String assetId;
    private String source;
    /**
     * Raw query text giving seconds; it is parsed in invoke.
     */
    private String start;
    /**
     * Raw Range header, passed on without parsing.
     */
    private String range;

    public GetVideo(String sessionId, String catalogId, String assetId, String source, String start, String range) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.assetId = assetId;
        this.source = source;
        this.start = start;
        this.range = range;
    }

    @Override
    public Response invoke() throws DamEspException {
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        if (assetId == null || assetId.isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "invalid assetId: " + assetId);
        double startSeconds = 0;
        if (start != null && !start.isEmpty()) {
            try {
                startSeconds = Double.parseDouble(start);
            } catch (NumberFormatException e) {
                // Text that does not parse is set to -1, so the single check below rejects it.
                startSeconds = -1;
            }
            // The test is a negated comparison so that NaN fails as well: "12.5" passes, while
            // "-3" and "NaN" are rejected.
            if (!(startSeconds >= 0))
                throw new DamEspException(FaultCode.InvalidParameters, "invalid start: " + start);
        }

        // The asset is looked up for every source, before the source value is checked, so this
        // runs even when the preview is streamed.
        File original = ServerPreviewUtils.getAssetFile(ServerPreviewUtils.getAsset(catalogId, assetId, ServerPreviewUtils.PATH_FIELD));
        File file;
        if (source == null || source.isEmpty() || source.equals("original"))
            file = original;
        else if (source.equals("preview"))
            file = ServerPreviewUtils.getVideoPreviewFile(catalogId, assetId);
        else
            throw new DamEspException(FaultCode.InvalidParameters, "invalid source: " + source);

        StreamVideo video;
        try {
            video = new StreamVideo(file, startSeconds);
        } catch (IllegalArgumentException e) {
            throw new DamEspException(FaultCode.InvalidParameters, e.getMessage());
        } catch (IOException e) {
            throw new DamEspException(FaultCode.UnsupportedType, "Cannot stream " + file.getName() + " from " + start + " s: " + e.getMessage());
        }
        // The MIME type is taken from the chosen file's name, not from the original's name.
        return GetAssetContent.rangedResponse(video.length(), video::write, range, GetAssetContent.mimeType(file.getName()));
    }
}
