package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.Catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateDatabaseResponse", propOrder = {
    "result"
})
public class UpdateDatabaseResponse {

    // "return" is a Java keyword, so the field is named result and mapped back to that element
    // name. propOrder lists the field name, not the element name.
    @XmlElement(name = "return")
    protected Catalog result;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Catalog }
     *     
     */
    public Catalog getReturn() {
        return result;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Catalog }
     *     
     */
    public void setReturn(Catalog value) {
        this.result = value;
    }

}
