/*
 * Loads version.properties, resolved relative to this class's package, into a new Properties on
 * each call; when the resource is missing or loading fails, it logs at info level and returns the
 * Properties object anyway.
 */
package dalveza.esp.product;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerVersionProperties
{
	private static final Logger log = LoggerFactory.getLogger(ServerVersionProperties.class);

    public static final Properties getServerProperties()
    {
        Properties properties = new Properties();
        try {
            InputStream propertiesStream = ServerVersionProperties.class.getResourceAsStream("version.properties");

            if ((propertiesStream != null) && (properties != null))
            {
                properties.load(propertiesStream);
            }
        } catch (Exception e) {
			log.info("Failed to load version.properties", e);
        }
        return properties;
    }
}
