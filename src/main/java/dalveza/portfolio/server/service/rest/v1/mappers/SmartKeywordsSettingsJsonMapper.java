/*
 * Converts smart keyword settings to and from JSON using the fields enabled, numKeywords,
 * confidenceLevel, engines and languages. ToJson writes engines and languages as arrays, which are
 * empty when the list is null. FromJson reads the same keys back into a new settings object, so
 * the two directions carry these five fields.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.SmartKeywordsSettings;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class SmartKeywordsSettingsJsonMapper
{
	public static class ToJson implements JSONMapper<SmartKeywordsSettings, JSONObject>
	{
		@Override
		public JSONObject map(SmartKeywordsSettings settings) throws JSONException {

			JSONObject result = new JSONObject();

			result.put("enabled", settings.isEnabled());
			result.put("numKeywords", settings.getNumKeywords());
			result.put("confidenceLevel", settings.getConfidenceLevel());

			JSONArray engines = new JSONArray();
			// A null engine list still writes an empty array, so the engines key is present in
			// every output. The same applies to languages below.
			if (settings.getEngines() != null) {
				for (String engine : settings.getEngines()) {
					engines.put(engine);
				}
			}
			result.put("engines", engines);

			JSONArray langs = new JSONArray();
			if (settings.getLanguages() != null) {
				for (String lang : settings.getLanguages()) {
					langs.put(lang);
				}
			}
			result.put("languages", langs);

			return result;
		}
	}

	public static class FromJson implements JSONMapper<JSONObject, SmartKeywordsSettings>
	{
		@Override
		public SmartKeywordsSettings map(JSONObject o) throws JSONException {

			SmartKeywordsSettings result = new SmartKeywordsSettings();

			// The three scalar keys are required: getBoolean, getDouble and getInt throw
			// JSONException when a key is missing or cannot be converted.
			result.setEnabled(o.getBoolean("enabled"));
			// The JSON number is read as a double and narrowed to float, so 0.7 is stored as the
			// nearest float value.
			result.setConfidenceLevel((float) o.getDouble("confidenceLevel"));
			result.setNumKeywords(o.getInt("numKeywords"));

			JSONArray langsArray = o.getJSONArray("languages");
			List<String> langsList = new ArrayList<String>();
			if (langsArray != null) {
				for (int ix = 0; ix < langsArray.length(); ix++) {
					String lang = langsArray.getString(ix);
					langsList.add(lang);
				}
			}
			result.setLanguages(langsList);

			JSONArray enginesArray = o.getJSONArray("engines");
			List<String> enginesList = new ArrayList<String>();
			if (enginesArray != null) {
				for (int ix = 0; ix < enginesArray.length(); ix++) {
					String engine = enginesArray.getString(ix);
					enginesList.add(engine);
				}
			}
			result.setEngines(enginesList);

			return result;
		}
	}
}
