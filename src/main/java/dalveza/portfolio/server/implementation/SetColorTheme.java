/*
 * Checks the caller's role, then both arguments, then hands name and theme to DB.setColorTheme.
 * Because the role check runs first, a caller without the role is refused before the parameters
 * are looked at.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;

/**
 * Saves the colour theme (JSON text) under its name, replacing one of the same name. Themes are
 * the server's: administrators and catalog administrators keep them.
 */
public class SetColorTheme implements Invocable<Void>
{
    private String sessionId;
    private String name;
    private String theme;

    public SetColorTheme(String sessionId, String name, String theme)
    {
        this.sessionId = sessionId;
        this.name = name;
        this.theme = theme;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
        ValidationUtils.checkNullOrEmptyParameter(name, "name");
        // The theme text is only checked for being present. It is stored as given, so its JSON is
        // never parsed here and malformed text is not refused by this class.
        ValidationUtils.checkNullOrEmptyParameter(theme, "theme");
        new DB().setColorTheme(name, theme);
        return null;
    }
}
