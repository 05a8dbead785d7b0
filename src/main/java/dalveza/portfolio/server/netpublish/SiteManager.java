package dalveza.portfolio.server.netpublish;

import com.fasterxml.jackson.databind.ObjectMapper;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.dto.NetPublishSite;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Knows the published NetPublish sites. Each site has a folder in the NetPublish sites folder,
 * named by the site's id, whose site.json holds the site (siteName and siteProperties).
 */
public class SiteManager
{
    private static final Logger log = LoggerFactory.getLogger(SiteManager.class);

    private static final String kSiteFile = "site.json";

    /** Values of the site property "accessType". */
    public static enum AccessType {
        unprotected
    }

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
        instance.sitesById.clear();
        File[] folders = Manifest.getNetpublishSiteDirectory().listFiles(File::isDirectory);
        if (folders == null)
            return;
        ObjectMapper mapper = new ObjectMapper();
        for (File folder : folders)
        {
            File siteFile = new File(folder, kSiteFile);
            if (!siteFile.isFile())
                continue;
            try
            {
                instance.sitesById.put(folder.getName(), mapper.readValue(siteFile, NetPublishSite.class));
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
}
