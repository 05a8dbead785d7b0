/*
 * Lists one folder on the server's file system for an administrator. After the session and admin
 * checks and a non-empty path, it reads the folder's entries and sorts them. Subfolders are always
 * kept; other entries are kept only as the show flags and hasSuffix allow.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FileSystemObject;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Lists a folder on the server's disk, by name, for administrators choosing watch folders. Files
 * are listed only with showFiles, and then only those with one of the suffixes (any case) when
 * suffixes are given; hidden entries only with showHidden.
 */
public class GetServerFolderContents implements Invocable<Set<FileSystemObject>>
{
    private String sessionId;
    private String path;
    private boolean showFiles;
    private boolean showHidden;
    private String[] suffixes;

    public GetServerFolderContents(String sessionId, String path, boolean showFiles, boolean showHidden, String[] suffixes)
    {
        this.sessionId = sessionId;
        this.path = path;
        this.showFiles = showFiles;
        this.showHidden = showHidden;
        this.suffixes = suffixes;
    }

    @Override
    public Set<FileSystemObject> invoke() throws DamEspException
    {
        ImplementationUtils.checkSessionId(sessionId, null);
        ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
        ValidationUtils.checkNullOrEmptyParameter(path, "path");

        File[] children = new File(path).listFiles();
        // listFiles returns null when the path is missing, is not a directory, or cannot be read,
        // and all three cases are reported as ItemNotFound.
        if (children == null)
            throw new DamEspException(FaultCode.ItemNotFound, "not a folder: " + path);
        // Files sort by their path names, and the LinkedHashSet keeps that order in the result.
        Arrays.sort(children);

        Set<FileSystemObject> result = new LinkedHashSet<FileSystemObject>();
        for (File child : children)
        {
            // The hidden filter also applies to folders, so a hidden subfolder is left out unless
            // showHidden is set.
            if (child.isHidden() && !showHidden)
                continue;
            if (child.isDirectory())
                result.add(new FileSystemObject(child.getName(), FileSystemObject.Type.directory));
            else if (showFiles && hasSuffix(child.getName()))
                result.add(new FileSystemObject(child.getName(), child.isFile() ? FileSystemObject.Type.file : FileSystemObject.Type.unknown));
        }
        return result;
    }

    private boolean hasSuffix(String name)
    {
        if (suffixes == null || suffixes.length == 0)
            return true;
        for (String suffix : suffixes)
        {
            // Matching ignores case, so ".JPG" matches "a.jpg". A suffix given without a dot, such
            // as "jpg", also matches "ajpg".
            if (name.toLowerCase().endsWith(suffix.toLowerCase()))
                return true;
        }
        return false;
    }
}
