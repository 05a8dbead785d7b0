/*
 * checkPreset runs every check; invoke then stores the task under its catalog's internal id and
 * puts the new id on the same task object.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.util.DtoUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Saves a valid task as a preset of its catalog, for users who may save output settings there;
 * returns it with its new id.
 */
public class CreateTaskPreset implements Invocable<Task>
{
    private String sessionId;
    private Task task;

    public CreateTaskPreset(String sessionId, Task task)
    {
        this.sessionId = sessionId;
        this.task = task;
    }

    @Override
    public Task invoke() throws DamEspException
    {
        checkPreset(sessionId, task);
        // Any task id the caller sent is replaced.
        task.setTaskId(new DB().createTaskPreset(Cache.getCachedCatalogInfo(task.getCatalogId()).internalId, task));
        return task;
    }

    /**
     * The task names a catalog, in which the session's user has saveOutputSetting, and is valid.
     */
    static void checkPreset(String sessionId, Task task) throws DamEspException
    {
        // First, so that the permission check and the cache lookup in invoke are made for a
        // catalog that passed this check.
        ImplementationUtils.checkValidCatalog(task.getCatalogId());
        ImplementationUtils.checkPermission(sessionId, task.getCatalogId(), UserPermission.saveOutputSetting);
        // The task's own content is checked last, after the catalog and the user.
        DtoUtils.validateTask(task);
    }
}
