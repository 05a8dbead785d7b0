/*
 * Reads the branding settings from an XML file in the branding directory named by the Manifest. A
 * missing directory or file gives default BrandingSettings. Otherwise the file is loaded with
 * Xmlwise, and value reads each setting by element name.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.dto.BrandingSettings;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.util.List;

import xmlwise.XmlElement;
import xmlwise.Xmlwise;

/**
 * The custom branding the clients show, with no session (the login screen shows it). It is read
 * from branding_configuration.xml in the branding folder, one element per setting under the root:
 * useCustomBranding, useCustomImage, customImageFilename (a file in the same folder), customURL,
 * customTitle, customBackgroundColor. Without the file there is no custom branding.
 */
public class GetBrandingSettings implements Invocable<BrandingSettings>
{
    /**
     * Takes no session or arguments, because branding is public.
     */
    public GetBrandingSettings()
    {
    }

    @Override
    public BrandingSettings invoke() throws DamEspException
    {
        BrandingSettings result = new BrandingSettings();
        File folder = Manifest.getDataBrandingDirectory();
        // A null branding directory is handled the same way as a missing file.
        File file = (folder == null) ? null : new File(folder, DamConstants.DAM_BRANDING_CONFIG_XML_FILENAME);
        // A directory at that path also counts as no file.
        if (file == null || !file.isFile())
            return result;

        try {
            XmlElement root = Xmlwise.loadXml(file);
            // parseBoolean is true only for "true", in any case. A missing element gives null,
            // which means false.
            result.setUseCustomBranding(Boolean.parseBoolean(value(root, "useCustomBranding")));
            result.setUseCustomImage(Boolean.parseBoolean(value(root, "useCustomImage")));
            result.setCustomImageFilename(value(root, "customImageFilename"));
            result.setCustomURL(value(root, "customURL"));
            result.setCustomTitle(value(root, "customTitle"));
            result.setCustomBackgroundColor(value(root, "customBackgroundColor"));
        }
        catch (Exception e) {
            // Any failure to load or read the XML becomes a DamEspException, and no partly filled
            // settings are returned.
            throw DamEspException.damEspExceptionForException(e);
        }
        return result;
    }

    private static String value(XmlElement root, String tag)
    {
        List<XmlElement> elements = root.get(tag);
        // Only the first element with that name is used. Later repeats are ignored, and an absent
        // element gives null.
        return elements.isEmpty() ? null : elements.get(0).getValue();
    }
}
