/*
 * Applies one request's removals and additions to a field's top-level predefined values: invoke
 * runs checkField, then makes both changes inside one DB.Transaction. checkField is static and
 * package-visible and serves as the shared check of the predefined-value operations; the catalog's
 * internal id it returns is what the database calls take.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Adds and removes top-level predefined values of a field; the catalog's administrators may. A
 * field definition's id is its internal name. Values the field has are not added twice; removing
 * a value removes the values under it.
 */
public class AddOrRemovePredefinedValues implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String fieldDefinitionId;
    private String[] addValues;
    private String[] removeValues;

    public AddOrRemovePredefinedValues(String sessionId, String catalogId, String fieldDefinitionId,
                                       String[] addValues, String[] removeValues)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.fieldDefinitionId = fieldDefinitionId;
        this.addValues = addValues;
        this.removeValues = removeValues;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // The checks run before the transaction, so a caller without rights or naming an unknown
        // field changes nothing.
        final long internalId = checkField(sessionId, catalogId, fieldDefinitionId);
        try
        {
            new DB.Transaction<Void>(new DB())
            {
                public Void runDatabaseCommands() throws Exception
                {
                    // Removals run before additions, so a value in both arrays is removed and then
                    // added again; either array may be null to skip that half.
                    if (removeValues != null)
                        db.removePredefinedValues(internalId, fieldDefinitionId, removeValues);
                    if (addValues != null)
                        db.addPredefinedValues(internalId, fieldDefinitionId, addValues);
                    return null;
                }
            }.execute();
        }
        catch (Exception e)
        {
            // Every failure from the transaction, whatever its type, becomes a DamEspException.
            throw DamEspException.damEspExceptionForException(e);
        }
        return null;
    }

    /**
     * The checks of every change to predefined values: the session's user administers the catalog,
     * which has the field. Returns the catalog's internal id.
     */
    static long checkField(String sessionId, String catalogId, String fieldDefinitionId) throws DamEspException
    {
        // The permission check comes first, so a user who may not administer the catalog is
        // refused before any field is looked up.
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canAdministerCatalog);
        Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
        // Fields are found in the cached catalog info by internal name, the keys of
        // internalToSystemName, so this check needs no database query.
        if (!info.internalToSystemName.containsKey(fieldDefinitionId))
            throw new DamEspException(FaultCode.ItemNotFound, "no field definition " + fieldDefinitionId + " in catalog " + catalogId);
        return info.internalId;
    }
}
