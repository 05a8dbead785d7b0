/*
 * Describes one file-system entry by its name and its type's toString text.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FileSystemObject;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {"name", "type": "file" | "directory" | "unknown"}.
 */
public class FileSystemObjectToJSONObject implements JSONMapper<FileSystemObject, JSONObject>
{
	@Override
	public JSONObject map(FileSystemObject fso) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("name", fso.getName());
		// getType is called without a null check, so every object passed in needs a type.
		result.put("type", fso.getType().toString());
		return result;
	}
}
