/*
 * Names the selectable catalog settings in Property and holds one public field per setting, which
 * callers read and write directly.
 */
package dalveza.portfolio.server.dto;

/**
 * A chosen set of a catalog's settings. Only the properties asked for are filled in; the others
 * stay null.
 */
public class CatalogProperties
{
	public enum Property
	{
		smartKeywordsSettings,
		exclusionInfo,
		catalogingOptions,
		diskPreviewInfo,
		ingestConfig,
		/**
		 * ingestConfig_predef has no matching field in this class.
		 */
		ingestConfig_predef
	}

	public SmartKeywordsSettings smartKeywordsSettings;
	public ExclusionInfo exclusionInfo;
	public CatalogingOptions catalogingOptions;
	public DiskPreviewInfo diskPreviewInfo;
	public IngestConfig ingestConfig;

	public CatalogProperties()
	{
	}
}
