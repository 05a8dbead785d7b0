/*
 * Request that lists nested value ids to remove from one field definition in a catalog, together
 * with the session id. JAXB binds the four fields directly in propOrder order.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteNestedPredefinedValues", propOrder = {"sessionId", "catalogId", "fieldDefinitionId", "nestedValueIds"})
public class DeleteNestedPredefinedValues
{

    protected String sessionId;
    protected String catalogId;
    protected String fieldDefinitionId;
    // There is no setter for this list; callers fill it through the live list the getter returns.
    protected List<String> nestedValueIds;

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String value)
    {
        this.sessionId = value;
    }

    public String getCatalogId()
    {
        return catalogId;
    }

    public void setCatalogId(String value)
    {
        this.catalogId = value;
    }

    public String getFieldDefinitionId()
    {
        return fieldDefinitionId;
    }

    public void setFieldDefinitionId(String value)
    {
        this.fieldDefinitionId = value;
    }

    public List<String> getNestedValueIds()
    {
        // Creating the list on first access means the getter never returns null, so ids can be
        // added at once. A request whose list stays empty marshals with no nestedValueIds
        // elements.
        if (nestedValueIds == null)
        {
            nestedValueIds = new ArrayList<String>();
        }
        return this.nestedValueIds;
    }

}
