/*
 * Checks the field, turns the optional parent value id into an internal id, then inserts the new
 * values through one DB.Transaction and returns the caller's own list.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.NestedValue;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.List;

/**
 * Adds predefined values, with the values nested under them, under a value of the field (at the
 * top level when there is no parent); the catalog's administrators may. Returns the values with
 * their new ids.
 */
public class AddNestedPredefinedValues implements Invocable<List<NestedValue>>
{
    private String sessionId;
    private String catalogId;
    private String fieldDefinitionId;
    private List<NestedValue> newValues;
    private String parentId;

    public AddNestedPredefinedValues(String sessionId, String catalogId, String fieldDefinitionId,
                                     List<NestedValue> newValues, String parentId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.fieldDefinitionId = fieldDefinitionId;
        this.newValues = newValues;
        this.parentId = parentId;
    }

    @Override
    public List<NestedValue> invoke() throws DamEspException
    {
        // checkField does the permission and field checks and yields the catalog's internal id,
        // which both the parent lookup and the insert need.
        final long internalId = AddOrRemovePredefinedValues.checkField(sessionId, catalogId, fieldDefinitionId);
        // A null or empty parentId gives a null parent, meaning top level; otherwise toIds maps a
        // one-element list and its only entry is taken.
        final Long parent = (parentId == null || parentId.isEmpty()) ? null
                : DeleteNestedPredefinedValues.toIds(internalId, fieldDefinitionId, List.of(parentId))[0];
        try
        {
            // The anonymous subclass's runDatabaseCommands does the insert, and execute runs it.
            new DB.Transaction<Void>(new DB())
            {
                public Void runDatabaseCommands() throws Exception
                {
                    db.addNestedPredefinedValues(internalId, fieldDefinitionId, parent, newValues);
                    return null;
                }
            }.execute();
        }
        catch (Exception e)
        {
            // Any exception, checked or not, reaches the caller as a DamEspException.
            throw DamEspException.damEspExceptionForException(e);
        }
        // The same list object is returned, so the caller gets whatever the insert wrote into its
        // values.
        return newValues;
    }
}
