/*
 * Renames a template file on disk once the old one exists and the new name is free.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;

/**
 * Renames a custom catalog template; administrators and catalog administrators may.
 */
public class RenameCatalogTemplate implements Invocable<Void>
{
    private String sessionId;
    private String templateId;
    private String newName;

    public RenameCatalogTemplate(String sessionId, String templateId, String newName)
    {
        this.sessionId = sessionId;
        this.templateId = templateId;
        this.newName = newName;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // The check takes no catalog.
        ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
        File template = CreateCatalogTemplate.templateFile(templateId);
        // Both names map to files in the same way, so after the rename the template is found with
        // newName as its id.
        File renamed = CreateCatalogTemplate.templateFile(newName);
        if (!template.exists())
            throw new DamEspException(FaultCode.ItemNotFound, "no catalog template named " + templateId);
        if (renamed.exists())
            throw new DamEspException(FaultCode.AlreadyExists, "a catalog template named " + newName + " exists");
        // renameTo reports failure only by returning false, which becomes UnexpectedError.
        if (!template.renameTo(renamed))
            throw new DamEspException(FaultCode.UnexpectedError, "cannot rename catalog template " + templateId);
        return null;
    }
}
