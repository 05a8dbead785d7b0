/*
 * Checks that the session is an administrator or catalog administrator, then deletes the theme by
 * name in the database.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Deletes the colour theme; ItemNotFound when there is none of this name.
 */
public class DeleteColorTheme implements Invocable<Void>
{
    private String sessionId;
    private String name;

    public DeleteColorTheme(String sessionId, String name)
    {
        this.sessionId = sessionId;
        this.name = name;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
        // The database reports whether a theme was deleted; false, as for an unknown name, is
        // ItemNotFound.
        if (!new DB().deleteColorTheme(name))
            throw new DamEspException(FaultCode.ItemNotFound, "No color theme named " + name);
        return null;
    }
}
