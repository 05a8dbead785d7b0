/*
 * Request body naming a session, a catalog and a FieldDefinition, plus two string lists: values to
 * add and values to remove. JAXB writes them in the listed order. Neither list has a setter, so
 * callers fill both through their getters, which create the lists on first use.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addOrRemovePredefinedValues", propOrder = {
    "sessionId",
    "catalogId",
    "fieldDefinition",
    "addPredefinedValues",
    "removePredefinedValues"
})
public class AddOrRemovePredefinedValues {

    protected String sessionId;
    protected String catalogId;
    // Carried as a whole FieldDefinition object rather than as an ID string.
    protected FieldDefinition fieldDefinition;
    protected List<String> addPredefinedValues;
    protected List<String> removePredefinedValues;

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

    public FieldDefinition getFieldDefinition() {
        return fieldDefinition;
    }

    public void setFieldDefinition(FieldDefinition value) {
        this.fieldDefinition = value;
    }

    // Returns the live add list, creating it if null. Each entry is written as its own element, so
    // an empty list writes none.
    public List<String> getAddPredefinedValues() {
        if (addPredefinedValues == null) {
            addPredefinedValues = new ArrayList<String>();
        }
        return this.addPredefinedValues;
    }

    // Uses the same lazy pattern for the removal list, and nothing stops both lists from holding
    // entries in one request.
    public List<String> getRemovePredefinedValues() {
        if (removePredefinedValues == null) {
            removePredefinedValues = new ArrayList<String>();
        }
        return this.removePredefinedValues;
    }

}
