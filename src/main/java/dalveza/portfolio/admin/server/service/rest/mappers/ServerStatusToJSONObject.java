/*
 * Turns a ServerStatus into the JSON object the admin REST API returns. Error messages become an
 * array, and both the properties and each message's parameters become name-to-value objects
 * through attributesToJSONObject. Versions are keyed by component name.
 */
package dalveza.portfolio.admin.server.service.rest.mappers;

import dalveza.esp.dto.Attribute;
import dalveza.esp.dto.LocalizableMessage;
import dalveza.esp.dto.ServerStatus;
import dalveza.esp.dto.Version;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {"runState", "errorMessages": [{"messageId", "parameters": {name: value}}],
 * "properties": {name: value}, "versions": {componentName: versionNumber}}
 */
public class ServerStatusToJSONObject implements JSONMapper<ServerStatus, JSONObject>
{
    @Override
    public JSONObject map(ServerStatus status) throws JSONException
    {
        JSONObject result = new JSONObject();
        result.put("runState", status.getRunState());
        JSONArray messages = new JSONArray();
        // The status's message order is kept in the array.
        for (LocalizableMessage message : status.getErrorMessages())
        {
            messages.put(new JSONObject().put("messageId", message.getMessageId())
                                         .put("parameters", attributesToJSONObject(message.getParameters())));
        }
        result.put("errorMessages", messages);
        result.put("properties", attributesToJSONObject(status.getProperties()));
        JSONObject versions = new JSONObject();
        for (Version version : status.getVersions())
            versions.put(version.getComponentName(), version.getVersionNumber());
        result.put("versions", versions);
        return result;
    }

    private static JSONObject attributesToJSONObject(Attribute[] attributes) throws JSONException
    {
        JSONObject result = new JSONObject();
        // Attribute names become keys, and a repeated name keeps its last value, since put
        // replaces an existing key.
        for (Attribute attribute : attributes)
            result.put(attribute.getName(), attribute.getValue());
        return result;
    }
}
