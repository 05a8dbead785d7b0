/*
 * Maps a list of media engines to a JSON array, passing each element to MediaEngineToJSONObject
 * and keeping the list's order.
 */
package dalveza.portfolio.admin.server.service.rest.mappers;

import dalveza.portfolio.server.dto.MediaEngine;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.MediaEngineToJSONObject;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

public class MediaEnginesToJSONArray implements JSONMapper<List<MediaEngine>, JSONArray>
{
    @Override
    public JSONArray map(List<MediaEngine> engines) throws JSONException
    {
        JSONArray result = new JSONArray();
        // One element mapper serves the whole list rather than one per engine.
        MediaEngineToJSONObject engineMapper = new MediaEngineToJSONObject();
        for (MediaEngine engine : engines)
            result.put(engineMapper.map(engine));
        return result;
    }
}
