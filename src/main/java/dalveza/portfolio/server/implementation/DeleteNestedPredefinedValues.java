/*
 * checkField, from AddOrRemovePredefinedValues, checks the request and gives the catalog's
 * internal id. toIds turns the ids into numbers and makes sure each is a value of the field; only
 * then are they deleted.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Deletes predefined values of a field, with the values nested under them; the catalog's
 * administrators may.
 */
public class DeleteNestedPredefinedValues implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String fieldDefinitionId;
    private List<String> nestedValueIds;

    public DeleteNestedPredefinedValues(String sessionId, String catalogId, String fieldDefinitionId,
                                        List<String> nestedValueIds)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.fieldDefinitionId = fieldDefinitionId;
        this.nestedValueIds = nestedValueIds;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        long internalId = AddOrRemovePredefinedValues.checkField(sessionId, catalogId, fieldDefinitionId);
        new DB().deletePredefinedValues(internalId, toIds(internalId, fieldDefinitionId, nestedValueIds));
        return null;
    }

    /**
     * The ids as numbers, each checked to name a predefined value of the catalog's field.
     */
    static Long[] toIds(long internalId, String fieldDefinitionId, List<String> nestedValueIds) throws DamEspException
    {
        // A LinkedHashSet drops repeats and keeps their order: ["7", "3", "7"] gives [7, 3], so
        // the count below is compared with 2, not 3.
        Set<Long> ids = new LinkedHashSet<Long>();
        try
        {
            for (String id : nestedValueIds)
                ids.add(Long.valueOf(id));
        }
        catch (NumberFormatException e)
        {
            // The message of NumberFormatException holds the text that failed, so the bad id shows
            // in the fault; a null id fails here as well.
            throw new DamEspException(FaultCode.InvalidParameters, "invalid predefined value id: " + e.getMessage());
        }
        Long[] result = ids.toArray(new Long[0]);
        // One query covers all the ids: if any is not a value of this field, the count falls short
        // and nothing is deleted.
        if (new DB().countPredefinedValues(internalId, fieldDefinitionId, result) != result.length)
            throw new DamEspException(FaultCode.ItemNotFound, "no such predefined value of field " + fieldDefinitionId + ": " + nestedValueIds);
        return result;
    }
}
