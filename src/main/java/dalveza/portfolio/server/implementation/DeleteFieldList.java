/*
 * Checks the session for the catalog, then deletes the list that GetFieldLists.getChangeable
 * returns for this id, by that list's own id.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Deletes a field list, and where users show it; its owner, and users who may manage field
 * lists, may.
 */
public class DeleteFieldList implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String fieldListId;

    public DeleteFieldList(String sessionId, String catalogId, String fieldListId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.fieldListId = fieldListId;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        // If getChangeable throws, nothing is deleted.
        new DB().deleteFieldList(GetFieldLists.getChangeable(session, sessionId, catalogId, fieldListId).getId());
        return null;
    }
}
