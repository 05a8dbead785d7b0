/*
 * Checks whether a folder can serve as a work folder and returns every problem found, which
 * LocalizableMessageUtils then turns into status messages.
 */
package dalveza.portfolio.util;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FolderUtils
{
    public enum WorkFolderError
    {
        DoesNotExist,
        NotAFolder,
        NotWritable,
        InsufficientSpace
    }

    /**
     * What is wrong with the work folder: it must be an existing, writable folder with at least
     * minFreeBytes of usable space. An empty list means it is fine.
     */
    public static List<WorkFolderError> checkWorkFolder(File folder, long minFreeBytes)
    {
        List<WorkFolderError> errors = new ArrayList<WorkFolderError>();
        // A missing folder or a plain file ends the check, because writability and space mean
        // nothing then; an existing folder can report both NotWritable and InsufficientSpace.
        if (!folder.exists())
            errors.add(WorkFolderError.DoesNotExist);
        else if (!folder.isDirectory())
            errors.add(WorkFolderError.NotAFolder);
        else
        {
            if (!Files.isWritable(folder.toPath()))
                errors.add(WorkFolderError.NotWritable);
            // getUsableSpace returns 0 when the path names no partition, so such a folder is
            // reported as lacking space whenever minFreeBytes is positive.
            if (folder.getUsableSpace() < minFreeBytes)
                errors.add(WorkFolderError.InsufficientSpace);
        }
        return errors;
    }
}
