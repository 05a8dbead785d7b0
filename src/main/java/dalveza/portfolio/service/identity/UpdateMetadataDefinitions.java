package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.MetadataDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bind directly. The list is written as repeated arg1 elements after arg0, in the order
 * propOrder gives.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateMetadataDefinitions", propOrder = {
    "arg0",
    "arg1"
})
public class UpdateMetadataDefinitions {

    protected String arg0;
    // A null entry is sent as an xsi:nil element. For example, a list of three items with one null
    // still yields three arg1 elements.
    @XmlElement(nillable = true)
    protected List<MetadataDefinition> arg1;

    /**
     * Gets the value of the arg0 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArg0() {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg0(String value) {
        this.arg0 = value;
    }

    /**
     * Gets the value of the arg1 property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the arg1 property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArg1().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MetadataDefinition }
     * 
     * 
     */
    public List<MetadataDefinition> getArg1() {
        // Creates the list on first call so callers can add to it. Empty and never-created lists
        // both marshal to nothing.
        if (arg1 == null) {
            arg1 = new ArrayList<MetadataDefinition>();
        }
        return this.arg1;
    }

}
