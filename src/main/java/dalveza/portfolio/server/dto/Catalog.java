/*
 * Describes a catalog by name, ID, an imported-users flag and an array of named detail attributes,
 * and prepares it for creation. Detail attributes are looked up by the CatalogDetail constant's
 * name, not its token. setDetail either updates a match in place or appends a new attribute by
 * rebuilding the array. equals and hashCode use the name alone, so catalogs with different IDs but
 * the same name are equal.
 */
package dalveza.portfolio.server.dto;

import dalveza.portfolio.util.DamEspException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Catalog{
	
	protected String name;
	protected boolean wereUsersImported;
	protected String catalogId;

	/**
	 * details keyed by CatalogDetail name, e.g.
	 *     numberOfUsersConnected,numberOfMembers,collation,sizeOnDisk,creationDate,lastModifiedDate,catalogType,catalogTypeLocale
	 */
	protected Attribute[] details;

	public static final String STATUS_OFFLINE = "offline";
	public static final String STATUS_ONLINE = "online";

	public Catalog(String name, boolean usersImportedFromCatalog)
	{
		this.name = name;
		this.wereUsersImported = usersImportedFromCatalog;
		this.catalogId = null;

	}

	/**
	 * Copies name, flag and ID only; the details array is not copied, so the new catalog starts
	 * with none.
	 */
	public Catalog(Catalog c)
	{
		this.name = c.getName();
		this.wereUsersImported = c.getWereUsersImported();
		this.catalogId = c.catalogId;
	}

	public Catalog()
	{

	}

	/**
	 * @return catalog name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            catalog name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public boolean getWereUsersImported()
	{
		return wereUsersImported;
	}

	public void setWereUsersImported(boolean wereUsersImported)
	{
		this.wereUsersImported = wereUsersImported;
	}

	/**
	 * @return catalogId string
	 */
	public String getCatalogId()
	{
		return catalogId;
	}

	public void setCatalogId(String catalogId)
	{
		this.catalogId = catalogId;
	}

	/**
	 * @return the details
	 */
	public Attribute[] getDetails()
	{
		return details;
	}

	/**
	 * @param attrs
	 *            the details to set
	 */
	public void setDetails(Attribute[] attrs)
	{
		this.details = attrs;
	}

	public Attribute getDetail(CatalogDetail tok)
	{
		if ( details == null )
		{
			return null;
		}
		for (Attribute a : details)
		{
			// Matching uses tok.name(), such as "sizeOnDisk", so an attribute stored under the
			// token text "size on disk" is not found.
			if ( a.getName().equals(tok.name()) )
			{
				return a;
			}
		}
		return null;
	}

	public void setDetail(CatalogDetail tok, String value)
	{
		Attribute detail = getDetail(tok);
		if ( detail == null )
		{
			// The array is rebuilt with the new attribute last, because arrays cannot grow; an
			// existing match is instead changed in place, and anything else holding that same
			// Attribute sees the change.
			List<Attribute> newDetails = new ArrayList<Attribute>();
			if ( details != null )
			{
				newDetails.addAll(Arrays.asList(details));
			}
			detail = new Attribute(tok.name(), value);
			newDetails.add(detail);
			setDetails(newDetails.toArray(new Attribute[newDetails.size()]));
		}
		else
		{
			detail.setValue(value);
		}
	}

	public String getDetailValue(String detailName)
	{
		// detailName must be an exact CatalogDetail constant name; valueOf throws
		// IllegalArgumentException for any other string, including a token such as "size on disk".
		Attribute detail = getDetail(CatalogDetail.valueOf(detailName));
		if ( detail != null )
		{
			return detail.getValue();
		}
		return null;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object that)
	{
		if ( this == that )
		{
			return true;
		}
		// A catalog with a null name equals only itself, which matches hashCode returning 0 for
		// it.
		if ( name == null )
		{
			return false;
		}
		if ( !(that instanceof Catalog) )
		{
			return false;
		}
		Catalog thatCatalog = (Catalog) that;
		return name.equals(thatCatalog.name);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		if ( name == null )
		{
			return 0;
		}
		return name.hashCode();
	}
	
	public static void validateForCreate(Catalog cat) throws DamEspException
	{
		if ( null == cat )
		{
			throw new DamEspException(FaultCode.InvalidParameters, "no catalog provided");
		}

		if ( null == cat.getName() || cat.getName().isEmpty() )
		{
			throw new DamEspException(FaultCode.InvalidParameters, "catalog name cannot be null or empty");
		}
		// Any ID already on the catalog is overwritten with a random UUID string in upper case.
		cat.setCatalogId(UUID.randomUUID().toString().toUpperCase());
	}

}
