/*
 * Reads a gallery body into a Gallery, with term turning the optional savedFind into an
 * AssetQueryTerm tree by recursing into subqueries. This mapper raises no faults of its own. An
 * unknown type, accessType or operator throws IllegalArgumentException from valueOf, and a
 * malformed part throws JSONException; both reach the caller as they are.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {id?, name, owner?, type (saved|smart), accessType (publicAccess|privateAccess|lockedAccess),
 * savedFind? {operator, field, values[], subqueries[]}}. Missing parts are left null.
 */
public class JsonObjectToGallery implements JSONMapper<JSONObject, Gallery>
{
	@Override
	public Gallery map(JSONObject json) throws JSONException
	{
		Gallery g = new Gallery();
		g.setGalleryId(json.optString("id", null));
		g.setName(json.optString("name", null));
		g.setOwner(json.optString("owner", null));
		// has guards only against absence. A present value must name a Gallery.Type constant
		// exactly, "smart" but not "Smart", or valueOf throws.
		if (json.has("type"))
			g.setType(Gallery.Type.valueOf(json.getString("type")));
		if (json.has("accessType"))
			g.setAccessType(Gallery.AccessType.valueOf(json.getString("accessType")));
		if (json.has("savedFind"))
			g.setSavedFind(term(json.getJSONObject("savedFind")));
		return g;
	}

	private static AssetQueryTerm term(JSONObject json) throws JSONException
	{
		// Missing values or subqueries stay null in the term rather than becoming empty arrays.
		JSONArray values = json.optJSONArray("values");
		String[] strings = null;
		if (values != null) {
			strings = new String[values.length()];
			for (int i = 0; i < strings.length; i++)
				strings[i] = values.getString(i);
		}
		JSONArray subqueries = json.optJSONArray("subqueries");
		AssetQueryTerm[] terms = null;
		if (subqueries != null) {
			terms = new AssetQueryTerm[subqueries.length()];
			for (int i = 0; i < terms.length; i++)
				terms[i] = term(subqueries.getJSONObject(i));
		}
		// An absent operator gives a null operator here, whereas JsonObjectToAssetQuery rejects
		// that case.
		QueryOperator operator = json.has("operator") ? QueryOperator.valueOf(json.getString("operator")) : null;
		return new AssetQueryTerm(operator, json.optString("field", null), strings, terms);
	}
}
