package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.IdentityMapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getIdentityMappingsForServiceResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getIdentityMappingsForServiceResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="identityMapping" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getIdentityMappingsForServiceResponse", propOrder = {
    "_return"
})
public class GetIdentityMappingsForServiceResponse {

    // "return" cannot be a Java field name, so the field is _return with the element name set
    // here. Not nillable, so the schema has no form for a null entry.
    @XmlElement(name = "return")
    protected List<IdentityMapping> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IdentityMapping }
     * 
     * 
     */
    public List<IdentityMapping> getReturn() {
        // The list is created on first access, so this never returns null. No return elements in
        // the response gives an empty list.
        if (_return == null) {
            _return = new ArrayList<IdentityMapping>();
        }
        return this._return;
    }

}
