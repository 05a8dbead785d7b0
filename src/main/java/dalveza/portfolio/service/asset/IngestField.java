package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ingestField complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ingestField", propOrder = {
    "fieldDefinition",
    "required"
})
public class IngestField {

    protected FieldDefinition fieldDefinition;
    // The field is a primitive boolean, so it defaults to false. An absent element therefore reads
    // as false and cannot be told apart from an explicit false. The value is always written when
    // marshalling.
    protected boolean required;

    /**
     * Gets the value of the fieldDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link FieldDefinition }
     *     
     */
    public FieldDefinition getFieldDefinition() {
        return fieldDefinition;
    }

    /**
     * Sets the value of the fieldDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link FieldDefinition }
     *     
     */
    public void setFieldDefinition(FieldDefinition value) {
        this.fieldDefinition = value;
    }

    /**
     * Gets the value of the required property.
     * 
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Sets the value of the required property.
     * 
     */
    public void setRequired(boolean value) {
        this.required = value;
    }

}
