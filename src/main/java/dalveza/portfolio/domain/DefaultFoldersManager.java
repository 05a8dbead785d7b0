/*
 * Makes sure the three folders that Manifest names exist, creating missing parents as well. Stops
 * with an IOException at the first folder that neither exists nor can be made.
 */
package dalveza.portfolio.domain;

import dalveza.esp.deployment.Manifest;

import java.io.File;
import java.io.IOException;

/**
 * Makes the standard folders of the server home that the services write into: data, logs and the
 * custom scripts folder.
 */
public class DefaultFoldersManager
{
    public static void initializeDefaultFolders() throws IOException
    {
        File[] folders = {
            Manifest.getDataDirectory(),
            Manifest.getDefaultLoggingDirectory(),
            Manifest.getCustomScriptsDirectory()
        };
        for (File folder : folders)
        {
            // isDirectory is checked first so an existing folder skips mkdirs, which returns false
            // for it. A regular file at the path fails both checks and throws.
            if (!folder.isDirectory() && !folder.mkdirs())
                throw new IOException("Unable to create " + folder.getAbsolutePath());
        }
    }
}
