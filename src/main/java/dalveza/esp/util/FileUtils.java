package dalveza.esp.util;

import java.io.Closeable;
import java.io.IOException;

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
}
