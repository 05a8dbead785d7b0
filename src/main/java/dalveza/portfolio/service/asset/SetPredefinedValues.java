package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order follows propOrder. fieldDefinition names the field whose predefined values are
 * replaced by the list that follows it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPredefinedValues", propOrder = {
    "sessionId",
    "catalogId",
    "fieldDefinition",
    "predefinedValues"
})
public class SetPredefinedValues {

    protected String sessionId;
    protected String catalogId;
    protected FieldDefinition fieldDefinition;
    // This list has no nillable XmlElement, unlike the other lists in this package, so a null
    // entry cannot be sent as xsi:nil.
    protected List<String> predefinedValues;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the catalogId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Sets the value of the catalogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCatalogId(String value) {
        this.catalogId = value;
    }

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
     * Gets the value of the predefinedValues property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the predefinedValues property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPredefinedValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getPredefinedValues() {
        // Created on first access, so callers never get null. Adding to the returned list changes
        // what is sent.
        if (predefinedValues == null) {
            predefinedValues = new ArrayList<String>();
        }
        return this.predefinedValues;
    }

}
