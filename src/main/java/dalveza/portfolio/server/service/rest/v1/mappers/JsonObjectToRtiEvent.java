/*
 * Reads one tracking event, copying every field first and then checking the type against three
 * RTI_Events constants. The switch only validates and changes no field.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.RTI.RTI_Events;
import dalveza.portfolio.server.dto.RtiEvent;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Reads {"type", "eventcategory", "eventname", "customvalue"}, the agent's own names. The type
 * defaults to a plain track event; the event name is required, and a numeric event needs a number.
 */
public class JsonObjectToRtiEvent implements JSONMapper<JSONObject, RtiEvent>
{
	@Override
	public RtiEvent map(JSONObject json) throws JSONException
	{
		RtiEvent event = new RtiEvent();
		// Only the type key uses a literal name. The other keys come from RTI_Events constants, so
		// changing those constants changes the names on the wire.
		event.setType(json.optString("type", RTI_Events.RTI_TRACK_EVENT));
		event.setEventCategory(json.optString(RTI_Events.RTI_EVENT_CATEGORY, null));
		// getString makes the event name required: a missing name raises JSONException here.
		event.setEventName(json.getString(RTI_Events.RTI_EVENT_NAME));
		event.setCustomValue(json.optString(RTI_Events.RTI_CUSTOM_VALUE, null));

		switch (event.getType()) {
			// A missing type never reaches the default branch, because it falls back to the plain
			// track event; only an explicit unknown type does. For a numeric event the parsed
			// number is discarded, and the event keeps the value as the text optString returned.
			case RTI_Events.RTI_NUMERIC_TRACK_EVENT:
				// throws unless the value is a number
				json.getDouble(RTI_Events.RTI_CUSTOM_VALUE);
				break;
			case RTI_Events.RTI_TRACK_EVENT:
			case RTI_Events.RTI_TEXT_TRACK_EVENT:
				break;
			default:
				throw new JSONException("unknown event type " + event.getType());
		}
		return event;
	}
}
