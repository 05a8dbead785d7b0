/*
 * Checks that the catalog exists and that the user may save output settings there, then deletes
 * the preset by the task's id under the catalog's internal id. Only the task's catalog id and task
 * id are used.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Deletes the catalog's task preset with the task's id, and the actions that run it, for users
 * who may save output settings there; ItemNotFound when the catalog has no such preset.
 */
public class DeleteTaskPreset implements Invocable<Void>
{
    private String sessionId;
    private Task task;

    public DeleteTaskPreset(String sessionId, Task task)
    {
        this.sessionId = sessionId;
        this.task = task;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkValidCatalog(task.getCatalogId());
        ImplementationUtils.checkPermission(sessionId, task.getCatalogId(), UserPermission.saveOutputSetting);
        // The database says whether a preset was deleted; false, as for an id that is not a preset
        // of this catalog, is ItemNotFound.
        if (!new DB().deleteTaskPreset(Cache.getCachedCatalogInfo(task.getCatalogId()).internalId, task.getTaskId()))
            throw new DamEspException(FaultCode.ItemNotFound, "no task preset " + task.getTaskId() + " in catalog " + task.getCatalogId());
        return null;
    }
}
