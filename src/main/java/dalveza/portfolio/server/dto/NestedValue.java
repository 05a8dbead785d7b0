/*
 * Node of a tree of predefined values: an id, a value, and child nodes nesting to any depth;
 * FieldDefinition walks such trees parent first.
 */
package dalveza.portfolio.server.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One value of a hierarchical list of predefined values, with the values nested under it. The REST
 * API returns lists of these as its entity, hence the root element.
 */
@XmlRootElement
public class NestedValue
{
	private String id;
	private String value;
	/**
	 * Starts empty, not null; setChildren may still store null, which FieldDefinition's walk
	 * skips.
	 */
	private List<NestedValue> children = new ArrayList<NestedValue>();

	public NestedValue()
	{
	}

	/**
	 * The server's id of a stored value, by which it is deleted or named as a parent.
	 */
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public List<NestedValue> getChildren()
	{
		return children;
	}

	public void setChildren(List<NestedValue> children)
	{
		this.children = children;
	}
}
