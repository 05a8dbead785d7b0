/*
 * Reads the catalog id and task id of an action from a request body, and rejects the body when
 * either one is missing.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Action;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.util.DamEspException;

import org.codehaus.jettison.json.JSONObject;

/**
 * The action of a trigger/action body {trigger, catalogId, taskId}: the task preset's catalog and
 * id (both required).
 */
public class JsonObjectToAction implements JSONMapper<JSONObject, Action>
{
	@Override
	public Action map(JSONObject json) throws DamEspException
	{
		Action action = new Action();
		action.setCatalogId(json.optString("catalogId", null));
		action.setTaskId(json.optString("taskId", null));
		// Because optString has a null default, an absent key shows up as null here. The check
		// runs after both setters, so one message covers either missing field.
		if (action.getCatalogId() == null || action.getTaskId() == null)
			throw new DamEspException(FaultCode.InvalidParameters, "json object is missing a required field: catalogId or taskId");
		return action;
	}
}
