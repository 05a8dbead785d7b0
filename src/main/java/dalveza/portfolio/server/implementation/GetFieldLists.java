/*
 * Lists a catalog's field lists, filtered by id and by visibility, and also serves as the lookup
 * for code that changes a field list. invoke reads all field lists of the catalog's internal id
 * from the database. It keeps those that match the requested id and are owned by the user or
 * shared, or all of them under getAll. getChangeable reuses invoke and adds an ownership check.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The field lists the session's user sees in the catalog (its own and the shared ones), or every
 * field list when getAll is set, which needs the canManageFieldLists permission. With an id, only
 * that list; ItemNotFound when the user does not see it.
 */
public class GetFieldLists implements Invocable<List<FieldList>>
{
    private String sessionId;
    private String catalogId;
    private String fieldListId;
    private boolean getAll;

    public GetFieldLists(String sessionId, String catalogId, String fieldListId, boolean getAll)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.fieldListId = fieldListId;
        this.getAll = getAll;
    }

    @Override
    public List<FieldList> invoke() throws DamEspException
    {
        // getAll requires the canManageFieldLists permission. Without it, a session check for the
        // catalog is enough.
        SessionFactory.Session session = getAll
                ? ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canManageFieldLists)
                : ImplementationUtils.checkSessionId(sessionId, catalogId);
        List<FieldList> result = new ArrayList<FieldList>();
        for (FieldList fl : new DB().listFieldLists(Cache.getCachedCatalogInfo(catalogId).internalId))
        {
            // The owner comparison ignores case, so a session user "user1" owns a list stored with
            // owner "USER1".
            if ((fieldListId == null || fieldListId.equals(fl.getId()))
                && (getAll || fl.isShared() || session.getUserName().equalsIgnoreCase(fl.getOwner())))
                result.add(fl);
        }
        // With an id, an empty result means the list is missing or not visible to this user, and
        // both cases give ItemNotFound. Without an id, an empty list is returned.
        if (fieldListId != null && result.isEmpty())
            throw new DamEspException(FaultCode.ItemNotFound, "no field list " + fieldListId);
        return result;
    }

    /**
     * The field list, checked to be one the session's user may change: its own, or any when the
     * user may manage field lists.
     */
    static FieldList getChangeable(SessionFactory.Session session, String sessionId, String catalogId, String fieldListId) throws DamEspException
    {
        boolean manager = ImplementationUtils.hasPermission(session, catalogId, UserPermission.canManageFieldLists);
        // A manager fetches with getAll, so any list can be found; other users find only their own
        // or shared lists. For a given id, invoke throws rather than returning an empty list, so
        // get(0) has an element.
        FieldList stored = new GetFieldLists(sessionId, catalogId, fieldListId, manager).invoke().get(0);
        // A shared list owned by someone else passes the fetch, but a non-manager is refused here.
        if (!manager && !session.getUserName().equalsIgnoreCase(stored.getOwner()))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "field list " + fieldListId + " belongs to " + stored.getOwner());
        return stored;
    }
}
