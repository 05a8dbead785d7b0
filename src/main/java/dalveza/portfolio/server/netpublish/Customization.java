/*
 * Builds the default colour set of a published site as a JSON object keyed by site part.
 */
package dalveza.portfolio.server.netpublish;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The look of a published site. A site's customization (its property "customization") and a
 * colour theme hold "colors": these, by the part of the site they colour, are the colours of a
 * site that is not customized.
 */
public class Customization
{
    /**
     * Returns a new object on each call, so a caller may change it or merge into it without
     * affecting others. Every value is a hex #rrggbb string.
     */
    public static JSONObject getDefaultColors() throws JSONException
    {
        JSONObject colors = new JSONObject();
        colors.put("background", "#ffffff");
        colors.put("text", "#333333");
        colors.put("link", "#0066cc");
        colors.put("headerBackground", "#2d2d2d");
        colors.put("headerText", "#ffffff");
        colors.put("bannerBackground", "#f0f0f0");
        colors.put("thumbnailBackground", "#f7f7f7");
        colors.put("selection", "#0066cc");
        return colors;
    }
}
