/*
 * Holds the four string fields of one usage event; the event is filled through its setters and
 * read back unchanged, with no checking of the type or the value here.
 */
package dalveza.portfolio.server.dto;

/**
 * A usage event a client posts to be sent on to the usage agent. The type is one of the agent's
 * event types (RTI_Events.RTI_TRACK_EVENT, RTI_NUMERIC_TRACK_EVENT, RTI_TEXT_TRACK_EVENT); the
 * custom value is the number of a numeric event or the text of a text event.
 */
public class RtiEvent
{
	private String type;
	private String eventCategory;
	private String eventName;
	/**
	 * Kept as a string for both numeric and text events, so a numeric value is not parsed or
	 * checked in this class.
	 */
	private String customValue;

	public String getType() {return type;}
	public void setType(String v) {type = v;}

	public String getEventCategory() {return eventCategory;}
	public void setEventCategory(String v) {eventCategory = v;}

	public String getEventName() {return eventName;}
	public void setEventName(String v) {eventName = v;}

	public String getCustomValue() {return customValue;}
	public void setCustomValue(String v) {customValue = v;}
}
