/*
 * Holds the published sites in a map keyed by site id and mirrors them on disk. initialize
 * rebuilds the map from the site folders and folds customization.json and the banner file back
 * into the site properties. saveSite splits those two properties out again before writing
 * site.json, and deleteSite drops the map entry and the folder. Reads go straight to the
 * concurrent map, while saves and deletes are synchronized on the single instance, so the url name
 * check and the write happen together.
 */
package dalveza.portfolio.server.netpublish;

import com.fasterxml.jackson.databind.ObjectMapper;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.util.DamEspException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Knows the published NetPublish sites. Each site has a folder in the NetPublish sites folder,
 * named by the site's id, whose site.json holds the site (siteName and siteProperties). The site
 * properties "customization" (JSON text) and "bannerImage" (the image in Base64) are kept beside
 * it, in customization.json and in the image file banner.
 */
public class SiteManager
{
    private static final Logger log = LoggerFactory.getLogger(SiteManager.class);

    private static final String kSiteFile = "site.json";
    private static final String kCustomizationFile = "customization.json";
    private static final String kBannerFile = "banner";

    public static final String CUSTOMIZATION = "customization";
    public static final String BANNER_IMAGE = "bannerImage";
    public static final String URL_NAME = "urlName";

    /** Values of the site property "accessType". */
    public static enum AccessType {
        unprotected
    }

    /**
     * Created when the class loads; initialize and shutdown work on this one instance.
     */
    private static final SiteManager instance = new SiteManager();

    private final Map<String, NetPublishSite> sitesById = new ConcurrentHashMap<String, NetPublishSite>();

    public static SiteManager instance()
    {
        return instance;
    }

    /**
     * Loads the sites from disk. A site whose file cannot be read is logged and left out.
     */
    public static void initialize()
    {
        // Clearing first means that a later initialize also drops sites whose folders are gone.
        instance.sitesById.clear();
        // listFiles returns null when the sites folder is missing or cannot be listed, and then no
        // site is loaded.
        File[] folders = Manifest.getNetpublishSiteDirectory().listFiles(File::isDirectory);
        if (folders == null)
            return;
        ObjectMapper mapper = new ObjectMapper();
        for (File folder : folders)
        {
            File siteFile = new File(folder, kSiteFile);
            // A folder without site.json is skipped without a log entry.
            if (!siteFile.isFile())
                continue;
            try
            {
                NetPublishSite site = mapper.readValue(siteFile, NetPublishSite.class);
                // The id always comes from the folder name, whatever site.json holds.
                site.setSiteId(folder.getName());
                File customization = new File(folder, kCustomizationFile);
                if (customization.isFile())
                    site.getSiteProperties().put(CUSTOMIZATION, new String(Files.readAllBytes(customization.toPath()), StandardCharsets.UTF_8));
                File banner = new File(folder, kBannerFile);
                if (banner.isFile())
                    site.getSiteProperties().put(BANNER_IMAGE, Base64.getEncoder().encodeToString(Files.readAllBytes(banner.toPath())));
                instance.sitesById.put(folder.getName(), site);
            }
            catch (IOException e)
            {
                log.error("Unable to read the NetPublish site " + siteFile.getAbsolutePath(), e);
            }
        }
        log.info("Loaded " + instance.sitesById.size() + " NetPublish sites");
    }

    public static void shutdown()
    {
        instance.sitesById.clear();
    }

    /**
     * Null when there is no site with this id.
     */
    public NetPublishSite getSiteById(String siteId)
    {
        return (siteId == null) ? null : sitesById.get(siteId);
    }

    public List<NetPublishSite> getSites()
    {
        return new ArrayList<NetPublishSite>(sitesById.values());
    }

    /**
     * Writes the site (new, or replacing the one with its id) to its folder. AlreadyExists when
     * another site has its url name; InvalidParameters when its banner image is not Base64.
     */
    public synchronized void saveSite(NetPublishSite site) throws DamEspException
    {
        String urlName = site.getSiteProperties().get(URL_NAME);
        for (NetPublishSite other : sitesById.values())
        {
            // A clash needs another id with the same non-null url name; the same id is the site
            // being replaced. If site a has urlName gallery, saving site b with gallery fails,
            // while saving a again succeeds.
            if (!other.getSiteId().equals(site.getSiteId()) && urlName != null && urlName.equals(other.getSiteProperties().get(URL_NAME)))
                throw new DamEspException(FaultCode.AlreadyExists, "a site named " + urlName + " exists");
        }
        // Works on a copy, so the caller's site keeps its customization and banner, and the object
        // put in the map below still holds them.
        Map<String, String> properties = new HashMap<String, String>(site.getSiteProperties());
        String customization = properties.remove(CUSTOMIZATION);
        String banner = properties.remove(BANNER_IMAGE);
        byte[] bannerBytes;
        try
        {
            // The MIME decoder ignores line breaks and other characters outside the Base64
            // alphabet, so wrapped text decodes. Anything still invalid becomes InvalidParameters
            // before any file is touched.
            bannerBytes = (banner == null) ? null : Base64.getMimeDecoder().decode(banner);
        }
        catch (IllegalArgumentException e)
        {
            throw new DamEspException(FaultCode.InvalidParameters, "bannerImage is not Base64: " + e.getMessage());
        }

        // site.json keeps only the name and the remaining properties; the id lives in the folder
        // name.
        NetPublishSite stored = new NetPublishSite();
        stored.setSiteName(site.getSiteName());
        stored.setSiteProperties(properties);
        File folder = new File(Manifest.getNetpublishSiteDirectory(), site.getSiteId());
        try
        {
            // The result of mkdirs is not checked. A folder that cannot be made shows up as the
            // IOException of the write that follows.
            folder.mkdirs();
            new ObjectMapper().writeValue(new File(folder, kSiteFile), stored);
            // A null property deletes the old file, so a site saved without a customization or
            // banner loses the one on disk.
            write(new File(folder, kCustomizationFile), (customization == null) ? null : customization.getBytes(StandardCharsets.UTF_8));
            write(new File(folder, kBannerFile), bannerBytes);
        }
        catch (IOException e)
        {
            throw new DamEspException(FaultCode.UnexpectedError, "cannot write the site " + folder + ": " + e.getMessage(), e);
        }
        // The map is updated only after every write has succeeded.
        sitesById.put(site.getSiteId(), site);
    }

    private static void write(File file, byte[] content) throws IOException
    {
        // Missing content removes the file; deleteIfExists also covers the case where there was
        // none.
        if (content == null)
            Files.deleteIfExists(file.toPath());
        else
            Files.write(file.toPath(), content);
    }

    /**
     * Removes the site and its folder; ItemNotFound when there is no such site.
     */
    public synchronized void deleteSite(String siteId) throws DamEspException
    {
        // The site leaves the map before its folder is deleted, so a failed deletion reports
        // UnexpectedError with the site already gone from the map.
        if (sitesById.remove(siteId) == null)
            throw new DamEspException(FaultCode.ItemNotFound, "No site found for id: " + siteId);
        try
        {
            FileUtils.deleteDirectory(new File(Manifest.getNetpublishSiteDirectory(), siteId));
        }
        catch (IOException e)
        {
            throw new DamEspException(FaultCode.UnexpectedError, "cannot delete the site " + siteId + ": " + e.getMessage(), e);
        }
    }
}
