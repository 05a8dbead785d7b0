/*
 * Checks the session for the catalog, validates the list, makes the session's user its owner and
 * stores it under the catalog's internal id. validate holds every rule; invoke adds only the
 * owner.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldList;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Stores a new field list, owned by the session's user; returns its id. Only users who may
 * manage field lists share one.
 */
public class CreateFieldList implements Invocable<String>
{
    private String sessionId;
    private String catalogId;
    private FieldList fieldList;

    public CreateFieldList(String sessionId, String catalogId, FieldList fieldList)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.fieldList = fieldList;
    }

    @Override
    public String invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        validate(session, catalogId, fieldList);
        // Set after validation, replacing any owner the caller sent.
        fieldList.setOwner(session.getUserName());
        return new DB().createFieldList(Cache.getCachedCatalogInfo(catalogId).internalId, fieldList);
    }

    /**
     * A field list has a name and names fields of the catalog; a shared one needs the
     * canManageFieldLists permission.
     */
    static void validate(SessionFactory.Session session, String catalogId, FieldList fieldList) throws DamEspException
    {
        // An empty fields array passes this check and the loop below.
        if (fieldList.getName() == null || fieldList.getName().trim().isEmpty() || fieldList.getFields() == null)
            throw new DamEspException(FaultCode.InvalidParameters, "a field list needs a name and fields");
        // Every name must match a field definition of the catalog in the cache; the first unknown
        // name is the one reported.
        for (String field : fieldList.getFields())
            if (Cache.getCachedFieldDefinitionByName(catalogId, field) == null)
                throw new DamEspException(FaultCode.InvalidParameters, "no field named " + field);
        // Sharing is the only part that needs a permission; a private list needs only a valid
        // session.
        if (fieldList.isShared() && !ImplementationUtils.hasPermission(session, catalogId, UserPermission.canManageFieldLists))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "canManageFieldLists required to share a field list");
    }
}
