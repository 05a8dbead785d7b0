/*
 * Receives one file for a catalog, either as a stream or as a file already on the server, and
 * hands it to CatalogingUtils.storeAndCatalog, which returns the new asset id. invoke checks the
 * catalog and the caller's addAsset permission before it looks at the parameters. It then resolves
 * the catalog info, the ingest values and the target file, and only then opens the content.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.cataloging.CatalogingUtils;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Stores an uploaded file in a catalog and catalogs it, with the values of its ingest fields.
 * Returns the new asset's id.
 */
public class UploadAssetContent implements Invocable<String> {

    /**
     * What the upload is called and where it goes: the destination folder, or the watch folder
     * and a folder below it (names joined by ':'), or neither for the default upload folder.
     * ingestFields is a JSON array [{field, values[]}].
     */
    public static class UploadParameters {
        public String filename;
        public String destinationFolder;
        public String watchFolderId;
        public String relativeDestinationFolder;
        public String ingestFields;
    }

    private String                sessionId;
    private String                catalogId;
    private UploadParameters      params;
    private File                  contentFile;
    private InputStream           content;

    /**
     * @param contentFile a file on this server to read the content from instead of the stream;
     *        may be null
     */
    public UploadAssetContent(String sessionId, String catalogId, UploadParameters params,
                              File contentFile, InputStream content) {
        this.sessionId   = sessionId;
        this.catalogId   = catalogId;
        this.params      = params;
        this.contentFile = contentFile;
        this.content     = content;
    }

    @Override
    public String invoke() throws DamEspException {
        ImplementationUtils.checkValidCatalog(catalogId);
        // The session is kept because its user name is passed to storeAndCatalog.
        SessionFactory.Session session = ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.addAsset);
        // Either source of content is enough. With neither, or without parameters, nothing is read
        // and InvalidParameters is thrown.
        if (params == null || (content == null && contentFile == null))
            throw new DamEspException(FaultCode.InvalidParameters, "no file to upload");

        Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
        Map<String, String[]> ingestValues = CatalogingUtils.ingestFieldValues(info, params.ingestFields);
        File target = CatalogingUtils.uploadDestination(info, params);

        // contentFile wins when both are given. The try-with-resources closes whichever stream was
        // used, so a stream passed in by the caller is closed here too, on success and on failure.
        try (InputStream in = (contentFile != null) ? new FileInputStream(contentFile) : content) {
            return CatalogingUtils.storeAndCatalog(catalogId, target, in, ingestValues, session.getUserName());
        } catch (DamEspException e) {
            throw e;
        } catch (IOException e) {
            throw new DamEspException(FaultCode.FileNotFound, "Cannot read the uploaded content: " + e.getMessage(), e);
        }
    }
}
