/*
 * Writes the disk-preview settings as one flat JSON object. Only storageType and diskPreviewPath
 * are optional; every other key is always written.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Every disk-preview setting, keyed by its property name. Null maps to null.
 */
public class DiskPreviewInfoToJSONObject implements JSONMapper<DiskPreviewInfo, JSONObject>
{
	@Override
	public JSONObject map(DiskPreviewInfo dpi) throws JSONException
	{
		// Returning null lets a caller map absent settings without checking for them first.
		if (dpi == null) return null;

		JSONObject result = new JSONObject();
		result.put("diskPreviewsEnabled", dpi.isDiskPreviewsEnabled());
		// storageType is written as its toString text and, like diskPreviewPath, left out when
		// null.
		if (dpi.getStorageType() != null)
			result.put("storageType", dpi.getStorageType().toString());
		if (dpi.getDiskPreviewPath() != null)
			result.put("diskPreviewPath", dpi.getDiskPreviewPath());
		result.put("maxDimension", dpi.getMaxDimension());
		result.put("jpegCompression", dpi.getJpegCompression());
		result.put("audioVideoPreviewsEnabled", dpi.isAudioVideoPreviewsEnabled());
		result.put("maxVideoResolution", dpi.getMaxVideoResolution());
		result.put("limitVideoDurationEnabled", dpi.isLimitVideoDurationEnabled());
		result.put("maxVideoDuration", dpi.getMaxVideoDuration());
		return result;
	}
}
