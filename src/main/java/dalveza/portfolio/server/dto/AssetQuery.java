/*
 * Holds one asset query: a gallery ID, an optional tree of AssetQueryTerm conditions, an optional
 * query cache ID and optional sort options. It checks that query against a map of field
 * definitions keyed by field name. The static validate checks the sort field first and then hands
 * the query term to AssetQueryTerm.validate, so the checks in both classes run against the same
 * definitions map. Each getter carries a JAXB XmlElement annotation marking its element nillable
 * and required.
 */
package dalveza.portfolio.server.dto;

import dalveza.portfolio.util.DamEspException;

import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.StringUtils;

public class AssetQuery
{
	public AssetQuery()
	{
		super();
	}

	private String galleryId;
	private AssetQueryTerm queryTerm;
	private String queryCacheId;
	private SortOptions sortOptions;

	/**
	 * The gallery ID to restrict the query to.
	 */
	@XmlElement(nillable = true, required = true)
	public String getGalleryId()
	{
		return galleryId;
	}

	/** 
	 * @see getGalleryId
	 */
	public void setGalleryId(String galleryId)
	{
		this.galleryId = galleryId;
	}

	/**
	 * may be null
	 */
	@XmlElement(nillable = true, required = true)
	public AssetQueryTerm getQueryTerm()
	{

		return queryTerm;
	}

	/**
	 * 
	 * @param qt
	 *            may be null
	 */
	public void setQueryTerm(AssetQueryTerm qt)
	{
		this.queryTerm = qt;
	}

	/**
	 * 
	 * @return may be null.
	 */
	@XmlElement(nillable = true, required = true)
	public String getQueryCacheId()
	{
		return queryCacheId;
	}

	/**
	 * 
	 * @param q
	 *            may be null.
	 */
	public void setQueryCacheId(String q)
	{
		this.queryCacheId = q;
	}

	/**
	 * may be null
	 */
	@XmlElement(nillable = true, required = true)
	public SortOptions getSortOptions()
	{
		return sortOptions;
	}

	public void setSortOptions(SortOptions sortOptions)
	{
	
		this.sortOptions = sortOptions;
	}

	/**
	 * validate the sort field and the query term against the field definitions
	 * 
	 * @param defs
	 * @throws DamEspException
	 */
	public static void validate(AssetQuery query, Map<String, FieldDefinition> defs) throws DamEspException
	{
		// Each check throws at the first broken rule, so a query with both a bad sort field and a
		// bad term reports only the sort field.
		if ( null == query )
		{
			throw new DamEspException(FaultCode.InvalidParameters, "assetQuery cannot be null.");
		}

		// Sort checks run only when sort options exist and name a non-empty field; otherwise a
		// null definitions map gets past this point, though AssetQueryTerm.validate still rejects
		// it for any non-null query term.
		if (null != query.getSortOptions() && !StringUtils.isEmpty(query.getSortOptions().getSortFieldName()))
		{
			// A missing map here is reported as IllegalArgumentException, while every other
			// failure in this method is a DamEspException.
			if ( null == defs )
			{
				throw new IllegalArgumentException("defs cannot be null when validating an AssetQuery.");
			}
			String sortField = query.getSortOptions().getSortFieldName();
			FieldDefinition sortFieldDef = defs.get(sortField);
			if ( null == sortFieldDef )
			{
				throw new DamEspException(FaultCode.InvalidParameters, "Field definition for sort field " + sortField
						+ " not found.");
			}
			// A sort field must exist in defs, be single-valued, be sortable and map to a column;
			// for example, a field that is both sortable and multivalued is rejected here, before
			// the sortable check.
			if ( sortFieldDef.isMultivalued() )
			{
				throw new DamEspException(FaultCode.InvalidParameters, "specified sort field " + sortField
						+ " is multivalued.");
			}
			if ( !sortFieldDef.isSortable() )
			{
				throw new DamEspException(FaultCode.InvalidParameters, "specified sort field " + sortField
						+ " is not sortable.");
			}
			// A null result from datatypeToColumn for the field's type rejects the field with the
			// same message as an unsortable one.
			String sortColumn = FieldDefinition.datatypeToColumn(sortFieldDef.getType(), false);
			if ( null == sortColumn )
			{
				throw new DamEspException(FaultCode.InvalidParameters, "specified sort field " + sortField
						+ " is not sortable.");
			}

		}

		// Runs even when no sort options are set; a null query term returns at once inside
		// AssetQueryTerm.validate.
		AssetQueryTerm.validate(query.getQueryTerm(), defs);
	}

}
