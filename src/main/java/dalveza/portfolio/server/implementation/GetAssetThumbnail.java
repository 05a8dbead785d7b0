/*
 * Returns thumbnail bytes. After the session and asset id checks, a version id sends the request
 * to VaultAssets. Otherwise the thumbnail kept in the asset's document is Base64-decoded, and if
 * there is none, one is made from the file by ServerPreviewUtils.createThumbnail.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Base64;

/**
 * The JPEG thumbnail of an asset: the one kept in its document, else one made from its file
 * (and kept). A version's thumbnail is made from the version's content in the vault.
 */
public class GetAssetThumbnail implements Invocable<byte[]> {

    private String sessionId;
    private String catalogId;
    private String assetId;
    private String versionId;

    public GetAssetThumbnail(String sessionId, String catalogId, String assetId, String versionId) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.assetId = assetId;
        this.versionId = versionId;
    }

    @Override
    public byte[] invoke() throws DamEspException {
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        if (assetId == null || assetId.isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "invalid assetId: " + assetId);
        // An empty version id counts as none and leads to the current asset's thumbnail.
        if (versionId != null && !versionId.isEmpty())
            return VaultAssets.getVersionThumbnail(catalogId, assetId, versionId);

        // The path and the thumbnail are read together, so the fallback below needs no second
        // lookup.
        Asset asset = ServerPreviewUtils.getAsset(catalogId, assetId, ServerPreviewUtils.PATH_FIELD, ServerPreviewUtils.THUMBNAIL_FIELD);
        String thumbnail = asset.getSingleValueForName(ServerPreviewUtils.THUMBNAIL_FIELD);
        // An empty thumbnail field counts as missing.
        if (thumbnail != null && !thumbnail.isEmpty())
            return Base64.getDecoder().decode(thumbnail);
        try {
            return ServerPreviewUtils.createThumbnail(catalogId, assetId, ServerPreviewUtils.getAssetFile(asset).getPath());
        } catch (DamEspException e) {
            // A DamEspException passes through unchanged, keeping its fault code. Any other
            // failure becomes ImageGenerationError below.
            throw e;
        } catch (Exception e) {
            throw new DamEspException(FaultCode.ImageGenerationError, "Cannot make the thumbnail of asset " + assetId + ": " + e.getMessage(), e);
        }
    }
}
