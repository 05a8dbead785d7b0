/*
 * computeCanEmbedValue in MetadataDefinition accepts only XMP, IPTC and EXIF from these.
 */
package dalveza.portfolio.server.dto;

/**
 * The standard or group a metadata item belongs to.
 */
public enum MetadataType
{
   XMP, EXIF, IPTC, MSOffice, Movie, GEO
}
