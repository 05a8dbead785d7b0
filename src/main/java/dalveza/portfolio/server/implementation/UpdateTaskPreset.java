/*
 * Checks the task through CreateTaskPreset.checkPreset, then asks DB.updateTaskPreset to replace
 * the preset, keyed by the internal id of the task's own catalog. It returns the same task object
 * it was given.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Replaces the catalog's task preset that has the task's id with the task (checked as
 * CreateTaskPreset checks it); ItemNotFound when the catalog has no such preset.
 */
public class UpdateTaskPreset implements Invocable<Task>
{
    private String sessionId;
    private Task task;

    public UpdateTaskPreset(String sessionId, Task task)
    {
        this.sessionId = sessionId;
        this.task = task;
    }

    @Override
    public Task invoke() throws DamEspException
    {
        CreateTaskPreset.checkPreset(sessionId, task);
        // A false return from updateTaskPreset becomes ItemNotFound. The catalog comes from the
        // task itself, not from a separate argument, so the task must name its catalog.
        if (!new DB().updateTaskPreset(Cache.getCachedCatalogInfo(task.getCatalogId()).internalId, task))
            throw new DamEspException(FaultCode.ItemNotFound, "no task preset " + task.getTaskId() + " in catalog " + task.getCatalogId());
        return task;
    }
}
