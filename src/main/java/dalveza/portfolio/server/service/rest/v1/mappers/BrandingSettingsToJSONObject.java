/*
 * Serializes the branding settings. When a custom image is in use, it reads the image file from
 * the branding data directory and puts it inline, so the whole branding arrives in one response.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.dto.BrandingSettings;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.io.File;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Base64;

import org.codehaus.jettison.json.JSONObject;

/**
 * The settings under their own names. With useCustomImage, the image file from the branding folder
 * comes along as the data URL "customImage", as clients show it before anyone logs in.
 */
public class BrandingSettingsToJSONObject implements JSONMapper<BrandingSettings, JSONObject>
{
	@Override
	public JSONObject map(BrandingSettings settings) throws Exception
	{
		JSONObject result = new JSONObject();
		result.put("useCustomBranding", settings.getUseCustomBranding());
		result.put("useCustomImage", settings.getUseCustomImage());
		// putOpt skips null values, so an unset optional setting is absent from the JSON rather
		// than null.
		result.putOpt("customImageFilename", settings.getCustomImageFilename());
		result.putOpt("customURL", settings.getCustomURL());
		result.putOpt("customTitle", settings.getCustomTitle());
		result.putOpt("customBackgroundColor", settings.getCustomBackgroundColor());

		// The image is read only when both the flag and a file name are present; with either
		// missing, customImage is left out.
		if (settings.getUseCustomImage() && settings.getCustomImageFilename() != null) {
			File image = new File(Manifest.getDataBrandingDirectory(), settings.getCustomImageFilename());
			// The content type is guessed from the file's extension only; an unknown extension
			// falls back to application/octet-stream.
			String type = URLConnection.guessContentTypeFromName(image.getName());
			// The whole file is read into memory and base64-encoded. A missing or unreadable file
			// makes readAllBytes throw an IOException, which fails the whole mapping.
			result.put("customImage", "data:" + (type == null ? "application/octet-stream" : type) + ";base64,"
					+ Base64.getEncoder().encodeToString(Files.readAllBytes(image.toPath())));
		}
		return result;
	}
}
