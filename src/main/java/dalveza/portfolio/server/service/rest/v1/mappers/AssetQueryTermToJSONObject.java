/*
 * Turns a query term tree back into the JSON clients send, by recursion. Each subquery goes
 * through the same map method, so the nesting of the JSON follows the term tree.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Arrays;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * A query term in the form clients send it: {operator, field, values[], subqueries[]}. Parts
 * that are null or empty are left out.
 */
public class AssetQueryTermToJSONObject implements JSONMapper<AssetQueryTerm, JSONObject>
{
	@Override
	public JSONObject map(AssetQueryTerm term) throws JSONException
	{
		JSONObject result = new JSONObject();
		if (term.getOperator() != null)
			result.put("operator", term.getOperator().toString());
		if (term.getFieldName() != null)
			result.put("field", term.getFieldName());

		String[] values = term.getValues();
		if (values != null && values.length > 0)
			result.put("values", new JSONArray(Arrays.asList(values)));

		AssetQueryTerm[] subqueries = term.getSubqueries();
		if (subqueries != null && subqueries.length > 0) {
			JSONArray subs = new JSONArray();
			for (AssetQueryTerm sub : subqueries) {
				// Null entries in the subquery array are skipped, so the JSON array can be shorter
				// than the term's array.
				if (sub != null)
					subs.put(map(sub));
			}
			// If every subquery is null, an empty subqueries array is still written.
			result.put("subqueries", subs);
		}
		return result;
	}
}
