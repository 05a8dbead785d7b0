/*
 * Maps the license objects to the JSON array the admin REST API returns, one object per license in
 * list order, with each date passed through millis.
 */
package dalveza.portfolio.admin.server.service.rest.mappers;

import dalveza.esp.dto.License;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Date;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * One object per license; the dates in milliseconds since 1970, dateExpires only for a demo.
 */
public class LicensesToJSONArray implements JSONMapper<List<License>, JSONArray>
{
    @Override
    public JSONArray map(List<License> licenses) throws JSONException
    {
        JSONArray result = new JSONArray();
        for (License license : licenses)
        {
            JSONObject json = new JSONObject();
            json.put("serialNumber", license.getSerialNumber());
            json.put("productId", license.getProductId());
            json.put("platform", license.getPlatform());
            json.put("version", license.getVersion());
            json.put("numSeats", license.getNumSeats());
            // isDemoMode and isExpiredLicense are copied as they are; this mapper does no date
            // comparison of its own.
            json.put("isDemoMode", license.isDemoMode());
            json.put("isExpiredLicense", license.isExpiredLicense());
            json.put("dateAdded", millis(license.getDateAdded()));
            // millis passes a missing date through as null rather than throwing.
            json.put("dateExpires", millis(license.getDateExpires()));
            result.put(json);
        }
        return result;
    }

    private static Long millis(Date date)
    {
        // Returns a boxed Long, so a missing date can stay null instead of being unboxed.
        return (date == null) ? null : date.getTime();
    }
}
