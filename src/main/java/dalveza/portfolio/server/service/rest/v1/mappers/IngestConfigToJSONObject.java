/*
 * Writes an ingest configuration. Each field's name and predefined values come from its
 * FieldDefinition, and the required flag comes from the IngestField.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.IngestConfig;
import dalveza.portfolio.server.dto.IngestField;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {headerText, fields[{field, required, predefinedValues[]}]}, with fields named by their system
 * name. predefinedValues is written only for fields whose values were read (ingestConfig_predef).
 */
public class IngestConfigToJSONObject implements JSONMapper<IngestConfig, JSONObject>
{
	@Override
	public JSONObject map(IngestConfig config) throws JSONException
	{
		JSONObject result = new JSONObject();
		// A null header text leaves headerText out.
		if (config.getHeaderText() != null)
			result.put("headerText", config.getHeaderText());

		JSONArray fields = new JSONArray();
		// Null fields give an empty fields array; otherwise the fields keep the configuration's
		// order.
		if (config.getFields() != null) {
			for (IngestField field : config.getFields()) {
				// Each field's definition is called without a null check, so every field needs
				// one; its system name, not its internal name, is written as field.
				FieldDefinition fd = field.getFieldDefinition();
				JSONObject jsonField = new JSONObject();
				jsonField.put("field", fd.getSystemName());
				jsonField.put("required", field.isRequired());
				// An empty predefined value list is left out just like null, so clients see the
				// key only when values exist.
				if (fd.getPredefinedValues() != null && !fd.getPredefinedValues().isEmpty())
					jsonField.put("predefinedValues", new JSONArray(fd.getPredefinedValues()));
				fields.put(jsonField);
			}
		}
		result.put("fields", fields);
		return result;
	}
}
