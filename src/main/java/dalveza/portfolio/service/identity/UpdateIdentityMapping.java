package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.IdentityMapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class uses field access with a fixed propOrder. The field names are the element names, and
 * their order here is the order on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateIdentityMapping", propOrder = {
    "arg0",
    "arg1"
})
public class UpdateIdentityMapping {

    protected String arg0;
    // A null arg1 produces no element at all.
    protected IdentityMapping arg1;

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
     * @return
     *     possible object is
     *     {@link IdentityMapping }
     *     
     */
    public IdentityMapping getArg1() {
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentityMapping }
     *     
     */
    public void setArg1(IdentityMapping value) {
        this.arg1 = value;
    }

}
