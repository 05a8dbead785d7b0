/*
 * Kinds of value a MetadataDefinition's item can hold; the enum has no behavior.
 */
package dalveza.portfolio.server.dto;

public enum DataType
{
   String, Number, Decimal, DateTime, URL, TextBlock, Blob, Boolean, Structure, LangAlt
}
