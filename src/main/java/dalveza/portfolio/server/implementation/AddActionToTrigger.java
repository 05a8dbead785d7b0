/*
 * Checks and stores a trigger binding: invoke runs checkAction, then records the trigger name, the
 * preset's task id and the lowercased username in the database. checkAction and checkTrigger are
 * static and package-visible, and checkAction returns the session it checked so its caller can use
 * it.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Action;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.Trigger;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Binds an action, a task preset of a catalog the session's user administers, to a trigger: from
 * then on each event of the trigger in that catalog runs the preset as a job of that user.
 */
public class AddActionToTrigger implements Invocable<Void>
{
    private String sessionId;
    private Trigger trigger;
    private Action action;

    public AddActionToTrigger(String sessionId, Trigger trigger, Action action)
    {
        this.sessionId = sessionId;
        this.trigger = trigger;
        this.action = action;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // Nothing is written unless every check passes, and the checked session supplies the user
        // the action is stored for.
        SessionFactory.Session session = checkAction(sessionId, trigger, action);
        new DB().addTriggerAction(trigger.getName(), action.getTaskId(), session.getUsernameLowerCase());
        return null;
    }

    /**
     * InvalidParameters for a trigger that is no event type, InsufficientPrivileges unless the
     * user administers the action's catalog, ItemNotFound when the catalog has no such preset.
     */
    static SessionFactory.Session checkAction(String sessionId, Trigger trigger, Action action) throws DamEspException
    {
        // The trigger is checked before the session, so an unknown trigger fails with
        // InvalidParameters even for a user without rights.
        checkTrigger(trigger.getName());
        ImplementationUtils.checkValidCatalog(action.getCatalogId());
        SessionFactory.Session session = ImplementationUtils.checkPermission(sessionId, action.getCatalogId(), UserPermission.canAdministerCatalog);
        Task preset = new DB().getTaskPreset(action.getTaskId());
        // Comparing the preset's catalog with the action's keeps an administrator of one catalog
        // from binding a preset of another; a missing preset and a foreign preset both give
        // ItemNotFound.
        if (preset == null || !preset.getCatalogId().equals(action.getCatalogId()))
            throw new DamEspException(FaultCode.ItemNotFound, "no task preset " + action.getTaskId() + " in catalog " + action.getCatalogId());
        return session;
    }

    static void checkTrigger(String name) throws DamEspException
    {
        // The message lists every name in eventTypes, so the caller sees the valid choices.
        if (!QuartzEventHandler.eventTypes.contains(name))
            throw new DamEspException(FaultCode.InvalidParameters, "unknown trigger " + name + "; triggers are " + QuartzEventHandler.eventTypes);
    }
}
