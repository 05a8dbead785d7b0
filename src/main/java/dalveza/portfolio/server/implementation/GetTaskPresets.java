/*
 * Lists task presets. The catalog and session are checked, the optional type text becomes a
 * TaskType, and the catalog's internal id from the cache selects the presets in the database.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.List;

/**
 * The catalog's task presets, only those of the task type when one is given.
 */
public class GetTaskPresets implements Invocable<List<Task>>
{
    private String sessionId;
    private String catalogId;
    private String taskType;

    public GetTaskPresets(String sessionId, String catalogId, String taskType)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.taskType = taskType;
    }

    @Override
    public List<Task> invoke() throws DamEspException
    {
        // This call is needed even though checkSessionId checks catalogs too, because
        // checkSessionId skips that check when catalogId is null.
        ImplementationUtils.checkValidCatalog(catalogId);
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        // Null means no filter, so a null or empty taskType returns presets of every type.
        TaskType type = null;
        if (taskType != null && !taskType.isEmpty())
        {
            try
            {
                // The text must match an enum constant name exactly, case included; anything else
                // becomes InvalidParameters.
                type = TaskType.valueOf(taskType);
            }
            catch (IllegalArgumentException e)
            {
                throw new DamEspException(FaultCode.InvalidParameters, "unknown task type " + taskType);
            }
        }
        return new DB().listTaskPresets(Cache.getCachedCatalogInfo(catalogId).internalId, type);
    }
}
