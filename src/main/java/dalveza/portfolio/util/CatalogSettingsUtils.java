/*
 * Holds enums whose constant names are the element, attribute and key names used in stored catalog
 * settings, so that readers can match them with name() or valueOf; renaming a constant changes the
 * name looked for in stored data.
 */
package dalveza.portfolio.util;

/**
 * The element and key names of the stored catalog settings that DtoFactory reads.
 */
public class CatalogSettingsUtils
{
	/** Elements of the disk preview settings (XML). */
	public enum PreviewXml
	{
		diskPreviewsEnabled, storageType, diskPreviewPath, maxDimension, jpegCompression,
		audioVideoPreviewsEnabled, maxVideoResolution, limitVideoDurationEnabled, maxVideoDuration
	}

	/** Attributes of each element of the path exclusions (XML). */
	public enum PathExclusionXml
	{
		type, text
	}

	/** Keys of the file-type list (JSON), as the factory settings hold it. */
	public enum FileTypeJson
	{
		allowAllFileTypes, fileTypes
	}

	/** Elements of the cataloging options (XML). */
	public enum CatalogingOptionsXml
	{
		language, parseKeywords, extractMetadata, indexDocumentText, keywordsFromPathStyle,
		thumbnailSize, useConstrainedIngest
	}
}
