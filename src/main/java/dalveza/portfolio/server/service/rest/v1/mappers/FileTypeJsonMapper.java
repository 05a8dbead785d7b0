/*
 * Converts file types to and from JSON through shared key constants, so JSON written by ToJson and
 * read back by FromJson gives the same title, extensions and enabled flag.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {title, extensions[], enabled}
 */
public class FileTypeJsonMapper
{
	public static final String KEY_TITLE		= "title";
	public static final String KEY_EXTENSIONS	= "extensions";
	public static final String KEY_ENABLED		= "enabled";

	public static class ToJson implements JSONMapper<FileType, JSONObject>
	{
		@Override
		public JSONObject map(FileType ft) throws JSONException {

			JSONObject result = new JSONObject();
			result.put(KEY_TITLE, ft.getTitle());
			JSONArray extensions = new JSONArray();
			// Null extensions are written as an empty array.
			if (ft.getExtensions() != null) {
				for (String ext : ft.getExtensions())
					extensions.put(ext);
			}
			result.put(KEY_EXTENSIONS, extensions);
			result.put(KEY_ENABLED, ft.isEnabled());
			return result;
		}
	}

	/**
	 * title and extensions are required; a type is enabled unless it says otherwise.
	 */
	public static class FromJson implements JSONMapper<JSONObject, FileType>
	{
		@Override
		public FileType map(JSONObject o) throws JSONException {

			FileType result = new FileType();
			// getString and getJSONArray throw a JSONException when a key is missing, and that is
			// how the required keys are enforced.
			result.setTitle(o.getString(KEY_TITLE));
			JSONArray extensions = o.getJSONArray(KEY_EXTENSIONS);
			String[] exts = new String[extensions.length()];
			for (int ix = 0; ix < exts.length; ix++)
				exts[ix] = extensions.getString(ix);
			result.setExtensions(exts);
			// optBoolean defaults to true, so {"title":"X","extensions":[]} gives an enabled type
			// with no extensions.
			result.setEnabled(o.optBoolean(KEY_ENABLED, true));
			return result;
		}
	}
}
