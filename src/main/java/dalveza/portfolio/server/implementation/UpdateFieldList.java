/*
 * Checks the session, confirms through GetFieldLists.getChangeable that the caller may change the
 * list with the given id, validates the new list as CreateFieldList does, and writes it with
 * DB.updateFieldList.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FieldList;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Changes a field list's name, fields and sharing; its owner, and users who may manage field
 * lists, may.
 */
public class UpdateFieldList implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private FieldList fieldList;

    public UpdateFieldList(String sessionId, String catalogId, FieldList fieldList)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.fieldList = fieldList;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        // Called for its check only. Any DamEspException from it, or from the validation below,
        // ends the call before the database is written.
        GetFieldLists.getChangeable(session, sessionId, catalogId, fieldList.getId());
        CreateFieldList.validate(session, catalogId, fieldList);
        new DB().updateFieldList(fieldList);
        return null;
    }
}
