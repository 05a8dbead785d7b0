/*
 * Checks the session's role, maps the id to its file through CreateCatalogTemplate.templateFile,
 * with the same name rules, and deletes the file.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;

/**
 * Deletes a custom catalog template; administrators and catalog administrators may.
 */
public class DeleteCatalogTemplate implements Invocable<Void>
{
    private String sessionId;
    private String templateId;

    public DeleteCatalogTemplate(String sessionId, String templateId)
    {
        this.sessionId = sessionId;
        this.templateId = templateId;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
        File template = CreateCatalogTemplate.templateFile(templateId);
        // File.delete returns false both when there is no such file and when it cannot be removed;
        // both are reported as ItemNotFound.
        if (!template.delete())
            throw new DamEspException(FaultCode.ItemNotFound, "no catalog template named " + templateId);
        return null;
    }
}
