/*
 * Lists each catalog with the enum names of its enabled permissions; the array order follows the
 * set's iteration order.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.CatalogPermissions;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * [{catalogId, enabledPermissions[]}]; a catalog whose permissions are unknown has none.
 */
public class CatalogPermissionsSetToJSONArray implements JSONMapper<Set<CatalogPermissions>, JSONArray>
{
	@Override
	public JSONArray map(Set<CatalogPermissions> permissions) throws JSONException
	{
		JSONArray result = new JSONArray();
		for (CatalogPermissions cp : permissions) {
			JSONArray enabled = new JSONArray();
			// A null permission collection is written as an empty array and not left out, so every
			// entry has enabledPermissions.
			if (cp.getEnabledPermissions() != null) {
				for (UserPermission p : cp.getEnabledPermissions())
					enabled.put(p.name());
			}
			result.put(new JSONObject().put("catalogId", cp.getCatalogId()).put("enabledPermissions", enabled));
		}
		return result;
	}
}
