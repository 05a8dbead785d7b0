/*
 * Static helpers for closing a resource quietly and for emptying or removing a folder tree. Both
 * swallow failures: errors on close are ignored and failed deletes are not reported.
 */
package dalveza.esp.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils
{
    /**
     * Closes the resource, if any, ignoring a failure to close.
     */
    public static void closeResource(Closeable resource)
    {
        if (resource == null)
            return;
        try
        {
            resource.close();
        }
        catch (IOException e)
        {
            // nothing left to do with it
        }
    }

    /**
     * Deletes everything in the folder, and the folder itself with deleteFolder. Links are
     * deleted, not followed. A missing folder is left as it is.
     */
    public static void deleteFolderStructure(File folder, boolean deleteFolder)
    {
        File[] children = folder.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                // A link to a directory is deleted as a file rather than walked, so the contents
                // of its target survive.
                if (child.isDirectory() && !Files.isSymbolicLink(child.toPath()))
                    deleteFolderStructure(child, true);
                else
                    child.delete();
            }
        }
        // The folder is deleted last, after its children; a delete that fails, for example because
        // a child could not be removed, is silently ignored.
        if (deleteFolder)
            folder.delete();
    }
}
