package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Changes the field values of assets.
 */
public class UpdateAssetFieldValues
{
    /**
     * Applies the changes in order to the asset's values and writes the changed fields into its
     * index document. add puts in the new values it lacks (replaces the value of a single-valued
     * field), append adds the new value's text to each value, replace puts the new value in place
     * of each existing one, delete takes out the existing values, deleteAllValues empties the
     * field, replaceAllValues sets it to the new values. The file itself is left as it is.
     */
    public static void updateFieldValuesForSingleAsset(String assetId, Cache.CatalogInfo catInfo, FieldValuesChange[] changes,
        Map<String, FieldDefinition> fieldDefs, boolean embed, Object unused, String userName, Object unused2) throws Exception
    {
        Set<String> fieldNames = new LinkedHashSet<String>();
        for (FieldValuesChange change : changes)
        {
            if (fieldDefs.get(change.getFieldName()) == null)
                throw new DamEspException(FaultCode.InvalidParameters, "could not find field matching name \"" + change.getFieldName() + "\"");
            fieldNames.add(change.getFieldName());
        }
        Asset asset = ServerPreviewUtils.getAsset(catInfo.catalogGuid, assetId, fieldNames.toArray(new String[0]));
        Map<String, String[]> fields = new HashMap<String, String[]>();
        for (FieldValuesChange change : changes)
        {
            String name = change.getFieldName();
            String[] current = fields.containsKey(name) ? fields.get(name) : asset.getAttributes().get(name);
            fields.put(name, apply(change, fieldDefs.get(name), current == null ? new String[0] : current));
        }
        ElasticSearchServer.updateAssetFields(catInfo.catalogGuid, assetId, fields);
    }

    private static String[] apply(FieldValuesChange change, FieldDefinition fieldDef, String[] current)
    {
        List<String> values = new ArrayList<String>(Arrays.asList(current));
        List<String> newValues = change.getNewValues() == null ? new ArrayList<String>() : Arrays.asList(change.getNewValues());
        List<String> existing = change.getExistingValues() == null ? new ArrayList<String>() : Arrays.asList(change.getExistingValues());
        switch (change.getAction())
        {
        case add:
            if (!fieldDef.isMultivalued())
                values.clear();
            for (String v : newValues)
                if (!values.contains(v))
                    values.add(v);
            break;
        case append:
            if (values.isEmpty())
                values.addAll(newValues.subList(0, Math.min(1, newValues.size())));
            else
                values.replaceAll(v -> v + String.join("", newValues));
            break;
        case replace:
            values.replaceAll(v -> existing.contains(v) && !newValues.isEmpty() ? newValues.get(0) : v);
            break;
        case delete:
            values.removeAll(existing);
            break;
        case deleteAllValues:
            values.clear();
            break;
        case replaceAllValues:
            values = new ArrayList<String>(newValues);
            break;
        }
        return new LinkedHashSet<String>(values).toArray(new String[0]);
    }
}
