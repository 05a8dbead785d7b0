package dalveza.portfolio.server.implementation;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.XMPSchemaRegistry;

import dalveza.portfolio.server.db.DB;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes catalog field values into the XMP metadata of files.
 */
public class MetadataEmbedder
{
    private static final Logger log = LoggerFactory.getLogger(MetadataEmbedder.class);

    /**
     * Registers the custom XMP namespaces kept in the database with the XMP library, so tags with
     * their prefixes can be read and written. The library keeps a prefix already taken by another
     * namespace for that one and gives the custom namespace a generated prefix instead.
     */
    public static void initializeCustomNamespaces() throws XMPException
    {
        XMPSchemaRegistry registry = XMPMetaFactory.getSchemaRegistry();
        for (Map.Entry<String, String> namespace : new DB().getCustomXmpNamespaces().entrySet())
        {
            String prefix = registry.registerNamespace(namespace.getKey(), namespace.getValue());
            // The library answers the prefix with its colon.
            if (!prefix.equals(namespace.getValue() + ":"))
                log.warn("Custom XMP namespace " + namespace.getKey() + " registered with prefix " + prefix +
                         " instead of " + namespace.getValue());
        }
    }
}
