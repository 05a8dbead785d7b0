/*
 * Describes field definitions for clients, with predefined values given both as a flat list and as
 * a tree. A private helper walks that tree by recursion.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.NestedValue;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;
import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * [{id (the internal name, by which predefined values are changed), name (the system name), type,
 * multivalued, hierarchical, searchable, sortable, predefinedValues[],
 * nestedPredefinedValues[{id, value, children[]}], defaultValues[], localizedNames{locale: name}?}]
 */
public class FieldDefinitionsToJSONArray implements JSONMapper<Set<FieldDefinition>, JSONArray>
{
	@Override
	public JSONArray map(Set<FieldDefinition> fieldDefs) throws JSONException
	{
		JSONArray result = new JSONArray();
		// The array order follows the set's iteration order.
		for (FieldDefinition fd : fieldDefs) {
			JSONObject json = new JSONObject();
			json.put("id", fd.getInternalName());
			json.put("name", fd.getSystemName());
			json.put("type", fd.getType());
			json.put("multivalued", fd.isMultivalued());
			json.put("hierarchical", fd.isHierarchical());
			json.put("searchable", fd.isSearchable());
			json.put("sortable", fd.isSortable());
			json.put("predefinedValues", new JSONArray(fd.getPredefinedValues()));
			json.put("nestedPredefinedValues", nestedValuesToJson(fd.getNestedPredefinedValues()));
			json.put("defaultValues", new JSONArray(fd.getDefaultValues()));
			// localizedNames is the only key that is left out when missing; new JSONObject(Map)
			// builds the locale-to-name object from the map.
			if (fd.getLocalizedNames() != null)
				json.put("localizedNames", new JSONObject(fd.getLocalizedNames()));
			result.put(json);
		}
		return result;
	}

	/**
	 * Builds the tree depth first, with each value's children going through the same method; a
	 * leaf therefore ends with an empty children array rather than none, as in {id, value,
	 * children: []}.
	 */
	private static JSONArray nestedValuesToJson(List<NestedValue> values) throws JSONException
	{
		JSONArray result = new JSONArray();
		// Null at any level, the top list or a value's children, gives an empty array.
		if (values != null) {
			for (NestedValue nv : values)
				result.put(new JSONObject().put("id", nv.getId()).put("value", nv.getValue())
						.put("children", nestedValuesToJson(nv.getChildren())));
		}
		return result;
	}
}
