package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cluster complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cluster", propOrder = {
    "count",
    "geohash"
})
public class Cluster {

    // Field access binds fields directly. count defaults to 0 when absent and geohash stays null,
    // so an empty cluster and a missing one look alike.
    protected int count;
    protected String geohash;

    /**
     * Gets the value of the count property.
     * 
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     */
    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the value of the geohash property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGeohash() {
        return geohash;
    }

    /**
     * Sets the value of the geohash property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGeohash(String value) {
        this.geohash = value;
    }

}
