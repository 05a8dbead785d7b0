/*
 * Forwards a client usage event to the RTI_Events senders, picking numeric, text or plain tracking
 * by the event's type.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.RTI.RTI_Events;
import dalveza.portfolio.server.dto.RtiEvent;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Sends a logged-in client's usage event on to the usage agent (only while RTI is enabled).
 */
public class PostRtiEvent implements Invocable<Void>
{
    private String sessionId;
    private RtiEvent event;

    public PostRtiEvent(String sessionId, RtiEvent event)
    {
        this.sessionId = sessionId;
        this.event = event;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // Only the session is checked; no catalog or permission is involved.
        ImplementationUtils.checkSessionId(sessionId, null);
        switch (event.getType())
        {
            case RTI_Events.RTI_NUMERIC_TRACK_EVENT:
                // For a numeric event the custom value has to parse as a double.
                RTI_Events.sendRTINumericTrackEvent(event.getEventCategory(), event.getEventName(), Double.valueOf(event.getCustomValue()));
                break;
            case RTI_Events.RTI_TEXT_TRACK_EVENT:
                RTI_Events.sendRTITextTrackEvent(event.getEventCategory(), event.getEventName(), event.getCustomValue());
                break;
            // Any other type is sent as a plain event, and its custom value is not passed on.
            default:
                RTI_Events.sendRTITrackEvent(event.getEventCategory(), event.getEventName());
                break;
        }
        return null;
    }
}
