package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stores an uploaded file and catalogs it; returns the new asset's id. The file goes into a
 * watch folder, at the colon-delimited relative path (made when missing), or else into the
 * server folder destinationFolder. The content is read from contentFile when one is given, else
 * from the stream. Users who may add assets may.
 */
public class UploadAssetContent implements Invocable<String>
{
    public static class UploadParameters
    {
        public String filename;
        public String destinationFolder;
        public String watchFolderId;
        public String relativeDestinationFolder;
        /** JSON array [{field, values[]}] of values the new asset gets. */
        public String ingestFields;
    }

    private String sessionId;
    private String catalogId;
    private UploadParameters params;
    private File contentFile;
    private InputStream content;

    public UploadAssetContent(String sessionId, String catalogId, UploadParameters params, File contentFile, InputStream content)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.params = params;
        this.contentFile = contentFile;
        this.content = content;
    }

    @Override
    public String invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.addAsset);
        if (params.filename == null || params.filename.isEmpty() || params.filename.contains("/") || (content == null && contentFile == null))
            throw new DamEspException(FaultCode.InvalidParameters, "a file and its name are required");
        File folder;
        if (params.watchFolderId != null) {
            WatchFolder wf = WatchFolderManager.instance().folderManagerForCatalog(catalogId).getFolder(params.watchFolderId);
            if (!new File(wf.getPath()).isDirectory())
                throw new DamEspException(FaultCode.FileNotFound, "watch folder not found: " + wf.getPath());
            folder = WatchFolderManager.resolve(wf, params.relativeDestinationFolder);
        }
        else {
            if (params.destinationFolder == null)
                throw new DamEspException(FaultCode.InvalidParameters, "a destination folder is required");
            folder = ImplementationUtils.verifyFolder(params.destinationFolder, true, true);
        }
        try (InputStream in = (contentFile != null) ? new FileInputStream(contentFile) : content) {
            return WatchFolderManager.instance().addFile(catalogId, folder, params.filename, in, params.ingestFields);
        }
        catch (DamEspException e) {
            throw e;
        }
        catch (IOException e) {
            throw new DamEspException(FaultCode.UnexpectedError, "Cannot read the uploaded file: " + e.getMessage(), e);
        }
    }
}
