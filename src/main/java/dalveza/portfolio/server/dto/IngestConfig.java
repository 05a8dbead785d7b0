/*
 * Mutable pair of a header text and an IngestField array, both null until set; the array is held
 * by reference and its order kept.
 */
package dalveza.portfolio.server.dto;

/**
 * What a catalog asks for when files are added: a header text and the fields to fill in.
 */
public class IngestConfig
{
	private String headerText;
	private IngestField[] fields;

	public IngestConfig()
	{
	}

	public String getHeaderText()
	{
		return headerText;
	}

	public void setHeaderText(String headerText)
	{
		this.headerText = headerText;
	}

	public IngestField[] getFields()
	{
		return fields;
	}

	public void setFields(IngestField[] fields)
	{
		this.fields = fields;
	}
}
