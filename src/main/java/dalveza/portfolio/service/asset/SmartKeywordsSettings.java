package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Primitive fields are always written, even when unset. A fresh instance therefore sends enabled
 * false, confidenceLevel 0 and numKeywords 0.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "smartKeywordsSettings", propOrder = {
    "confidenceLevel",
    "enabled",
    "engines",
    "languages",
    "numKeywords"
})
public class SmartKeywordsSettings {

    protected float confidenceLevel;
    protected boolean enabled;
    // With nillable, null entries are kept as xsi:nil elements, so positions in engines and
    // languages survive a round trip.
    @XmlElement(nillable = true)
    protected List<String> engines;
    @XmlElement(nillable = true)
    protected List<String> languages;
    protected int numKeywords;

    /**
     * Gets the value of the confidenceLevel property.
     * 
     */
    public float getConfidenceLevel() {
        return confidenceLevel;
    }

    /**
     * Sets the value of the confidenceLevel property.
     * 
     */
    public void setConfidenceLevel(float value) {
        this.confidenceLevel = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the engines property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the engines property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEngines().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getEngines() {
        // Both list getters create their list on first access, so callers never get null and can
        // add entries directly.
        if (engines == null) {
            engines = new ArrayList<String>();
        }
        return this.engines;
    }

    /**
     * Gets the value of the languages property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the languages property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLanguages().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getLanguages() {
        if (languages == null) {
            languages = new ArrayList<String>();
        }
        return this.languages;
    }

    /**
     * Gets the value of the numKeywords property.
     * 
     */
    public int getNumKeywords() {
        return numKeywords;
    }

    /**
     * Sets the value of the numKeywords property.
     * 
     */
    public void setNumKeywords(int value) {
        this.numKeywords = value;
    }

}
