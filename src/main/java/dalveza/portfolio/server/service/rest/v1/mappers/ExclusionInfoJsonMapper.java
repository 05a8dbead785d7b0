/*
 * Holds the JSON key names for exclusion settings and a ToJson mapper that writes them. Path
 * exclusions become name/value pairs, and each file type goes through FileTypeJsonMapper.ToJson,
 * so both mappers write file types in the same form.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.ExclusionInfo;
import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ExclusionInfoJsonMapper
{
	/**
	 * Public constants, so code that reads this JSON can use the same key names.
	 */
	public static final String KEY_ALLOW_ALL_EXTENSIONS	= "allowAllExtensions";
	public static final String KEY_PATH_EXCLUSIONS		= "pathExclusions";
	public static final String KEY_FILE_TYPES			= "fileTypes";

	/**
	 * {allowAllExtensions, pathExclusions[{name, value}], fileTypes[FileTypeJsonMapper]}
	 */
	public static class ToJson implements JSONMapper<ExclusionInfo, JSONObject>
	{
		@Override
		public JSONObject map(ExclusionInfo ei) throws JSONException {

			JSONObject result = new JSONObject();
			result.put(KEY_ALLOW_ALL_EXTENSIONS, ei.getAllowAllFileTypes());

			JSONArray paths = new JSONArray();
			// A null list gives an empty array, so pathExclusions and fileTypes are always
			// present.
			if (ei.getPathExclusions() != null) {
				for (Attribute a : ei.getPathExclusions())
					paths.put(new JSONObject().put("name", a.getName()).put("value", a.getValue()));
			}
			result.put(KEY_PATH_EXCLUSIONS, paths);

			JSONArray fileTypes = new JSONArray();
			if (ei.getFileTypes() != null) {
				// One mapper instance serves every file type; FileTypeJsonMapper.ToJson has no
				// fields, so reusing it carries nothing from one file type to the next.
				FileTypeJsonMapper.ToJson mapper = new FileTypeJsonMapper.ToJson();
				for (FileType ft : ei.getFileTypes())
					fileTypes.put(mapper.map(ft));
			}
			result.put(KEY_FILE_TYPES, fileTypes);
			return result;
		}
	}
}
