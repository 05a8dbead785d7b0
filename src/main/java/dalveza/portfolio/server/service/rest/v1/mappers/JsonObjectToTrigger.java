/*
 * Reads the trigger name of a trigger/action body into a Trigger. A body without a usable name is
 * rejected with InvalidParameters before the Trigger is built.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Trigger;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.util.DamEspException;

import org.codehaus.jettison.json.JSONObject;

/**
 * The trigger of a trigger/action body {trigger, catalogId, taskId}: its "trigger" (required).
 */
public class JsonObjectToTrigger implements JSONMapper<JSONObject, Trigger>
{
	@Override
	public Trigger map(JSONObject json) throws DamEspException
	{
		String name = json.optString("trigger", null);
		// Both a missing key, which yields the null default, and an empty string are rejected.
		// Whitespace passes, so " " becomes a trigger named " ".
		if (name == null || name.isEmpty())
			throw new DamEspException(FaultCode.InvalidParameters, "json object is missing a required field: trigger");
		Trigger trigger = new Trigger();
		trigger.setName(name);
		return trigger;
	}
}
