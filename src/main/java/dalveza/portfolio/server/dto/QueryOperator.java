/*
 * Each constant is one case of ElasticSearchServer.termQuery, which builds the index query for it;
 * the spelling is case-sensitive, because the names are matched exactly.
 */
package dalveza.portfolio.server.dto;

/**
 * The operator of an AssetQueryTerm. The constant names are the operator names clients send.
 */
public enum QueryOperator
{
	operatorAnd,
	operatorOr,
	assetsById,
	assetsNotHavingId,
	notNullValue,
	nullValue,
	equalValue,
	notEqualValue,
	containsValue,
	startsWithValue,
	endsWithValue,
	notContainsValue,
	notStartsWithValue,
	notEndsWithValue,
	lessThanValue,
	greaterThanValue,
	lessThanOrEqualValue,
	greaterThanOrEqualValue,
	inFuture,
	inPast,
	inNextDays,
	inPreviousDays,
	today,
	thisMonth,
	thisYear,
	matchUnparsedQueryString,
	/**
	 * termQuery has no case for this operator, so a query using it ends in its default branch with
	 * an UnsupportedType fault.
	 */
	intersectsGeometry
}
