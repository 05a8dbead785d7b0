package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ingestConfig complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ingestConfig", propOrder = {
    "fields",
    "headerText"
})
public class IngestConfig {

    // The element is nillable, so the list may contain null entries for nil elements in the XML.
    @XmlElement(nillable = true)
    protected List<IngestField> fields;
    // headerText may be null when absent. A null value is left out of the marshalled output.
    protected String headerText;

    /**
     * Gets the value of the fields property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fields property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFields().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IngestField }
     * 
     * 
     */
    public List<IngestField> getFields() {
        // The list is created on first call, so this never returns null. Changes to the returned
        // list stay with this object.
        if (fields == null) {
            fields = new ArrayList<IngestField>();
        }
        return this.fields;
    }

    /**
     * Gets the value of the headerText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHeaderText() {
        return headerText;
    }

    /**
     * Sets the value of the headerText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHeaderText(String value) {
        this.headerText = value;
    }

}
