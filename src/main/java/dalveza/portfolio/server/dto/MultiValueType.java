/*
 * Whether a metadata item holds one value, or several kept ordered or unordered.
 */
package dalveza.portfolio.server.dto;

public enum MultiValueType
{
   NotMultiValued, Ordered, Unordered
}
