/*
 * Makes a JPEG tile of part of an asset's image. invoke checks the session, the asset id and the
 * gallery filter, parses "scene" and "bounds" from the query, and opens the file with the first
 * ImageIO reader that accepts it. It maps the bounds from scene pixels to file pixels and reads
 * only that region, subsampled. ServerPreviewUtils.toJpeg then produces the tile at the bounds'
 * width and height.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * One tile of an asset's image, as a JPEG, for viewers that zoom. The query's "scene"
 * ("width,height") is the size at which the whole image is shown, its full size by default;
 * "bounds" ("x,y,width,height", in scene pixels, the whole scene by default) is the part of the
 * scene that the tile shows, at the scene's scale. Only the part of the file that the tile shows is
 * read, at the coarsest resolution that still fills it.
 */
public class GetAssetTile implements Invocable<byte[]> {

    /**
     * The quality value passed to toJpeg for every tile.
     */
    private static final int kJpegQuality = 85;

    private String sessionId;
    private String catalogId;
    private String galleryId;
    private String assetId;
    /**
     * May be null; numbers treats that as a query with no parameters.
     */
    private Map<String, String> tileQuery;

    public GetAssetTile(String sessionId, String catalogId, String galleryId, String assetId, Map<String, String> tileQuery) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.galleryId = galleryId;
        this.assetId = assetId;
        this.tileQuery = tileQuery;
    }

    @Override
    public byte[] invoke() throws DamEspException {
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        if (assetId == null || assetId.isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "invalid assetId: " + assetId);
        // The gallery filter runs before any file is opened.
        GetAssetPreview.filterItemByGallery(catalogId, galleryId, assetId);
        // Both parameters are parsed before the file is opened, so a malformed query fails without
        // any image input.
        int[] scene = numbers("scene", 2);
        int[] bounds = numbers("bounds", 4);

        File file = ServerPreviewUtils.getAssetFile(ServerPreviewUtils.getAsset(catalogId, assetId, ServerPreviewUtils.PATH_FIELD));
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            // A file that no installed ImageIO reader recognizes gives UnsupportedType rather than
            // ImageGenerationError.
            if (!readers.hasNext())
                throw new DamEspException(FaultCode.UnsupportedType, "No tiles can be made of " + file.getName());
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                // Only the first image of the file is used, for both the size and the read.
                int width = reader.getWidth(0);
                int height = reader.getHeight(0);
                if (scene == null)
                    scene = new int[] { width, height };
                if (bounds == null)
                    bounds = new int[] { 0, 0, scene[0], scene[1] };
                // For example, a 1000x800 scene with bounds 900,0,200,100 is rejected, because
                // 900+200 exceeds 1000.
                if (scene[0] <= 0 || scene[1] <= 0 || bounds[0] < 0 || bounds[1] < 0 || bounds[2] <= 0 || bounds[3] <= 0
                        || bounds[0] + bounds[2] > scene[0] || bounds[1] + bounds[3] > scene[1])
                    throw new DamEspException(FaultCode.InvalidParameters, "The bounds must lie within the scene");

                // the bounds in the file's pixels
                double sx = width / (double) scene[0];
                double sy = height / (double) scene[1];
                // The start is rounded down and the end up, so the region covers every file pixel
                // the bounds touch, clamped to the image and at least 1 pixel wide. For a
                // 4000x3000 file with a 1000x750 scene, the scale is 4. Bounds 100,50,256,256 then
                // give x=400, y=200 and a region of 1024x1024.
                int x = (int) Math.floor(bounds[0] * sx);
                int y = (int) Math.floor(bounds[1] * sy);
                Rectangle region = new Rectangle(x, y,
                        Math.max(1, Math.min(width, (int) Math.ceil((bounds[0] + bounds[2]) * sx)) - x),
                        Math.max(1, Math.min(height, (int) Math.ceil((bounds[1] + bounds[3]) * sy)) - y));
                ImageReadParam param = reader.getDefaultReadParam();
                param.setSourceRegion(region);
                // Integer division of the region by the tile size gives the subsampling step; the
                // smaller of the two keeps both sides at least as large as the tile. In the
                // example, 1024/256 gives 4, so every 4th pixel is read. When the scene is larger
                // than the file, the ratio is 0 and the step becomes 1.
                int step = Math.max(1, Math.min(region.width / bounds[2], region.height / bounds[3]));
                param.setSourceSubsampling(step, step, 0, 0);
                BufferedImage part = reader.read(0, param);
                // toJpeg receives the requested tile size, not the size of the pixels read.
                return ServerPreviewUtils.toJpeg(part, bounds[2], bounds[3], kJpegQuality);
            } finally {
                // The reader is disposed here, and the stream is closed by the try-with-resources.
                reader.dispose();
            }
        } catch (DamEspException e) {
            // A DamEspException thrown above keeps its own fault code.
            throw e;
        } catch (Exception e) {
            throw new DamEspException(FaultCode.ImageGenerationError, "Cannot make the tile of asset " + assetId + ": " + e.getMessage(), e);
        }
    }

    /** The query's comma-separated integers of that name, or null when it has none. */
    private int[] numbers(String name, int count) throws DamEspException {
        // A null query map or a missing key returns null, and invoke then uses the defaults.
        String value = tileQuery == null ? null : tileQuery.get(name);
        if (value == null)
            return null;
        // split drops trailing empty strings, so "10,20," counts as two numbers. Spaces around
        // each number are trimmed below.
        String[] parts = value.split(",");
        if (parts.length != count)
            throw new DamEspException(FaultCode.InvalidParameters, name + " must be " + count + " numbers: " + value);
        int[] result = new int[count];
        try {
            for (int i = 0; i < count; i++)
                result[i] = Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            // Non-integer text gives the same InvalidParameters message as a wrong count.
            throw new DamEspException(FaultCode.InvalidParameters, name + " must be " + count + " numbers: " + value);
        }
        return result;
    }
}
