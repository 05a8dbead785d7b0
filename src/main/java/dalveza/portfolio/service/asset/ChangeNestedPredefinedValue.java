package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for changeNestedPredefinedValue complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changeNestedPredefinedValue", propOrder = {
        "sessionId",
        "catalogId",
        "fieldDefinitionId",
        "nestedValueId",
        "newValue"
})
public class ChangeNestedPredefinedValue {

    // Field access binds these fields directly. propOrder fixes the element order: session,
    // catalog, field definition, nested value id, then the new value. Reordering the field
    // declarations does not change the wire order; editing propOrder does.
    protected String sessionId;
    protected String catalogId;
    protected String fieldDefinitionId;
    protected String nestedValueId;
    // All five are strings that stay null until set. This class checks none of them, so empty or
    // missing identifiers reach the service unchanged.
    protected String newValue;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the catalogId property.
     *
     * @return possible object is {@link String }
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Sets the value of the catalogId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    /**
     * Gets the value of the fieldDefinitionId property.
     *
     * @return possible object is {@link String }
     */
    public String getFieldDefinitionId() {
        return fieldDefinitionId;
    }

    /**
     * Sets the value of the fieldDefinitionId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFieldDefinitionId(String value) {
        this.fieldDefinitionId = value;
    }

    /**
     * Gets the value of the nestedValueId property.
     *
     * @return possible object is {@link String }
     */
    public String getNestedValueId() {
        return nestedValueId;
    }

    /**
     * Sets the value of the nestedValueId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNestedValueId(String value) {
        this.nestedValueId = value;
    }

    /**
     * Gets the value of the newValue property.
     *
     * @return possible object is {@link String }
     */
    public String getNewValue() {
        return newValue;
    }

    /**
     * Sets the value of the newValue property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNewValue(String value) {
        this.newValue = value;
    }

}
