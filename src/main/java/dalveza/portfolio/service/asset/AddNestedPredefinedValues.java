/*
 * Request body for adding NestedValue entries under a field definition in a catalog, with a
 * parentId string alongside. The fields map to XML elements in the propOrder sequence, with
 * parentId last. The value list is built lazily and is filled through its getter.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addNestedPredefinedValues", propOrder = {
    "sessionId",
    "catalogId",
    "fieldDefinitionId",
    "newValueList",
    "parentId"
})
public class AddNestedPredefinedValues {

    protected String sessionId;
    protected String catalogId;
    protected String fieldDefinitionId;
    // Has no setter, so fill it through getNewValueList, which creates the list on first use.
    protected List<NestedValue> newValueList;
    // Stays null unless setParentId is called.
    protected String parentId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    public String getFieldDefinitionId() {
        return fieldDefinitionId;
    }

    public void setFieldDefinitionId(String value) {
        this.fieldDefinitionId = value;
    }

    // Returns the live list and never null, so callers add entries directly and the changes go
    // into the request.
    public List<NestedValue> getNewValueList() {
        if (newValueList == null) {
            newValueList = new ArrayList<NestedValue>();
        }
        return this.newValueList;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String value) {
        this.parentId = value;
    }

}
