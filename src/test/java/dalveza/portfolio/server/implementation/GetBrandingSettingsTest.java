/*
 * Checks that GetBrandingSettings reads the branding configuration and image from the branding
 * folder under the data directory. Without a config it reports no custom branding. With one, title
 * and colour come back as written, and the named image is returned inline as a base64 data URI.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.service.rest.v1.mappers.BrandingSettingsToJSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

/**
 * GET branding-settings, from the branding files in the data folder.
 */
public class GetBrandingSettingsTest
{
  @Test
  public void brandingComesFromTheBrandingFolder() throws Exception
  {
    TestRows.useTemporaryHome();
    // The folder may not exist in a new temporary home, so it is created before files are written
    // into it.
    File folder = new File(Manifest.getDataDirectory(), Manifest.BRANDING_FOLDER);
    folder.mkdirs();
    File config = new File(folder, DamConstants.DAM_BRANDING_CONFIG_XML_FILENAME);
    File image = new File(folder, "logo.png");
    try
    {
      // without a configuration there is no custom branding
      JSONObject none = Jobs.run(new GetBrandingSettings(), new BrandingSettingsToJSONObject());
      // Both parts must fail: useCustomBranding false and no customTitle key at all.
      assertFalse(none.getBoolean("useCustomBranding") || none.has("customTitle"));

      Files.write(image.toPath(), new byte[] {1, 2, 3});
      // The title is XML-escaped in the file and comes back unescaped as "… & Co".
      // customImageFilename names the logo written just above.
      Files.write(config.toPath(), ("<brandingSettings><useCustomBranding>true</useCustomBranding>" +
                                    "<useCustomImage>true</useCustomImage><customImageFilename>logo.png</customImageFilename>" +
                                    "<customTitle>Acme &amp; Co</customTitle><customBackgroundColor>#102030</customBackgroundColor>" +
                                    "</brandingSettings>").getBytes(StandardCharsets.UTF_8));
      JSONObject branding = Jobs.run(new GetBrandingSettings(), new BrandingSettingsToJSONObject());
      assertEquals("Acme & Co", branding.getString("customTitle"));
      assertEquals("#102030", branding.getString("customBackgroundColor"));
      // The image file's bytes are base64-encoded after a data:image/png prefix.
      assertEquals("data:image/png;base64," + Base64.getEncoder().encodeToString(new byte[] {1, 2, 3}), branding.getString("customImage"));
    }
    finally
    {
      // Both files are removed even when an assertion fails, so another test in the same home
      // starts without custom branding.
      config.delete();
      image.delete();
    }
  }
}
