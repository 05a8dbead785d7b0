/*
 * Builds usage-tracking events as small JSON objects and posts them to a local RTI HTTP service.
 * Each public send method first runs the category through the demo-mode decoration, then builds a
 * base object with the event name and the optional category, adds a type-specific customvalue, and
 * hands it to sendRTIEvent. sendRTIEvent checks the rti.enabled preference on every call and posts
 * to the rti.url preference with the event type as the path suffix. The only shared state is the
 * cached demo-mode flag and its timestamp, guarded by the class lock.
 */
package dalveza.portfolio.server.RTI;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.license.LicenseUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Use to track usage metrics that are sent to the local RTI service
 *
 */
public class RTI_Events {

    private static final Logger log = LoggerFactory.getLogger(RTI_Events.class);

    public static final String RTI_CUSTOM_VALUE = "customvalue";
    public static final String RTI_EVENT_CATEGORY = "eventcategory";
    public static final String RTI_EVENT_NAME = "eventname";

    public static final String RTI_TRACK_EVENT = "trackevent";
    public static final String RTI_TRACK_LIST_EVENT = "trackeventcustomlist";
    public static final String RTI_NUMERIC_TRACK_EVENT = "trackeventnumeric";

    public static final String RTI_TEXT_TRACK_EVENT = "trackeventcustomtextexpanded";

    public static final String DEMO_CATEGORY_PREFIX = "Demo ";

    /**
     * Failures, including a null event name, are logged and swallowed so that tracking never
     * throws to the caller.
     */
    public static void sendRTITrackEvent(String eventCategory, String eventName) {
        eventCategory = getDecoratedCategoryName(eventCategory);
        try {
            ObjectNode event = makeBasicJsonEvent(eventCategory, eventName);
            sendRTIEvent(event, RTI_TRACK_EVENT);
        } catch (Exception exc) {
            log.error("Unable to send RTI Track event. Event Category: " + eventCategory + " Event name: " + eventName + " error: " + exc);
        }
    }

    public static void sendRTINumericTrackEvent(String eventCategory, String eventName, Double numericValue) {
        eventCategory = getDecoratedCategoryName(eventCategory);
        ObjectNode event = null;
        try {
            event = makeBasicJsonEvent(eventCategory, eventName);
        } catch (Exception e) {
            log.error("Unable to send RTI Numeric Track event. Event Category: " + eventCategory + " Event name: " + eventName + " error: " + e);
            return;
        }
        // The null check runs after the base event is built, so a null name is reported before a
        // missing value.
        if (numericValue == null) {
            log.error("Unable to make numeric event, numeric value is required");
            return;
        }

        event.put(RTI_CUSTOM_VALUE, numericValue);
        sendRTIEvent(event, RTI_NUMERIC_TRACK_EVENT);
    }

    public static void sendRTITextTrackEvent(String eventCategory, String eventName, String customValue) {
        eventCategory = getDecoratedCategoryName(eventCategory);
        // Sanitising first means blank or whitespace-only text arrives here as null, and the event
        // is then sent without a customvalue field.
        customValue = sanitizeCustomTextValue(customValue);
        try {
            ObjectNode event = makeBasicJsonEvent(eventCategory, eventName);
            if (customValue != null) {
                event.put(RTI_CUSTOM_VALUE, customValue);
            }
            sendRTIEvent(event, RTI_TEXT_TRACK_EVENT);
        } catch (Exception exc) {
            log.error("Unable to send RTI Text Track event. Event Category: " + eventCategory + " Event name: " +eventName + " error: " + exc);
        }
    }

    /**
     *
     * @param eventCategory The Event category
     * @param eventName The event Name
     * @param customList A list of key,values where the value is text
     */
    public static void sendRTIListTrackEvent(String eventCategory, String eventName, List<Map<String,String>> customList) {
        eventCategory = getDecoratedCategoryName(eventCategory);
        // Each map entry becomes its own single-key object, so [{a=1, b=2}] is sent as
        // [{"a":"1"},{"b":"2"}]. A null list still sends an event with an empty array.
        ArrayNode array = new ObjectMapper().createArrayNode();
        if (customList != null) {
            for(Map<String,String> m : customList) {
                for(Map.Entry<String,String> entry : m.entrySet()) {
                    ObjectNode node = new ObjectMapper().createObjectNode();
                    node.put(entry.getKey(), entry.getValue());
                    array.add(node);
                }
            }
        }
        sendRTIListTrackEvent(eventCategory, eventName, array);
    }


    private static void sendRTIEvent(ObjectNode event, String eventType) {
        // The enabled flag is read again for every event, so changing the preference takes effect
        // without a restart.
        if (!isRTIEnabled()) {
            return;
        }
        // A new client is opened and closed for each event.
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            // The event type is the last path segment of the local service URL (preference rti.url,
            // by default port 19090 on 127.0.0.1).
            String url = new PreferencesManager().getDefaultPreference("rti.url") + "/usageinfo/" + eventType;
            HttpPost postRequest = new HttpPost(url);
            postRequest.addHeader("Content-Type", "application/json");
            postRequest.setEntity(new StringEntity(event.toString(), "UTF-8"));

            try (CloseableHttpResponse response = httpClient.execute(postRequest)) {
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status other than 200 is only logged, together with the response body if
                // there is one; nothing is retried.
                if (statusCode != 200) {
                    HttpEntity resultEntity = response.getEntity();
                    String errorMsg = "";
                    if (resultEntity != null) {
                        errorMsg = EntityUtils.toString(resultEntity);
                    }
                    log.error("Unable to send custom event to RTI, response code: " + statusCode + " ErrorMsg: " + errorMsg + " Sent Event: " + event);
                }
            }
        } catch (IOException exc) {
            log.error("Unable to send RTI event. Error: " + exc);
        }
    }

    private static void sendRTIListTrackEvent(String eventCategory, String eventName, ArrayNode jsonArray) {
        try {
            ObjectNode event = makeBasicJsonEvent(eventCategory, eventName);
            event.put(RTI_CUSTOM_VALUE, jsonArray);
            sendRTIEvent(event, RTI_TRACK_LIST_EVENT);
        } catch (Exception e) {
            log.error("Unable to send RTI List Track event. Event Category: " + eventCategory + " Event name: " + eventName + " error: " + e);
        }
    }

    private static boolean isRTIEnabled() {
        PreferencesManager preferencesManager = new PreferencesManager();
        String enabledString = preferencesManager.getDefaultPreference("rti.enabled");
        // Boolean.valueOf returns true only for "true" in any letter case, so any other value, or
        // a missing one, disables sending.
        return enabledString != null && Boolean.valueOf(enabledString);
    }

    private static boolean isDemoMode = false;
    private static long demoModeLastChecked = 0;
    /**
     * Returns the category with "Demo " in front while the license reports demo mode. A null
     * category in demo mode becomes "Demo null".
     */
    private static String getDecoratedCategoryName(String category) {
        // check every 5 seconds
        try {

            synchronized (RTI_Events.class) {
                long now = System.currentTimeMillis();
                // The license is asked again only when more than 5000 ms have passed since the
                // last check; calls in between reuse the cached flag.
                if ((now - demoModeLastChecked) > 5000) {
                    // The timestamp is set before the license call, so after a
                    // SerialNumberException the old flag stays in use and the next attempt comes 5
                    // seconds later.
                    demoModeLastChecked = now;
                    isDemoMode = LicenseUtils.isInDemoMode();
                }
            }
        } catch (SerialNumberException e) {
            log.warn("Could not determine if server in demo mode");

        }
        // The flag is read here, after the lock has been released.
        return isDemoMode ? DEMO_CATEGORY_PREFIX + category : category;
    }

    private static ObjectNode makeBasicJsonEvent(String eventCategory, String eventName) throws Exception {
        ObjectNode event = new ObjectMapper().createObjectNode();

        // Only the name is required; when the category is null the category key is left out of the
        // JSON entirely.
        if (eventName != null) {
            event.put(RTI_EVENT_NAME, eventName);
        } else {
            // an event name is required
            throw new Exception("Unable to make JSON Event, event name is required");
        }

        if (eventCategory != null) {
            event.put(RTI_EVENT_CATEGORY, eventCategory);
        }

        return event;
    }

    private static boolean isOkForCustomText(char ch) {
        // Printable ASCII, from space (32) to tilde (126).
        if (ch >= 32 && ch <= 126) {
            return true;
        }
        // Characters above 160 are accepted except UTF-16 surrogates (55296–57343). Because of
        // that rule, a character outside the Basic Multilingual Plane, such as an emoji, comes out
        // as "??". Codes 127–160 and control characters are rejected.
        if (ch > 160 && (ch < 55296 || ch >= 57344)) {
            return true;
        }
        return false;
    }

    protected static String sanitizeCustomTextValue(String value) {
        if (value != null) {
            // The value is trimmed before it is cut to 128 chars, so leading blanks do not use up
            // the limit. For example, "  abc\tdef  " becomes "abc?def".
            value = value.trim();
            if (value.length() > 128) {
                value = value.substring(0, 128);
            }

            StringBuilder newValue = new StringBuilder();
            for(int i = 0, n = value.length(); i < n; i++) {
                char ch = value.charAt(i);
                if (isOkForCustomText(ch)) {
                    newValue.append(ch);
                } else {
                    newValue.append('?');
                }
            }
            value = newValue.toString();
            // The string can only be empty here if it was empty after trimming, because every
            // rejected character is replaced by '?' rather than dropped.
            if (value.isEmpty()) {
                value = null;
            }
        }
        return value;
    }

}
