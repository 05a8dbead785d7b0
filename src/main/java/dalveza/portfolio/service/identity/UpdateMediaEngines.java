package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.MediaEngine;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bind directly. propOrder puts arg0 first, and each list item then becomes its own
 * repeated arg1 element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateMediaEngines", propOrder = {
    "arg0",
    "arg1"
})
public class UpdateMediaEngines {

    protected String arg0;
    // nillable keeps null entries as xsi:nil elements instead of dropping them.
    @XmlElement(nillable = true)
    protected List<MediaEngine> arg1;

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
     * {@link MediaEngine }
     * 
     * 
     */
    public List<MediaEngine> getArg1() {
        // Never returns null. Callers add to this live list, and an empty list sends no arg1
        // elements.
        if (arg1 == null) {
            arg1 = new ArrayList<MediaEngine>();
        }
        return this.arg1;
    }

}
