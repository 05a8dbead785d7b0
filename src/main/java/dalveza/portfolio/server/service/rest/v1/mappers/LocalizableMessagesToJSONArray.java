/*
 * Turns each message into an object that pairs its id with a parameter object keyed by parameter
 * name, keeping the list's order in the array.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.esp.dto.Attribute;
import dalveza.esp.dto.LocalizableMessage;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Each message as {"messageId", "parameters": {name: value, ...}}, for the client to localize.
 */
public class LocalizableMessagesToJSONArray implements JSONMapper<List<LocalizableMessage>, JSONArray>
{
	@Override
	public JSONArray map(List<LocalizableMessage> messages) throws JSONException
	{
		JSONArray result = new JSONArray();
		for (LocalizableMessage message : messages) {
			JSONObject parameters = new JSONObject();
			// This Attribute comes from the esp dto package. Parameters with the same name
			// collapse, because put replaces, so the last one in the list wins; for example,
			// count=1 then count=2 leaves count mapped to 2.
			for (Attribute a : message.getParameters()) {
				parameters.put(a.getName(), a.getValue());
			}
			JSONObject json = new JSONObject();
			json.put("messageId", message.getMessageId());
			json.put("parameters", parameters);
			result.put(json);
		}
		return result;
	}
}
