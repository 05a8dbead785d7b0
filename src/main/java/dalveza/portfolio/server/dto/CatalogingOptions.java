/*
 * Bundles one catalog's cataloging choices as a locale, four boolean switches and two int
 * settings, each kept by a plain getter and setter pair with no range checks.
 */
package dalveza.portfolio.server.dto;

/**
 * How a catalog catalogs new files.
 */
public class CatalogingOptions
{
	/**
	 * The locale is kept as a string and is neither parsed nor checked.
	 */
	private String locale;
	private boolean parseKeywords;
	private boolean extractMetadata;
	private boolean indexDocumentText;
	/**
	 * An int code stored as given; a fresh instance holds 0.
	 */
	private int keywordsFromPathStyle;
	/**
	 * Stored without bounds, so a size of 0 or a negative size is accepted as is.
	 */
	private int thumbnailSize;
	private boolean useConstrainedIngest;

	/**
	 * All booleans start false, both ints start at 0, and locale stays null until set.
	 */
	public CatalogingOptions()
	{
	}

	public String getLocale()
	{
		return locale;
	}

	public void setLocale(String locale)
	{
		this.locale = locale;
	}

	public boolean getParseKeywords()
	{
		return parseKeywords;
	}

	public void setParseKeywords(boolean parseKeywords)
	{
		this.parseKeywords = parseKeywords;
	}

	public boolean getExtractMetadata()
	{
		return extractMetadata;
	}

	public void setExtractMetadata(boolean extractMetadata)
	{
		this.extractMetadata = extractMetadata;
	}

	public boolean getIndexDocumentText()
	{
		return indexDocumentText;
	}

	public void setIndexDocumentText(boolean indexDocumentText)
	{
		this.indexDocumentText = indexDocumentText;
	}

	public int getKeywordsFromPathStyle()
	{
		return keywordsFromPathStyle;
	}

	public void setKeywordsFromPathStyle(int keywordsFromPathStyle)
	{
		this.keywordsFromPathStyle = keywordsFromPathStyle;
	}

	public int getThumbnailSize()
	{
		return thumbnailSize;
	}

	public void setThumbnailSize(int thumbnailSize)
	{
		this.thumbnailSize = thumbnailSize;
	}

	public boolean getUseConstrainedIngest()
	{
		return useConstrainedIngest;
	}

	public void setUseConstrainedIngest(boolean useConstrainedIngest)
	{
		this.useConstrainedIngest = useConstrainedIngest;
	}
}
