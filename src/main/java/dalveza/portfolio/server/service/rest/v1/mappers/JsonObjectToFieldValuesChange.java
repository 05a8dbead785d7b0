/*
 * Parses one field values change. The action is checked first, so a body with a bad action fails
 * before the field and lists are read. strings converts each optional list and keeps null distinct
 * from an empty array, so callers can tell "not sent" from "sent empty".
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.FieldValuesChangeAction;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.util.DamEspException;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * A change in the form clients send it, {action, field, existingValues[], newValues[]}, the
 * reverse of FieldValuesChangeToJsonObject. A missing or null list stays null; an unknown action
 * is InvalidParameters.
 */
public class JsonObjectToFieldValuesChange implements JSONMapper<JSONObject, FieldValuesChange>
{
	@Override
	public FieldValuesChange map(JSONObject json) throws DamEspException, JSONException
	{
		FieldValuesChange change = new FieldValuesChange();
		// A missing action reaches valueOf as null and throws NullPointerException; an unknown
		// name throws IllegalArgumentException. Both become InvalidParameters, so the action text
		// must match a FieldValuesChangeAction constant exactly.
		String action = json.optString("action", null);
		try {
			change.setAction(FieldValuesChangeAction.valueOf(action));
		} catch (IllegalArgumentException | NullPointerException e) {
			throw new DamEspException(FaultCode.InvalidParameters, "unknown field values change action " + action);
		}
		change.setFieldName(json.has("field") && !json.isNull("field") ? json.getString("field") : null);
		change.setExistingValues(strings(json.optJSONArray("existingValues")));
		change.setNewValues(strings(json.optJSONArray("newValues")));
		return change;
	}

	/**
	 * Returns null for a missing array, and otherwise a String array of the same length. For
	 * example, [1,"a"] gives "1" and "a".
	 */
	private static String[] strings(JSONArray array) throws JSONException
	{
		if (array == null)
			return null;
		String[] result = new String[array.length()];
		for (int i = 0; i < result.length; i++)
			result[i] = array.getString(i);
		return result;
	}
}
