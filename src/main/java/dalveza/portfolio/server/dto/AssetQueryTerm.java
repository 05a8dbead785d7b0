/*
 * Models one node of a query tree: an operator, an optional field name, string values and nested
 * subqueries, and checks such trees for shape. Two mappings coexist: Simple XML annotations on the
 * fields drive toXml through a Persister, while JAXB annotations sit on the getters. Values and
 * subqueries are held as lists but exposed as new arrays, and the array setters wrap the passed
 * array in a fixed-size list. The public validate starts a recursive walk at depth 0 as the top
 * level; each branch applies the rules for one operator group, and logical operators recurse into
 * their subqueries one level deeper.
 */
package dalveza.portfolio.server.dto;

import dalveza.esp.util.FileUtils;
import dalveza.portfolio.util.DamEspException;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Root
public class AssetQueryTerm
{

	private final static Logger log = LoggerFactory.getLogger(AssetQueryTerm.class);
	private static final long serialVersionUID = 749566446619277498L;



	/**
	 * Deepest depth validate accepts; the check runs before the increment, so depths 0 through 10
	 * pass (eleven nested levels) and a term reached at depth 11 is rejected.
	 */
	private static final int MAX_QUERY_DEPTH = 10;
	/**
	 * The Simple XML mapping requires operator and the values list; fieldName and subqueries may
	 * be absent from the XML.
	 */
	@Element
	private QueryOperator operator;

	@Element(required=false)
	private String fieldName;
	@ElementList
	private List<String> values = new ArrayList<String>();
	@ElementList(required=false)
	private List<AssetQueryTerm> subqueries = new ArrayList<AssetQueryTerm>();

	public AssetQueryTerm()
	{
	}

	/**
	 * Arrays.asList gives a fixed-size list backed by the passed array. Later changes to that
	 * array show through, until addSubquery copies the subqueries into a list of their own.
	 */
	public AssetQueryTerm(QueryOperator operator, String fieldName, String[] values, AssetQueryTerm[] subqueries)
	{
		this.operator = operator;
		this.fieldName = fieldName;
		// A null array leaves the field null rather than empty; the getters then return null and
		// numberOfSubqueries returns 0.
		if ( null == values )
		{
			this.values = null;
		}
		else
		{
			this.values = Arrays.asList(values);
		}
		if ( null == subqueries )
		{
			this.subqueries = null;
		}
		else
		{
			this.subqueries = Arrays.asList(subqueries);
		}

	}

	@XmlElement(nillable = true, required = true)
	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(String defName)
	{
		this.fieldName = defName;
	}

	@XmlElement(nillable = true, required = true)
	public QueryOperator getOperator()
	{
		return operator;
	}

	public void setOperator(QueryOperator operator)
	{
		this.operator = operator;
	}

	@XmlElement(nillable = true, required = false)
	public AssetQueryTerm[] getSubqueries()
	{

		// Null stays distinct from an empty array here; validate checks for both.
		if ( this.subqueries == null )
		{
			return null;
		}

		// toArray builds a new array on each call, so editing the result does not change this
		// term.
		return subqueries.toArray(new AssetQueryTerm[0]);
	}

	public void setSubqueries(AssetQueryTerm[] subqueries)
	{
		if ( null == subqueries )
		{
			this.subqueries = null;
		}
		else
		{
			this.subqueries = Arrays.asList(subqueries);
		}
	}

	public int numberOfSubqueries()
	{
		return this.subqueries == null ? 0 : this.subqueries.size();
	}

	/**
	 * @return the values
	 */
	@XmlElement(nillable = true, required = false)
	public String[] getValues()
	{
		if ( this.values == null )
		{
			return null;
		}
		return this.values.toArray(new String[0]);
	}

	/**
	 * @param values
	 *            the values to set
	 */
	public void setValues(String[] values)
	{
		if ( null == values )
		{
			this.values = null;
		}
		else
		{
			this.values = Arrays.asList(values);
		}
	}

	/**
	 * A new list is made when none exists. A list set from an array is fixed-size, so it is
	 * copied into a new list before add().
	 */
	public void addSubquery(AssetQueryTerm qt)
	{
		if ( this.subqueries == null )
		{
			this.subqueries = new ArrayList<AssetQueryTerm>();
		}
		else if ( !(this.subqueries instanceof ArrayList) )
		{
			this.subqueries = new ArrayList<AssetQueryTerm>(this.subqueries);
		}
		this.subqueries.add(qt);
	}

	/**
	 * convert the query term to an XML string
	 * 
	 * @param qt
	 * @return the XML, or null if qt is null
	 * @throws DamEspException
	 */
	public static String toXml(AssetQueryTerm qt) throws DamEspException
	{

		// A null term gives null rather than an empty XML string.
		if ( null == qt )
		{
			return null;
		}

		StringWriter sw = null;

		try
		{
			sw = new StringWriter();
			// The Persister writes the fields carrying Simple XML annotations and recurses into
			// the subqueries.
			Serializer serializer = new Persister();
			serializer.write(qt, sw);
			return sw.getBuffer().toString();

		}
		catch (Exception e)
		{
			// Any serialization failure surfaces as an UnexpectedError fault with a fixed message.
			throw new DamEspException(FaultCode.UnexpectedError, "Error getting string for savedFind");
		}
		finally
		{
			// The writer is closed whether writing succeeded or failed.
			FileUtils.closeResource(sw);
		}

	}

	public static void validate(AssetQueryTerm queryTerm, Map<String, FieldDefinition> defs) throws DamEspException
	{
		// The caller's term is treated as top level at depth 0; a null term passes without any
		// check, even when defs is null.
		validate(queryTerm, defs, true, 0);
	}

	private static void validate(AssetQueryTerm queryTerm, Map<String, FieldDefinition> defs, boolean isTopLevel,
			int depth) throws DamEspException
	{
		if ( null == queryTerm )
		{
			return;
		}
		// This runs before the depth and field rules, so any non-null term fails when the map is
		// null or empty, even one with no field name.
		if ( null == defs || 0 == defs.size() )
		{
			log.error("Attempt to validate an assetQuery with no defs passed in");
			throw new DamEspException(FaultCode.UnexpectedError, "Internal error validating assetQuery.");
		}

		if ( depth > MAX_QUERY_DEPTH )
		{
			throw new DamEspException(FaultCode.InvalidParameters, "The maximum supported query depth is "
					+ MAX_QUERY_DEPTH);
		}

		// Subqueries validated below receive this incremented depth.
		depth++;
		// checkedOutBy is not a database field, so a top level query on it is
		// not checked against the field definitions
		boolean isCheckedOutQuery = "com.dalveza.portfolio.checkedOutBy".equals(queryTerm.getFieldName())
				&& isTopLevel;

		// Every named field except the top-level checkedOutBy case must exist in defs, whatever
		// the operator; a nested term on checkedOutBy still needs a definition.
		if ( null != defs && 0 < defs.size() && null != queryTerm.getFieldName() && !isCheckedOutQuery )
		{

			String fieldName = queryTerm.getFieldName();
			FieldDefinition fd = defs.get(fieldName);
			if ( null == fd )
			{
				throw new DamEspException(FaultCode.InvalidParameters, "Field definition for queryTerm fieldName '"
						+ fieldName + "' not found.");
			}
		}

		QueryOperator operator = queryTerm.getOperator();

		if ( isCheckedOutQuery )
		{
			/*
			 * query on the special checked out field, only allowed at the top
			 * level; only equalValue and nullValue are validated here.
			 */
			if ( operator == QueryOperator.equalValue )
			{
				// On this field, equalValue needs exactly one value and no subqueries, but no
				// field definition.
				assertOneValue(queryTerm, operator);
				if ( null != queryTerm.getSubqueries() && 0 < queryTerm.getSubqueries().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support subqueries.");
				}
			}
			else if ( operator == QueryOperator.nullValue )
			{
				if ( null != queryTerm.getValues() && 0 < queryTerm.getValues().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support values.");
				}
				if ( null != queryTerm.getSubqueries() && 0 < queryTerm.getSubqueries().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support subqueries.");
				}
			}
		}
		else
		{
			// The ID operators take asset IDs as values and no field name; assetsById is allowed
			// only at the top level, while assetsNotHavingId is allowed at any depth.
			if ( operator == QueryOperator.assetsById || operator == QueryOperator.assetsNotHavingId )
			{
				if ( operator == QueryOperator.assetsById && !isTopLevel )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator can only be used at the top level of a queryTerm.");
				}

				if ( null == queryTerm.getValues() || 0 == queryTerm.getValues().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator requires at least 1 value.");
				}

				if ( null != queryTerm.getSubqueries() && 0 < queryTerm.getSubqueries().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support subqueries.");
				}
				if ( null != queryTerm.getFieldName() )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support fieldName.");
				}
			}
			else if ( isNullOperator(operator) || isDateRangeWithNoValuesOperator(operator) )
			{
				// null operators
				if ( null != queryTerm.getValues() && 0 < queryTerm.getValues().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support values.");
				}
				if ( null != queryTerm.getSubqueries() && 0 < queryTerm.getSubqueries().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support subqueries.");
				}
				if ( null == queryTerm.getFieldName() )
				{
					throw new DamEspException(FaultCode.InvalidParameters, "fieldName is required for " + operator
							+ " operator.");
				}

			}
			else if ( isLogicalOperator(operator) )
			{

				if ( null != queryTerm.getFieldName() )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support fieldName.");
				}
				if ( null != queryTerm.getValues() && 0 < queryTerm.getValues().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support values.");
				}
				// Fewer than two subqueries always fails; only the message depends on the level.
				if ( null == queryTerm.getSubqueries() || 2 > queryTerm.getSubqueries().length )
				{
					if ( isTopLevel )
					{
						throw new DamEspException(FaultCode.InvalidParameters, operator
								+ " operator at the top level requires at least 2 subqueries.");
					}
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator requires exactly 2 subqueries.");
				}
				if ( 2 < queryTerm.getSubqueries().length )
				{
					// With more than two subqueries, none may be logical, and each is then
					// validated like the subqueries of a pair.
					if ( !isTopLevel )
					{
						throw new DamEspException(FaultCode.InvalidParameters,
								"logical operators must have exactly 2 subqueries.");
					}
					else if ( containsLogicalOperators(queryTerm.getSubqueries()) )
					{
						throw new DamEspException(FaultCode.InvalidParameters,
								"Top level logical operators with more than 2 subqueries,"
										+ " cannot use logical operators for the subqueries.");
					}
					// Each subquery is checked one level deeper as a non-top-level term, so none
					// of them may use assetsById.
					for (AssetQueryTerm aqt : queryTerm.getSubqueries())
					{
						validate(aqt, defs, false, depth);
					}
				}
				else
				{
					// With exactly two subqueries, each may itself be logical, so pairs can nest
					// until the depth limit.
					for (AssetQueryTerm aqt : queryTerm.getSubqueries())
					{
						validate(aqt, defs, false, depth);
					}
				}

			}
			else if ( isDateRangeWithOneValueOperator(operator) )
			{

				// Only the first value is read below, so assertOneValue must pass first or
				// values[0] could fail.
				assertOneValue(queryTerm, operator);

				String[] values = queryTerm.getValues();
				String value = values[0];
				try
				{
					// Example: "7" passes, while "0", "-3" and "7.5" are rejected; the range
					// failure and the parse failure share one message.
					int valueAsInt = Integer.parseInt(value);
					if ( valueAsInt <= 0 )
					{
						throw new DamEspException(FaultCode.InvalidParameters,
								"date range operator value must be positive integer");
					}
				}
				catch (NumberFormatException e)
				{
					throw new DamEspException(FaultCode.InvalidParameters,
							"date range operator value must be positive integer");
				}
			}
			else
			// can assume that if it is of the other basic operator types it has
			// a field name
			{
				// validate that only a single value as is in the queryTerm
				assertOneValue(queryTerm, operator);

				// validate no subqueries
				if ( null != queryTerm.getSubqueries() && 0 < queryTerm.getSubqueries().length )
				{
					throw new DamEspException(FaultCode.InvalidParameters, operator
							+ " operator does not support subqueries.");
				}
				// matchUnparsedQueryString is the only remaining operator allowed without a field
				// name; for example, an equalValue term with one value and no field name fails
				// here.
				if ( null == queryTerm.getFieldName()
				// allow unparsed query strings to not have a field name
						&& operator != QueryOperator.matchUnparsedQueryString )
				{
					throw new DamEspException(FaultCode.InvalidParameters, "fieldName is required for " + operator
							+ " operator.");
				}
			}
		}

	}

	private static void assertOneValue(AssetQueryTerm queryTerm, QueryOperator operator) throws DamEspException
	{
		// Passes only when values is non-null and holds exactly one entry; otherwise the message
		// reports the size, 0 for null, so two values give "received: 2".
		if ( null != queryTerm.getValues() && 0 != queryTerm.getValues().length && 1 >= queryTerm.getValues().length )
		{
			return;
		}
		int size = 0;
		if ( null != queryTerm.getValues() )
		{
			size = queryTerm.getValues().length;
		}
		throw new DamEspException(FaultCode.InvalidParameters, operator
				+ " operator requires exactly one value, received: " + size);
	}

	/**
	 * Only operatorAnd and operatorOr count as logical, and these are the operators validate
	 * recurses into.
	 */
	public static boolean isLogicalOperator(QueryOperator op)
	{
		return QueryOperator.operatorAnd == op || QueryOperator.operatorOr == op;
	}

	public static boolean isNullOperator(QueryOperator op)
	{
		return op == QueryOperator.notNullValue || op == QueryOperator.nullValue 
				|| op == QueryOperator.inFuture || op == QueryOperator.inPast;
	}

	public static boolean isUnparsedQueryString(QueryOperator op)
	{
		return QueryOperator.matchUnparsedQueryString == op;
	}
	
	/**
	 * Only the direct subqueries are checked; an entry with a null operator counts as not logical.
	 */
	private static boolean containsLogicalOperators(AssetQueryTerm[] queries)
	{
		if (null != queries)
		{
			for (AssetQueryTerm aqt : queries)
			{
				if (isLogicalOperator(aqt.getOperator()))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	// date range operators that take a numerical value
	public static boolean isDateRangeWithOneValueOperator(QueryOperator op)
	{
		return op == QueryOperator.inNextDays || op == QueryOperator.inPreviousDays;
	}
	
	public static boolean isDateRangeWithNoValuesOperator(QueryOperator op)
	{
		// inPast and inFuture also satisfy isNullOperator, so validate treats them the same
		// through either test.
		return op == QueryOperator.inPast || op == QueryOperator.inFuture || op == QueryOperator.today || 
				op == QueryOperator.thisMonth || op == QueryOperator.thisYear;
	}

}
