/*
 * Mutable bean for one gallery: an id, a name, an owner, a kind (saved or smart), an access level
 * and an optional saved query. All fields are null until set; nothing here ties type to savedFind,
 * so a caller must keep them consistent.
 */
package dalveza.portfolio.server.dto;

/**
 * A gallery of a catalog: a saved set of assets, or a smart gallery defined by a saved find.
 */
public class Gallery
{
	public enum Type
	{
		saved, smart
	}

	public enum AccessType
	{
		/**
		 * Three access levels; no default is chosen, so accessType is null until set.
		 */
		publicAccess, privateAccess, lockedAccess
	}

	private String galleryId;
	private String name;
	private String owner;
	private Type type;
	private AccessType accessType;
	private AssetQueryTerm savedFind;

	public Gallery()
	{
	}

	public String getGalleryId()
	{
		return galleryId;
	}

	public void setGalleryId(String galleryId)
	{
		this.galleryId = galleryId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public AccessType getAccessType()
	{
		return accessType;
	}

	public void setAccessType(AccessType accessType)
	{
		this.accessType = accessType;
	}

	/**
	 * The query of a smart gallery; null for a saved one.
	 */
	public AssetQueryTerm getSavedFind()
	{
		return savedFind;
	}

	public void setSavedFind(AssetQueryTerm savedFind)
	{
		this.savedFind = savedFind;
	}
}
