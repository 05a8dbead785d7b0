/*
 * Decides whether a catalog takes a file, checks and converts the field values sent with an
 * upload, picks the folder an upload is written to, and turns a stored file into an indexed asset.
 * An upload runs ingestFieldValues, then uploadDestination, then storeAndCatalog, which writes the
 * file and calls catalogFile; files cataloged where they lie go straight to catalogFile.
 * catalogFile merges three maps of field values in turn (extracted XMP, then given values, then
 * the file's own facts) and sends the result to the search index before auditing, queueing a video
 * preview and raising the cataloged event. Every DB made here uses the calling thread's
 * connection.
 */
package dalveza.portfolio.server.cataloging;

import com.adobe.xmp.XMPMeta;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.domain.GlobalSetting;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.domain.MediaTypes;
import dalveza.portfolio.server.async.AssetProcessingEngine;
import dalveza.portfolio.server.async.QueueItems;
import dalveza.portfolio.server.audit.Audit;
import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.ExclusionInfo;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.server.dto.IngestConfig;
import dalveza.portfolio.server.dto.IngestField;
import dalveza.portfolio.server.dto.MetadataDefinition;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.implementation.MetadataEmbedder;
import dalveza.portfolio.server.implementation.UploadAssetContent;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.trigger.event.AssetCatalogedEvent;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.server.util.DtoUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.NativeAgent;
import dalveza.portfolio.util.PortfolioPath;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cataloging files: which files a catalog takes, where uploads are stored, and the asset each
 * file becomes.
 */
public class CatalogingUtils
{
    private static final Logger log = LoggerFactory.getLogger(CatalogingUtils.class);

    /**
     * Whether the catalog leaves the file out: a path exclusion rule ("contains", "startsWith",
     * "endsWith" or "equals" its text) matches a folder or the file name, or, unless all file
     * types are allowed, no enabled file type has its extension. Case is ignored.
     */
    public static boolean isFileExcluded(ExclusionInfo ei, PortfolioPath path)
    {
        // Collects the lower-cased name at every level of the path, from the full path upward; the
        // loop stops at the level whose parent is null, so that top level is never tested.
        List<String> names = new ArrayList<String>();
        for (String p = path.getPath(); PortfolioPath.parentPath(p) != null; p = PortfolioPath.parentPath(p))
            names.add(PortfolioPath.dirName(p).toLowerCase());
        // Path rules are tested before file types, so a matching rule excludes a file even when
        // every file type is allowed. One match of any rule at any level is enough; a rule whose
        // name is none of the four matches nothing.
        if (ei.getPathExclusions() != null)
        {
            for (Attribute rule : ei.getPathExclusions())
            {
                // Only the rule text is lower-cased here because the level names already are,
                // which makes every comparison ignore case.
                String text = rule.getValue().toLowerCase();
                for (String name : names)
                {
                    if (("contains".equals(rule.getName()) && name.contains(text))
                        || ("startsWith".equals(rule.getName()) && name.startsWith(text))
                        || ("endsWith".equals(rule.getName()) && name.endsWith(text))
                        || ("equals".equals(rule.getName()) && name.equals(text)))
                        return true;
                }
            }
        }
        if (ei.getAllowAllFileTypes())
            return false;
        // When no enabled type lists the extension, the file is excluded, so a catalog whose file
        // types are all disabled takes no file at all. A null extension never matches, since
        // equalsIgnoreCase(null) is false.
        String extension = path.getExtension();
        if (ei.getFileTypes() != null)
        {
            for (FileType type : ei.getFileTypes())
            {
                if (type.isEnabled() && type.getExtensions() != null)
                {
                    for (String allowed : type.getExtensions())
                    {
                        if (allowed.equalsIgnoreCase(extension))
                            return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The field values of an upload's ingest fields, a JSON array [{field, values[]}] (null: none),
     * each value checked and in its stored form. With constrained ingest, every required ingest
     * field of the catalog needs a value. InvalidParameters otherwise.
     */
    public static Map<String, String[]> ingestFieldValues(Cache.CatalogInfo info, String ingestFields) throws DamEspException
    {
        // Keeps the fields in the order sent; a field named twice keeps only its later values, at
        // the position of the first.
        Map<String, String[]> result = new LinkedHashMap<String, String[]>();
        try
        {
            // A null argument parses as an empty array, so only the constrained-ingest check below
            // can then fail.
            JSONArray fields = (ingestFields == null) ? new JSONArray() : new JSONArray(ingestFields);
            for (int i = 0; i < fields.length(); i++)
            {
                JSONObject field = fields.getJSONObject(i);
                String name = field.getString("field");
                FieldDefinition fd = info.fieldDefinitionMap.get(name);
                if (fd == null)
                    throw new DamEspException(FaultCode.InvalidParameters, "could not find field matching name \"" + name + "\"");
                JSONArray values = field.getJSONArray("values");
                // A single-valued field accepts zero or one value; an empty values array passes
                // here and is caught only below, when the field is required. Example:
                // [{"field":"Title","values":["a","b"]}] for a single-valued Title fails with
                // InvalidParameters.
                if (!fd.isMultivalued() && values.length() > 1)
                    throw new DamEspException(FaultCode.InvalidParameters, "field " + name + " takes a single value");
                String[] stored = new String[values.length()];
                for (int v = 0; v < stored.length; v++)
                {
                    // Each value is converted to its stored form first and then checked against
                    // the predefined values, so the check sees the converted text, not what was
                    // sent.
                    stored[v] = storedValue(fd, values.getString(v));
                    DtoUtils.checkValueForPredefinedValues(fd, stored[v]);
                }
                result.put(name, stored);
            }
        }
        catch (JSONException e)
        {
            // Missing keys, wrong types and malformed text all surface as JSONException and become
            // InvalidParameters; a DamEspException thrown inside the loop passes through
            // unchanged.
            throw new DamEspException(FaultCode.InvalidParameters, "invalid ingest fields: " + e.getMessage());
        }
        DB db = new DB();
        IngestConfig config = db.getIngestConfig(info.internalId, false);
        // The required-field check runs only when the catalog has an ingest config and its options
        // turn constrained ingest on; if either is missing, no field is required.
        if (config != null && db.getCatalogingOptions(info.internalId).getUseConstrainedIngest())
        {
            for (IngestField field : config.getFields())
            {
                // The sent values are looked up under the field's system name, so a required field
                // sent under another name counts as missing. A required field with an empty values
                // array fails just like one not sent.
                String[] values = result.get(field.getFieldDefinition().getSystemName());
                if (field.isRequired() && (values == null || values.length == 0))
                    throw new DamEspException(FaultCode.InvalidParameters,
                                              "a value for " + field.getFieldDefinition().getSystemName() + " is required");
            }
        }
        return result;
    }

    /**
     * Where an upload goes in a catalog that keeps its files in the file system: into the watch
     * folder's subfolder (its names joined by ':' or '/') when a watch folder is named, else into
     * the destination folder, else into the default upload folder. ItemNotFound for an unknown
     * watch folder; InvalidParameters for a bad name; ItemExcluded when the catalog leaves such a
     * file out; DuplicateFile when a file is already there. Vault catalogs store uploads in the
     * vault, which this server does not have (InvalidOperation).
     */
    public static File uploadDestination(Cache.CatalogInfo info, UploadAssetContent.UploadParameters params) throws DamEspException
    {
        // Storage type is checked first, so a catalog that does not keep files in the file system
        // gets InvalidOperation before any parameter is looked at.
        if (!info.isFilesystem())
            throw new DamEspException(FaultCode.InvalidOperation, "uploads into a " + info.getStorageType() + " catalog are not supported");
        String filename = params.filename;
        // The name must be a single plain component; null and empty names are rejected here
        // because isPlainName itself accepts the empty string.
        if (filename == null || filename.isEmpty() || !isPlainName(filename))
            throw new DamEspException(FaultCode.InvalidParameters, "invalid file name: " + filename);
        File folder;
        if (params.watchFolderId != null)
        {
            WatchFolder watchFolder = null;
            // Goes through every watch folder of the catalog, comparing ids as strings.
            for (WatchFolder wf : new DB().getWatchFolders(info.internalId))
            {
                if (wf.getWatchFolderId().equals(params.watchFolderId))
                    watchFolder = wf;
            }
            if (watchFolder == null)
                throw new DamEspException(FaultCode.ItemNotFound, "No watch folder found for id: " + params.watchFolderId);
            folder = new File(watchFolder.getPath());
            if (params.relativeDestinationFolder != null)
            {
                // Splits on either ':' or '/' and drops empty pieces, so "a//b:" and "a/b" name
                // the same subfolder. Each piece must pass isPlainName, so a "." or ".." piece
                // fails with InvalidParameters instead of being joined.
                for (String name : params.relativeDestinationFolder.split("[:/]"))
                {
                    if (name.isEmpty())
                        continue;
                    if (!isPlainName(name))
                        throw new DamEspException(FaultCode.InvalidParameters, "invalid folder name: " + name);
                    folder = new File(folder, name);
                }
            }
        }
        else
        {
            // Without a watch folder, a missing or empty destination falls back to the
            // defaultUploadFolder setting and, when that is unset too, to an uploads folder in the
            // server home.
            String path = (params.destinationFolder == null || params.destinationFolder.isEmpty())
                ? GlobalSettingsManager.getSetting(GlobalSetting.defaultUploadFolder) : params.destinationFolder;
            try
            {
                // A given folder or the setting is resolved as a whole path by NativeAgent; any
                // failure there becomes InvalidPath.
                folder = new File(path == null ? new File(Manifest.getServerHome(), "uploads").getPath() : NativeAgent.resolvePath(path));
            }
            catch (Exception e)
            {
                throw new DamEspException(FaultCode.InvalidPath, e.getMessage());
            }
        }
        File target = new File(folder, filename);
        // The exclusion rules see the target's absolute path, so path rules also match the levels
        // of the upload folder itself.
        if (isFileExcluded(new DB().getExclusionInfo(info.internalId), new PortfolioPath(target.getAbsolutePath())))
            throw new DamEspException(FaultCode.ItemExcluded, "The catalog does not take " + target.getPath());
        // This check reserves nothing: another upload can still take the name before storing,
        // which storeAndCatalog catches with its registry of pending paths and a move that never
        // replaces a file.
        if (target.exists())
            throw new DamEspException(FaultCode.DuplicateFile, "A file already exists at " + target.getPath());
        return target;
    }

    /**
     * Rejects "." and "..", and any name holding '/', '\', ':' or NUL, so a name adds exactly one
     * level below its folder. The empty string passes.
     */
    private static boolean isPlainName(String name)
    {
        return !name.equals(".") && !name.equals("..") && name.indexOf('/') < 0 && name.indexOf('\\') < 0
            && name.indexOf(':') < 0 && name.indexOf('\0') < 0;
    }

    /**
     * Stores the content at the target, which must not exist yet (DuplicateFile), and catalogs it.
     * Returns the new asset's id. Nothing is left at the target when storing or cataloging fails.
     */
    public static String storeAndCatalog(String catalogId, File target, InputStream content, Map<String, String[]> fieldValues,
                                         String username) throws DamEspException
    {
        // The absolute path is the key in the catalog's registry of paths being stored; a second
        // call for the same path while the first runs gets DuplicateFile.
        String path = target.getAbsolutePath();
        if (!Cache.isPathUnique(catalogId, path))
            throw new DamEspException(FaultCode.DuplicateFile, "A file is being stored at " + path);
        // Registered before any file is written and cleared in the outer finally whatever happens,
        // so a failed store never leaves the path blocked.
        Cache.addPathForUniqueCheck(catalogId, path);
        try
        {
            // The content goes first to a hidden part file in the target's folder, and the target
            // name is taken only by the move, after the copy has finished. Example: /in/a.jpg is
            // written as /in/.a.jpg.part, then moved.
            File part = new File(target.getParentFile(), "." + target.getName() + ".part");
            try
            {
                // The result of mkdirs is not checked; a folder that cannot be made shows up as an
                // IOException from the copy.
                target.getParentFile().mkdirs();
                // REPLACE_EXISTING overwrites only a leftover part file; the move has no such
                // option and throws FileAlreadyExistsException when a file appeared at the target
                // meanwhile.
                Files.copy(content, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.move(part.toPath(), target.toPath());
            }
            catch (FileAlreadyExistsException e)
            {
                // Caught before IOException, of which it is a subclass; the part file is removed
                // in both cases.
                part.delete();
                throw new DamEspException(FaultCode.DuplicateFile, "A file already exists at " + path);
            }
            catch (IOException e)
            {
                part.delete();
                throw new DamEspException(FaultCode.UnexpectedError, "Cannot store " + path + ": " + e.getMessage(), e);
            }
            // The flag, not a catch, deletes the stored file on any failure of catalogFile,
            // runtime exceptions and errors included, while the original exception still
            // propagates.
            boolean cataloged = false;
            try
            {
                String assetId = catalogFile(catalogId, target, fieldValues, username);
                cataloged = true;
                return assetId;
            }
            finally
            {
                if (!cataloged)
                    target.delete();
            }
        }
        finally
        {
            Cache.clearPathForUniqueCheck(catalogId, path);
        }
    }

    /**
     * Makes the file an asset of the catalog and returns its id (a new record id). The asset's
     * document holds what the file shows (RID, Filename, Path, Directory Path, File Size, Created,
     * Last Modified, Cataloged, Extension Win in lower case, MIME Type, the file date that watch
     * folders compare, and Width and Height of an image), the values of the catalog's fields that are extracted from the file's XMP, and the
     * field values given, which take precedence over the extracted ones. The cataloging is audited, the video
     * preview of a video or audio file is queued when the catalog makes such previews (the still
     * preview and thumbnail are made when first asked for), and the asset-cataloged event goes to
     * the scripts.
     */
    public static String catalogFile(String catalogId, File file, Map<String, String[]> fieldValues, String username)
        throws DamEspException
    {
        Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
        // The record id is drawn from a database sequence before anything is indexed, so a failure
        // later leaves that id unused.
        String assetId = String.valueOf(new DB().nextAssetRecordId());
        // Merge order sets precedence: given values overwrite extracted XMP values, and the file
        // facts, put last, overwrite both, so a given value for Filename or Path never reaches the
        // index.
        Map<String, String[]> fields = new LinkedHashMap<String, String[]>(extractedValues(info, file));
        if (fieldValues != null)
            fields.putAll(fieldValues);
        fields.putAll(fileValues(assetId, file));
        ElasticSearchServer.addAsset(catalogId, assetId, fields);

        // Indexing is the last step whose failure fails the call; the audit record is written only
        // after it succeeds.
        Audit.recordAssetCataloged(catalogId, assetId, file.getName(), username);
        String extension = PortfolioPath.getExtensionFromFilename(file.getName());
        try
        {
            // Only a catalog with disk preview info and audio/video previews on, and a file whose
            // extension can be transcoded, gets a queued preview; a queueing failure is logged
            // with its stack and the asset stays cataloged.
            if (info.dpi != null && info.dpi.isAudioVideoPreviewsEnabled() && MediaTypes.isExtensionSupportedForTranscode(extension))
                AssetProcessingEngine.instance().addItem(AssetProcessingEngine.kVideoPreviewQueue,
                                                         new QueueItems.CreateVideoPreviewItem(catalogId, assetId));
        }
        catch (Exception e)
        {
            log.error("Cannot queue the video preview of asset " + assetId + " in catalog " + catalogId, e);
        }
        try
        {
            // A failure to handle the event is logged with its message only; the asset stays
            // cataloged and its id is still returned.
            QuartzEventHandler.handleEvent(new AssetCatalogedEvent(catalogId, assetId));
        }
        catch (Exception e)
        {
            log.error("Cannot hand on the cataloging of asset " + assetId + " in catalog " + catalogId + ": " + e.getMessage());
        }
        return assetId;
    }

    /**
     * Reads the file's attributes once; a failure there, or in opening the image stream, becomes
     * FileNotFound. Dates are ISO-8601 in UTC as Instant.toString writes them, e.g. 0 millis gives
     * 1970-01-01T00:00:00Z, while the watch-folder date field keeps the raw millisecond count.
     */
    private static Map<String, String[]> fileValues(String assetId, File file) throws DamEspException
    {
        Map<String, String[]> values = new LinkedHashMap<String, String[]>();
        try
        {
            BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            String name = file.getName();
            // The MIME type is guessed from the name alone, with application/octet-stream when the
            // guess is null.
            String mimeType = URLConnection.guessContentTypeFromName(name);
            values.put("RID", new String[] { assetId });
            values.put("Filename", new String[] { name });
            values.put("Path", new String[] { file.getAbsolutePath() });
            values.put("Directory Path", new String[] { file.getAbsoluteFile().getParent() });
            values.put("File Size", new String[] { String.valueOf(attributes.size()) });
            values.put("Created", new String[] { date(attributes.creationTime().toMillis()) });
            values.put("Last Modified", new String[] { date(attributes.lastModifiedTime().toMillis()) });
            values.put("Cataloged", new String[] { date(System.currentTimeMillis()) });
            values.put("Extension Win", new String[] { PortfolioPath.getExtensionFromFilename(name).toLowerCase() });
            values.put(WatchFolderManager.FILE_DATE_FIELD, new String[] { String.valueOf(file.lastModified()) });
            values.put("MIME Type", new String[] { mimeType == null ? "application/octet-stream" : mimeType });
            try (ImageInputStream in = ImageIO.createImageInputStream(file))
            {
                // createImageInputStream returns null when no stream can be made; such a file, and
                // one no reader recognizes, gets no Width or Height.
                Iterator<ImageReader> readers = (in == null) ? null : ImageIO.getImageReaders(in);
                if (readers != null && readers.hasNext())
                {
                    ImageReader reader = readers.next();
                    try
                    {
                        // Only the first reader and the first image in the file are measured; a
                        // failure here is logged and the other values kept, and the reader is
                        // disposed in every case.
                        reader.setInput(in);
                        values.put("Width", new String[] { String.valueOf(reader.getWidth(0)) });
                        values.put("Height", new String[] { String.valueOf(reader.getHeight(0)) });
                    }
                    catch (IOException e)
                    {
                        log.warn("Cannot read the size of the image " + file + ": " + e.getMessage());
                    }
                    finally
                    {
                        reader.dispose();
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new DamEspException(FaultCode.FileNotFound, "Cannot read " + file + ": " + e.getMessage(), e);
        }
        return values;
    }

    /**
     * The values of the fields the catalog extracts from XMP, each from the first of its metadata
     * items that the file has; values that do not fit the field are left out.
     */
    private static Map<String, String[]> extractedValues(Cache.CatalogInfo info, File file) throws DamEspException
    {
        Map<String, String[]> result = new LinkedHashMap<String, String[]>();
        Map<String, List<MetadataDefinition>> mappings = new DB().getFieldMetadataMappings(info.internalId, "extract");
        // With no extraction mappings the file's XMP is never read.
        if (mappings.isEmpty())
            return result;
        try
        {
            XMPMeta xmp = MetadataEmbedder.readXmp(file);
            // A file without XMP yields no values.
            if (xmp == null)
                return result;
            for (Map.Entry<String, List<MetadataDefinition>> mapping : mappings.entrySet())
            {
                FieldDefinition fd = info.fieldDefinitionMap.get(mapping.getKey());
                // Definitions come in priority order; the first one that gives at least one
                // acceptable value fills the field, and the break skips the rest.
                for (MetadataDefinition def : mapping.getValue())
                {
                    List<String> values = new ArrayList<String>();
                    // A definition without an XMP namespace is passed over as if it gave no value.
                    if (MetadataEmbedder.getXmpNamespace(def) != null)
                    {
                        for (String value : MetadataEmbedder.readXmpValues(xmp, def))
                        {
                            try
                            {
                                // A value the field rejects is logged and dropped, so another
                                // value of the same definition can still fill the field.
                                values.add(storedValue(fd, value));
                            }
                            catch (DamEspException e)
                            {
                                log.warn("Not cataloged from " + def.getTag() + " of " + file + ": " + e.getMessage());
                            }
                        }
                    }
                    if (!values.isEmpty())
                    {
                        // A single-valued field keeps only the first acceptable value. Example:
                        // values ["x","y"] give ["x","y"] for a multivalued field and ["x"] for a
                        // single-valued one.
                        result.put(fd.getSystemName(), fd.isMultivalued() ? values.toArray(new String[0]) : new String[] { values.get(0) });
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while reading is logged and the fields gathered so far are kept, so
            // extraction never fails cataloging.
            log.warn("Cannot read the metadata of " + file + ": " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * The value in the form the field stores it; InvalidParameters when the field cannot hold it.
     */
    private static String storedValue(FieldDefinition fd, String value) throws DamEspException
    {
        try
        {
            return FieldDefinition.normalizeAndValidateValue(fd, value);
        }
        catch (Exception e)
        {
            // Any exception from normalization becomes InvalidParameters; its own message is not
            // kept.
            throw new DamEspException(FaultCode.InvalidParameters, "'" + value + "' is not a valid value for field " + fd.getSystemName());
        }
    }

    /**
     * Formats epoch milliseconds as an ISO-8601 instant in UTC.
     */
    private static String date(long millis)
    {
        return Instant.ofEpochMilli(millis).toString();
    }
}
