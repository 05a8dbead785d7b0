/*
 * Pairs a FieldDefinition with a required flag that starts false; the definition is held by
 * reference, so changes made to it elsewhere show through here.
 */
package dalveza.portfolio.server.dto;

/**
 * A field asked for when files are added to a catalog, and whether a value is required.
 */
public class IngestField
{
	private FieldDefinition fieldDefinition;
	private boolean required;

	public IngestField()
	{
	}

	public FieldDefinition getFieldDefinition()
	{
		return fieldDefinition;
	}

	public void setFieldDefinition(FieldDefinition fieldDefinition)
	{
		this.fieldDefinition = fieldDefinition;
	}

	public boolean isRequired()
	{
		return required;
	}

	public void setRequired(boolean required)
	{
		this.required = required;
	}
}
