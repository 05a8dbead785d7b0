package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.manager.ManagerUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Returns field definitions for a catalog with searchable and sortable flags computed and
 * predefined values filled in.
 */
public class GetFieldDefinitions implements Invocable<Set<FieldDefinition>> {

    private static final Logger log = LoggerFactory.getLogger(GetFieldDefinitions.class);

    String sessionId;
    String catalogId;
    String[] fieldNames;
    Boolean getPredefinedValues;

    public GetFieldDefinitions(String sessionId, String catalogId, String[] fieldNames, Boolean getPredefinedValues) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.fieldNames = fieldNames;
        this.getPredefinedValues = getPredefinedValues;
    }

    @Override
    public Set<FieldDefinition> invoke() throws DamEspException {
        log.debug("GetFieldDefinitions invoked.");

        ImplementationUtils.checkValidCatalog(catalogId);
        ImplementationUtils.checkSessionId(sessionId, catalogId);

        // invoke_unchecked does no session or catalog validation, so other callers must perform
        // those checks first.
        return invoke_unchecked(catalogId, fieldNames, getPredefinedValues);
    }

    public static Set<FieldDefinition> invoke_unchecked(String catalogId, String[] fieldNames, Boolean getPredefinedValues) throws DamEspException {

        // A HashSet, so result order is not defined and definitions that compare equal collapse
        // into one entry.
        Set<FieldDefinition> fieldDefs = new HashSet<FieldDefinition>();

        List<FieldDefinition> defs = null;

        DB db = new DB();

        try {
            defs = db.getFieldDefinitions(Cache.getCachedCatalogInfo(catalogId).internalId);
            // Read here, so that the Keywords values read are the ones sorted below.
            // getPredefinedValues must not be null; unboxing it inside this try would be reported
            // as UnexpectedError.
            if(getPredefinedValues) {
                db.populatePredefinedValues(defs, false);
            }
        } catch (Exception e) {
            throw new DamEspException(FaultCode.UnexpectedError, "unable to retrieve field definitions from database", e);
        }

        // If fieldNames is not specified, implies: return all fields.
        if (defs != null) {

            for (FieldDefinition f : defs) {

                // filter out the "Mac Alias" field
                if (f.getSystemName().equals("Mac Alias")) {
                    // "Mac Alias" is never returned, even when it is requested by name.
                    continue;
                }

                // A null or empty fieldNames means all fields. Names match system names exactly,
                // and unknown names simply produce no entry.
                if ((fieldNames != null) && (fieldNames.length > 0)) {

                    // In fieldNames list? continue, else skip to next
                    // field.
                    Boolean found = false;
                    for (String requestedField : fieldNames) {
                        if (f.getSystemName().equals(requestedField)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // Skip to next field
                        continue;
                    }
                }
                ImplementationUtils.addLocalizedNames(f);

                // Get catalog name from cache in order to use for sorting
                String catalogName = null;

                // Looked up again for each field; a missing cache entry fails the whole call, not
                // just this field.
                Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
                if (info != null) {
                    catalogName = info.catalogName;
                } else {
                    throw new DamEspException(FaultCode.UnexpectedError, "unable to get catalog name");
                }

                // Fields of types 6, 8, 9 and 99 are not searchable
                f.setSearchable(! (f.getType() == 6) &&
                        ! (f.getType() == 8) &&
                        ! (f.getType() == 9) &&
                        ! (f.getType() == 99));

                // Only searchable, single-valued fields are sortable; type 5 never is.
                f.setSortable( f.isSearchable() && ! f.isMultivalued() && (5 != f.getType()));

                // Sort predefined values, if necessary.
                if ((f.getPredefinedValues() != null) && (f.getPredefinedValues().size() > 0)) {

                    // Keyword field predefined values are sorted with the catalog's collation.
                    if (f.getSystemName().equals("Keywords")) {
                        // Only the Keywords field's predefined values are re-sorted, using the
                        // catalog's collation.
                        f.setPredefinedValues(ManagerUtils.sortListWithCatalogCollation(f.getPredefinedValues(), catalogName));
                    }
                }

                fieldDefs.add(f);
            }
        }

        try {
            new DB().populatePredefinedValues(fieldDefs, true);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new DamEspException(FaultCode.UnexpectedError, "unable to retrieve predefined values from database", e);
        }

        return fieldDefs;
    }
}
