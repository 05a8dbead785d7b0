/*
 * Runs a metadata import from an uploaded work file in two passes. The first pass reads the
 * header, maps each column to a catalog field, and turns each data line into a key plus an array
 * of replaceAllValues changes, validating every change against its field; any error there stops
 * the import before anything changes. The second pass queries the assets for each key and applies
 * that line's changes through UpdateAssetFieldValues.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.FieldValuesChangeAction;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.util.DtoUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Imports field values from a metadata text file (UTF-8, tab-separated) into the catalog's assets.
 * The first line names the fields; the first of them is the key: each further line sets the
 * values of the other fields in the assets whose key field has the line's first value (without
 * regard to case), or in the asset with that id when the key is "RID". The values of a
 * multivalued field are separated by ';'; an empty cell leaves the field as it is. The whole
 * file is checked before any asset is changed. The work file is deleted afterwards. Returns the
 * number of assets changed.
 */
public class ImportData implements Invocable<Integer> {

    private static final Logger log = LoggerFactory.getLogger(ImportData.class);

    /**
     * This header name, and only in the first column, makes the keys asset ids instead of values
     * of a field.
     */
    private static final String ASSET_ID_KEY = "RID";

    private String sessionId;
    private String catalogId;
    private File   workfile;
    /**
     * This field and the two below appear only in the log message; the lines of the file alone
     * decide what is imported.
     */
    private int    lineCount;
    private String originalFilename;
    private String jobDescription;

    public ImportData(String sessionId, String catalogId, File workfile, int lineCount, String originalFilename,
                      String jobDescription) {
        this.sessionId        = sessionId;
        this.catalogId        = catalogId;
        this.workfile         = workfile;
        this.lineCount        = lineCount;
        this.originalFilename = originalFilename;
        this.jobDescription   = jobDescription;
    }

    @Override
    public Integer invoke() throws DamEspException {
        try {
            // The catalog is checked first because checkPermission skips catalog checks when
            // catalogId is null.
            ImplementationUtils.checkValidCatalog(catalogId);
            SessionFactory.Session session = ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canImportMetadata);
            log.info("Importing " + lineCount + " lines of " + originalFilename + " into catalog " + catalogId
                     + (jobDescription == null ? "" : " (" + jobDescription + ")"));
            Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);

            List<String> lines;
            try {
                lines = Files.readAllLines(workfile.toPath(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new DamEspException(FaultCode.UnexpectedError, "Cannot read the import data: " + e.getMessage(), e);
            }
            if (lines.isEmpty())
                throw new DamEspException(FaultCode.InvalidParameters, "the import data has no header line");
            // The -1 limit keeps trailing empty columns, so a header ending in a tab yields an
            // empty name that fails the field lookup below.
            String[] header = lines.get(0).split("\t", -1);
            FieldDefinition[] fields = new FieldDefinition[header.length];
            for (int i = 0; i < header.length; i++) {
                fields[i] = info.fieldDefinitionMap.get(header[i]);
                // Only column 0 may be "RID"; in any other column an unknown name, "RID" included,
                // is rejected. As a result fields[i] is non-null for every i above 0.
                if (fields[i] == null && !(i == 0 && ASSET_ID_KEY.equals(header[i])))
                    throw new DamEspException(FaultCode.InvalidParameters, "could not find field matching name \"" + header[i] + "\"");
            }

            // every line is checked before the first asset is changed
            List<String> keys = new ArrayList<String>();
            List<FieldValuesChange[]> rows = new ArrayList<FieldValuesChange[]>();
            for (int n = 1; n < lines.size(); n++) {
                // Blank lines are skipped, yet the reported line numbers remain 1-based file lines
                // through n + 1.
                if (lines.get(n).isEmpty())
                    continue;
                String[] cells = lines.get(n).split("\t", -1);
                // A line may have fewer cells than the header, which leaves the later fields as
                // they are; a line with more cells than the header, or with an empty key, is
                // rejected.
                if (cells.length > header.length || cells[0].isEmpty())
                    throw new DamEspException(FaultCode.InvalidParameters, "line " + (n + 1) + " does not fit the header");
                List<FieldValuesChange> changes = new ArrayList<FieldValuesChange>();
                for (int i = 1; i < cells.length; i++) {
                    List<String> values = new ArrayList<String>();
                    // Example, with header "RID\tKeywords\tCaption" and Keywords multivalued: the
                    // line "42\t red ; sea ;\t" gives the cells "42", " red ; sea ;" and "".
                    // Keywords becomes "red" and "sea" because split drops the trailing empty
                    // piece, and the empty Caption is skipped. A single value keeps its spaces,
                    // but a value of only whitespace counts as empty.
                    for (String value : (fields[i].isMultivalued() ? cells[i].split(";") : new String[] { cells[i] })) {
                        if (!value.trim().isEmpty())
                            values.add(fields[i].isMultivalued() ? value.trim() : value);
                    }
                    if (values.isEmpty())
                        continue;
                    FieldValuesChange change = new FieldValuesChange(header[i], FieldValuesChangeAction.replaceAllValues, null,
                                                                     values.toArray(new String[0]));
                    try {
                        DtoUtils.validateFieldValuesChange(change, fields[i]);
                    } catch (Exception e) {
                        throw new DamEspException(FaultCode.InvalidParameters, "line " + (n + 1) + ": " + e.getMessage());
                    }
                    changes.add(change);
                }
                // The key and the row are added together, so index r refers to the same line in
                // both lists.
                keys.add(cells[0]);
                rows.add(changes.toArray(new FieldValuesChange[0]));
            }

            int changed = 0;
            for (int r = 0; r < rows.size(); r++) {
                // A line that sets nothing runs no query.
                if (rows.get(r).length == 0)
                    continue;
                AssetQuery query = new AssetQuery();
                // fields[0] is null only when the key column is "RID".
                query.setQueryTerm(fields[0] == null
                    ? new AssetQueryTerm(QueryOperator.assetsById, null, new String[] { keys.get(r) }, null)
                    : new AssetQueryTerm(QueryOperator.equalValue, header[0], new String[] { keys.get(r) }, null));
                // The query loads Filename and Path plus every field being changed.
                List<String> fieldNames = new ArrayList<String>(Arrays.asList("Filename", "Path"));
                for (FieldValuesChange change : rows.get(r))
                    fieldNames.add(change.getFieldName());
                for (Asset asset : ElasticSearchServer.getAllAssets(catalogId, query, fieldNames, null)) {
                    UpdateAssetFieldValues.updateFieldValuesForSingleAsset(asset.getAssetId(), info, rows.get(r),
                        info.fieldDefinitionMap, false, asset, session.getUserName(), null);
                    // Every matched asset is counted, so an asset matched by two lines counts
                    // twice; a key that matches no asset adds nothing and raises no error.
                    changed++;
                }
            }
            return changed;
        } finally {
            // Because this is in finally, the work file is removed whether the import succeeds or
            // fails; the result of delete is ignored.
            if (workfile != null)
                workfile.delete();
        }
    }
}
