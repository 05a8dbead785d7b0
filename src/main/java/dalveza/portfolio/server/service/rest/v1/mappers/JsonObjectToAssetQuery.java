/*
 * Parses the asset query body in one pass: the gallery id first, then the term tree through term,
 * then the sort options. Every JSONException raised below map, including inside nested terms, is
 * caught once in map and rethrown as a RestFault, so callers see a single failure type. term calls
 * itself for each subquery, so the JSON term tree may nest to any depth.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.SortOptions;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.server.service.rest.v1.RestFault;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * An asset query in the form clients send it: {galleryId, term{operator, field, values[],
 * subqueries[]}, sortOptions{field, order: "asc"|"desc"}}, the reverse of AssetQueryToJSONObject.
 * A null body gives null (no query). A missing or unknown operator, an unknown order, or a part
 * of the wrong type, is a RestFault InvalidParameters; map declares no checked exception.
 */
public class JsonObjectToAssetQuery implements JSONMapper<JSONObject, AssetQuery>
{
	@Override
	public AssetQuery map(JSONObject json)
	{
		if (json == null)
			return null;
		AssetQuery query = new AssetQuery();
		try {
			// Checking has and isNull together turns both an absent key and an explicit JSON null
			// into a Java null.
			query.setGalleryId(json.has("galleryId") && !json.isNull("galleryId") ? json.getString("galleryId") : null);
			JSONObject term = json.optJSONObject("term");
			if (term != null)
				query.setQueryTerm(term(term));
			JSONObject sort = json.optJSONObject("sortOptions");
			if (sort != null) {
				SortOptions sortOptions = new SortOptions();
				sortOptions.setSortFieldName(sort.optString("field", null));
				// The order defaults to asc when absent and is compared case-sensitively, so "ASC"
				// is rejected. For example, {"field":"name"} sorts ascending by name, while
				// {"order":"down"} is a fault.
				String order = sort.optString("order", "asc");
				if (!order.equals("asc") && !order.equals("desc"))
					throw new RestFault(FaultCode.InvalidParameters, "sort order must be asc or desc, not " + order);
				sortOptions.setSortOrderAscending(order.equals("asc"));
				query.setSortOptions(sortOptions);
			}
		} catch (JSONException e) {
			throw new RestFault(FaultCode.InvalidParameters, "invalid asset query: " + e.getMessage());
		}
		return query;
	}

	private static AssetQueryTerm term(JSONObject json) throws JSONException
	{
		AssetQueryTerm term = new AssetQueryTerm();
		// A missing operator leaves operator null, and valueOf(null) throws NullPointerException,
		// which is why both exceptions are caught. Otherwise the name must match a QueryOperator
		// constant exactly.
		String operator = json.optString("operator", null);
		try {
			term.setOperator(QueryOperator.valueOf(operator));
		} catch (IllegalArgumentException | NullPointerException e) {
			throw new RestFault(FaultCode.InvalidParameters, "unknown query operator " + operator);
		}
		term.setFieldName(json.has("field") && !json.isNull("field") ? json.getString("field") : null);
		JSONArray values = json.optJSONArray("values");
		// A missing values or subqueries array leaves that part of the term unset rather than
		// empty.
		if (values != null) {
			String[] strings = new String[values.length()];
			for (int i = 0; i < strings.length; i++)
				strings[i] = values.getString(i);
			term.setValues(strings);
		}
		JSONArray subqueries = json.optJSONArray("subqueries");
		if (subqueries != null) {
			AssetQueryTerm[] terms = new AssetQueryTerm[subqueries.length()];
			for (int i = 0; i < terms.length; i++)
				terms[i] = term(subqueries.getJSONObject(i));
			term.setSubqueries(terms);
		}
		return term;
	}
}
