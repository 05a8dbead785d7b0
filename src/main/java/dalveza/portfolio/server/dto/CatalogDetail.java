/*
 * Names the kinds of catalog detail, each paired with a readable token, and nests a Locale enum
 * that pairs a locale code with a display name. Catalog matches detail attributes by constant
 * name, while token() gives the readable text.
 */
package dalveza.portfolio.server.dto;

public enum CatalogDetail
{
	status("status"),
	numberOfUsersConnected("number of users connected"),
	numberOfMembers("number of members"),
	collation("collation"),
	sizeOnDisk("size on disk"),
	creationDate("creation date"),
	lastModifiedDate("last modified"),
	catalogType("catalog type"),
	catalogTypeLocale("catalog type locale"),
	diskPreviewsEnabled("disk previews enabled"),
	storageType("storageType"),
	isVersioningEnabled("isVersioningEnabled");

	private final String token;

	CatalogDetail(String token)
	{
		this.token = token;
	}

	public String token()
	{
		return token;
	}

	public enum Locale
	{
		english("en", "English"), 
		french("fr", "French"), 
		german("de", "German"), 
		japanese("ja", "Japanese"), 
		custom("custom", "Custom");

		private final String locale;
		private final String fullName;

		Locale(String locale, String fullName)
		{
			this.locale = locale;
			this.fullName = fullName;
		}

		public String fullName()
		{
			return this.fullName;
		}

		public String locale()
		{
			return this.locale;
		}

		/**
		 * Linear scan by code; an unknown code or null gives null, since no stored code equals
		 * null.
		 */
		public static Locale valueFromLocale(String locale)
		{
			for (Locale l : Locale.values())
			{
				if ( l.locale().equals(locale) )
				{
					return l;
				}
			}
			return null;
		}

		public static Locale getDefaultLocale()
		{
			return Locale.english;
		}
	}

}
