/*
 * Reports the actions bound to one trigger, as JSON. The session is checked without a catalog, and
 * the trigger name is checked by AddActionToTrigger before the database is read. Every action of
 * the trigger is fetched, and only those in catalogs where the user holds canAdministerCatalog are
 * kept.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Action;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The actions bound to a trigger in the catalogs the session's user administers:
 * {trigger, actions[{catalogId, taskId, owner}]}.
 */
public class GetActionsForTrigger implements Invocable<JSONObject>
{
    private String sessionId;
    private String triggerName;

    public GetActionsForTrigger(String sessionId, String triggerName)
    {
        this.sessionId = sessionId;
        this.triggerName = triggerName;
    }

    @Override
    public JSONObject invoke() throws DamEspException
    {
        // The catalog is null because the actions may belong to many catalogs. Permission is
        // checked per action below.
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);
        AddActionToTrigger.checkTrigger(triggerName);
        try
        {
            JSONArray actions = new JSONArray();
            for (Action action : new DB().getActionsForTrigger(triggerName))
            {
                // Actions in other catalogs are dropped without error, so an empty array can also
                // mean that none are visible to this user.
                if (ImplementationUtils.hasPermission(session, action.getCatalogId(), UserPermission.canAdministerCatalog))
                    actions.put(new JSONObject().put("catalogId", action.getCatalogId()).put("taskId", action.getTaskId())
                                    .put("owner", action.getOwner()));
            }
            return new JSONObject().put("trigger", triggerName).put("actions", actions);
        }
        catch (JSONException e)
        {
            // JSONException is a checked exception from the put calls; it is reported as
            // UnexpectedError.
            throw new DamEspException(FaultCode.UnexpectedError, e.getMessage(), e);
        }
    }
}
