/*
 * Plain constants without behavior; FieldValuesChange compares them with ==.
 */
package dalveza.portfolio.server.dto;

/**
 * What a FieldValuesChange does to a field's values.
 */
public enum FieldValuesChangeAction
{
	add,
	replaceAllValues,
	replace,
	append,
	delete,
	deleteAllValues
}
