/*
 * Validates the catalog, permissions, query and every change up front, then fetches each matching
 * asset with only the fields it needs and passes it to updateFieldValuesForSingleAsset. That
 * method folds the changes into new value arrays through apply and stored, writes them to the
 * index, audits the change, passes a MetadataUpdatedEvent to QuartzEventHandler and, with embed,
 * calls embedValues to write XMP into the file and refresh File Size and Last Modified. It is
 * public static and can also be called on its own with a null asset and null mappings; it then
 * reads both itself.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.audit.Audit;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.MetadataDefinition;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.trigger.event.MetadataUpdatedEvent;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.server.usage.UsageUtils;
import dalveza.portfolio.server.util.DtoUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Applies field value changes to the assets a query selects and, when asked, embeds the new
 * values into the original files. Each changed asset is audited and its metadata-updated event
 * goes to the scripts.
 */
public class UpdateAssetFieldValues implements Invocable<Void> {

    private static final Logger log = LoggerFactory.getLogger(UpdateAssetFieldValues.class);

    private String              sessionId;
    private String              catalogId;
    private AssetQuery          assetQuery;
    private FieldValuesChange[] changes;
    /**
     * When true, the new values are also written into the files, which needs canEmbedMetadata on
     * top of modifyAssetProperties.
     */
    private boolean             embed;
    private boolean             validateQuery;

    public UpdateAssetFieldValues(String sessionId,
                                  String catalogId,
                                  AssetQuery assetQuery,
                                  FieldValuesChange[] changes,
                                  boolean embed,
                                  boolean validateQuery) {
        this.sessionId     = sessionId;
        this.catalogId     = catalogId;
        this.assetQuery    = assetQuery;
        this.changes       = changes;
        this.embed         = embed;
        this.validateQuery = validateQuery;
    }

    /**
     * The assets are changed one by one; the first failure stops the run, except that assets
     * whose files could not take the embedded values are reported together at the end
     * (MetadataEmbeddingFailed), their field values changed.
     */
    @Override
    public Void invoke() throws DamEspException {
        ImplementationUtils.checkValidCatalog(catalogId);
        SessionFactory.Session session = ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.modifyAssetProperties);
        // The extra permission is checked only when embedding is asked for, so a plain value
        // change needs just modifyAssetProperties.
        if (embed && !ImplementationUtils.hasPermission(session, catalogId, UserPermission.canEmbedMetadata))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "User does not have permission to embed metadata");
        ImplementationUtils.checkValidQuery(catalogId, assetQuery, validateQuery);
        // Every refusal up to the end of the change loop happens before the usage log and before
        // any asset is read or written.
        if (changes == null || changes.length == 0)
            throw new DamEspException(FaultCode.InvalidParameters, "no field values changes given");

        Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
        // Filename is always fetched because the audit needs it, and Path because embedding needs
        // it. Each changed field's system name is added once. For example, two changes on one
        // field give [Filename, Path, that field's system name].
        List<String> fields = new ArrayList<String>(Arrays.asList("Filename", "Path"));
        for (FieldValuesChange change : changes) {
            FieldDefinition fd = info.fieldDefinitionMap.get(change.getFieldName());
            if (fd == null)
                throw new DamEspException(FaultCode.InvalidParameters, "could not find field matching name \"" + change.getFieldName() + "\"");
            // DamEspExceptions pass through unchanged, and any other validation exception becomes
            // InvalidParameters carrying its message, so the caller only ever sees DamEspException
            // here.
            try {
                DtoUtils.validateFieldValuesChange(change, fd);
            } catch (DamEspException e) {
                throw e;
            } catch (Exception e) {
                throw new DamEspException(FaultCode.InvalidParameters, e.getMessage());
            }
            if (!fields.contains(fd.getSystemName()))
                fields.add(fd.getSystemName());
        }
        // Usage is logged after all changes are validated but before any asset changes, so it is
        // logged even if the run later fails.
        UsageUtils.logUpdateAssetFieldValues(catalogId, assetQuery, changes);

        // Only the fields in the list are loaded, which keeps each asset small for large query
        // results.
        List<Asset> assets = ElasticSearchServer.getAllAssets(catalogId, assetQuery, fields, session.getUsernameLowerCase());
        // The embed mappings are read once for the whole run instead of once per asset. They stay
        // null without embed, and embedValues is then never reached.
        Map<String, List<MetadataDefinition>> embedMappings = embed ? new DB().getFieldMetadataMappings(info.internalId, "embed") : null;
        List<String> notEmbedded = new ArrayList<String>();
        for (Asset asset : assets) {
            try {
                updateFieldValuesForSingleAsset(asset.getAssetId(), info, changes, info.fieldDefinitionMap, embed, asset,
                                                session.getUserName(), embedMappings);
            } catch (DamEspException e) {
                // Any other fault ends the run at once. Assets handled before it keep their new
                // values, because nothing is rolled back.
                if (e.getFaultCode() != FaultCode.MetadataEmbeddingFailed)
                    throw e;
                log.warn(e.getMessage());
                notEmbedded.add(asset.getAssetId());
            }
        }
        // For example, with three assets where the second's file is missing, all three get their
        // new values and the exception lists only the second's id.
        if (!notEmbedded.isEmpty())
            throw new DamEspException(FaultCode.MetadataEmbeddingFailed,
                                      "The values could not be embedded in the files of the assets " + notEmbedded);
        return null;
    }

    /**
     * Applies the changes, in order, to one asset of the catalog; the changes must be valid for
     * the fields (DtoUtils.validateFieldValuesChange). New values are stored in their stored form;
     * a field left without values is removed. With embed, the changed fields' values are written
     * into the metadata of the asset's file that the catalog embeds them in (embedMappings, read
     * when null), and the asset's File Size and Last Modified follow the file.
     *
     * @param asset the asset with its values of the changed fields, Filename and Path; read when null
     */
    public static void updateFieldValuesForSingleAsset(String assetId, Cache.CatalogInfo info, FieldValuesChange[] changes,
                                                       Map<String, FieldDefinition> fieldDefinitionMap, boolean embed,
                                                       Asset asset, String userName,
                                                       Map<String, List<MetadataDefinition>> embedMappings)
        throws DamEspException {
        // When called without an asset, the method fetches one holding Filename, Path and the
        // changed fields by the names the changes give, with null passed as the gallery filter.
        if (asset == null) {
            Set<String> fields = new HashSet<String>(Arrays.asList("Filename", "Path"));
            for (FieldValuesChange change : changes)
                fields.add(change.getFieldName());
            asset = ElasticSearchServer.getAssetByIdFilteredByGallery(info.catalogGuid, assetId, null, fields);
            if (asset == null)
                throw new DamEspException(FaultCode.ItemNotFound, "No item found for id: " + assetId);
        }

        // The map is keyed by system name and keeps the order of first change. Several changes to
        // one field chain: the later one starts from the earlier one's result, so current [a] with
        // "add b" then "delete a" ends as [b].
        Map<String, String[]> updated = new LinkedHashMap<String, String[]>();
        for (FieldValuesChange change : changes) {
            FieldDefinition fd = fieldDefinitionMap.get(change.getFieldName());
            if (fd == null)
                throw new DamEspException(FaultCode.InvalidParameters, "could not find field matching name \"" + change.getFieldName() + "\"");
            // The current values come from the asset's attributes the first time, and may be null
            // when the field is empty.
            String[] current = updated.containsKey(fd.getSystemName()) ? updated.get(fd.getSystemName())
                                                                      : asset.getAttributes().get(fd.getSystemName());
            updated.put(fd.getSystemName(), apply(fd, current, change));
        }
        // All of the asset's changed fields are written in one index update.
        ElasticSearchServer.updateAssetFields(info.catalogGuid, assetId, updated);

        String filename = asset.getSingleValueForName("Filename");
        Audit.recordAssetFieldValuesChanged(info.catalogGuid, assetId, filename, userName);
        // Handler errors are only logged, because the values are already written and a failing
        // handler must not stop the run or the remaining assets.
        try {
            QuartzEventHandler.handleEvent(new MetadataUpdatedEvent(info.catalogGuid, assetId, changes));
        } catch (Exception e) {
            log.error("Cannot hand on the metadata update of asset " + assetId + " in catalog " + info.catalogGuid + ": " + e.getMessage());
        }

        // Embedding comes last, after the index write, audit and event, so an embedding failure
        // leaves the field values changed.
        if (embed)
            embedValues(info, asset, updated, embedMappings);
    }

    /**
     * The field's values after the change: add puts the new values after the current ones (each
     * once), replaceAllValues sets them, replace puts them in place of the existing values the
     * field has, append adds the new values to the end of the text, delete removes the existing
     * values, deleteAllValues removes all. Null when no value is left.
     */
    private static String[] apply(FieldDefinition fd, String[] current, FieldValuesChange change) throws DamEspException {
        // The current values are copied into a mutable list; a null current array becomes an empty
        // list.
        List<String> values = new ArrayList<String>(current == null ? new ArrayList<String>() : Arrays.asList(current));
        // New values must be valid for the field, otherwise InvalidParameters is thrown. Existing
        // values are used to find matches and may be invalid.
        List<String> added = stored(fd, change.getNewValues(), false);
        List<String> existing = stored(fd, change.getExistingValues(), true);
        switch (change.getAction()) {
        // Values already present are skipped. For example, [a, b] with new [b, c] gives [a, b, c].
        case add:
            for (String value : added) {
                if (!values.contains(value))
                    values.add(value);
            }
            break;
        case replaceAllValues:
            // The new values are used exactly as given, including any repeats among them.
            values = added;
            break;
        case replace:
            // New values are added only if at least one existing value was found and removed. For
            // example, [a, b] with existing [a] and new [c] gives [b, c], while existing [x]
            // leaves [a, b] unchanged.
            if (values.removeAll(existing)) {
                for (String value : added) {
                    if (!values.contains(value))
                        values.add(value);
                }
            }
            break;
        case append:
            // The result is a single value: the first current value, with any others dropped,
            // followed by all new values joined. For example, [Hello] with new [" world", "!"]
            // gives ["Hello world!"].
            values = new ArrayList<String>(Arrays.asList((values.isEmpty() ? "" : values.get(0)) + String.join("", added)));
            break;
        case delete:
            // removeAll drops every occurrence of each existing value, not just the first.
            values.removeAll(existing);
            break;
        case deleteAllValues:
            values.clear();
            break;
        }
        return values.isEmpty() ? null : values.toArray(new String[0]);
    }

    /**
     * The values in their stored form; existing values that are not of the field's type are kept
     * as given, since they match no stored value.
     */
    private static List<String> stored(FieldDefinition fd, String[] values, boolean existing) throws DamEspException {
        List<String> result = new ArrayList<String>();
        // A null array yields an empty list. For example, an add with no new values leaves the
        // field unchanged.
        if (values != null) {
            for (String value : values) {
                try {
                    result.add(FieldDefinition.normalizeAndValidateValue(fd, value));
                } catch (Exception e) {
                    // Only new values are refused; an existing value that fails is kept in the
                    // form it was given.
                    if (!existing)
                        throw new DamEspException(FaultCode.InvalidParameters, "'" + value + "' is not a valid value for field "
                                                  + fd.getSystemName());
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * Collects, for each changed field the catalog maps to embeddable XMP metadata, that field's
     * values, then writes them into the asset's file and refreshes the file fields from disk. A
     * removed field is passed on as an empty list.
     */
    private static void embedValues(Cache.CatalogInfo info, Asset asset, Map<String, String[]> updated,
                                    Map<String, List<MetadataDefinition>> embedMappings) throws DamEspException {
        if (embedMappings == null)
            embedMappings = new DB().getFieldMetadataMappings(info.internalId, "embed");
        Map<MetadataDefinition, List<String>> values = new LinkedHashMap<MetadataDefinition, List<String>>();
        for (Map.Entry<String, String[]> field : updated.entrySet()) {
            List<MetadataDefinition> defs = embedMappings.get(field.getKey());
            // Fields the catalog does not map for embedding are skipped.
            if (defs == null)
                continue;
            for (MetadataDefinition def : defs) {
                // A definition counts only if it may be embedded and MetadataEmbedder knows an XMP
                // namespace for it.
                if (def.getCanEmbed() && MetadataEmbedder.getXmpNamespace(def) != null)
                    values.put(def, field.getValue() == null ? new ArrayList<String>() : Arrays.asList(field.getValue()));
            }
        }
        // With nothing to embed, the method returns before the storage and file checks. A
        // non-filesystem catalog therefore passes when none of its mapped fields changed.
        if (values.isEmpty())
            return;
        // This fault and the missing-file fault below use MetadataEmbeddingFailed, which invoke
        // collects instead of stopping the run.
        if (!info.isFilesystem())
            throw new DamEspException(FaultCode.MetadataEmbeddingFailed, "Cannot embed in the files of a " + info.getStorageType()
                                      + " catalog (asset " + asset.getAssetId() + ")");
        String path = asset.getSingleValueForName("Path");
        if (path == null || !new File(path).isFile())
            throw new DamEspException(FaultCode.MetadataEmbeddingFailed, "The file of asset " + asset.getAssetId() + " is missing: " + path);
        File file = new File(path);
        new MetadataEmbedder().embedXmpValues(file, values);

        // File Size and Last Modified are read back from the file after the write and stored in a
        // second index update. Last Modified uses Instant.toString, so 0 ms gives
        // 1970-01-01T00:00:00Z.
        Map<String, String[]> fileFields = new LinkedHashMap<String, String[]>();
        fileFields.put("File Size", new String[] { String.valueOf(file.length()) });
        fileFields.put("Last Modified", new String[] { Instant.ofEpochMilli(file.lastModified()).toString() });
        ElasticSearchServer.updateAssetFields(info.catalogGuid, asset.getAssetId(), fileFields);
    }
}
