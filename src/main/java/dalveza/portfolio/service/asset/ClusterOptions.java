package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for clusterOptions complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clusterOptions", propOrder = {
    "expansionThreshold",
    "precision",
    "queryURI"
})
public class ClusterOptions {

    // Both ints default to 0 when their element is absent. No bounds are checked, so zero or
    // negative values pass through as given.
    protected int expansionThreshold;
    protected int precision;
    // With field access, this exact spelling, including the upper-case URI, is the XML element
    // name.
    protected String queryURI;

    /**
     * Gets the value of the expansionThreshold property.
     * 
     */
    public int getExpansionThreshold() {
        return expansionThreshold;
    }

    /**
     * Sets the value of the expansionThreshold property.
     * 
     */
    public void setExpansionThreshold(int value) {
        this.expansionThreshold = value;
    }

    /**
     * Gets the value of the precision property.
     * 
     */
    public int getPrecision() {
        return precision;
    }

    /**
     * Sets the value of the precision property.
     * 
     */
    public void setPrecision(int value) {
        this.precision = value;
    }

    /**
     * Gets the value of the queryURI property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueryURI() {
        return queryURI;
    }

    /**
     * Sets the value of the queryURI property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueryURI(String value) {
        this.queryURI = value;
    }

}
