/*
 * Deletes one trigger-to-action binding from the database after the same checks that adding a
 * binding uses.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Action;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Trigger;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Unbinds an action from a trigger (checked as AddActionToTrigger checks it); ItemNotFound when
 * it was not bound.
 */
public class RemoveActionFromTrigger implements Invocable<Void>
{
    private String sessionId;
    private Trigger trigger;
    private Action action;

    public RemoveActionFromTrigger(String sessionId, Trigger trigger, Action action)
    {
        this.sessionId = sessionId;
        this.trigger = trigger;
        this.action = action;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // The checks run before the database is touched, so an invalid trigger or action fails
        // there and not as ItemNotFound.
        AddActionToTrigger.checkAction(sessionId, trigger, action);
        // removeTriggerAction answers false when no binding existed for the trigger name and the
        // action's task id.
        if (!new DB().removeTriggerAction(trigger.getName(), action.getTaskId()))
            throw new DamEspException(FaultCode.ItemNotFound, "task preset " + action.getTaskId() + " is not bound to " + trigger.getName());
        return null;
    }
}
