package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.NamespaceDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCustomXmpNamespaceDefinitionsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getCustomXmpNamespaceDefinitionsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="namespaceDefinition" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCustomXmpNamespaceDefinitionsResponse", propOrder = {
    "_return"
})
public class GetCustomXmpNamespaceDefinitionsResponse {

    // The field is _return because "return" is a Java keyword, and the annotation keeps the
    // element name. Not nillable, so the schema offers no way to send a null entry.
    @XmlElement(name = "return")
    protected List<NamespaceDefinition> _return;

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
     * {@link NamespaceDefinition }
     * 
     * 
     */
    public List<NamespaceDefinition> getReturn() {
        // The list is created on first access, so this never returns null. A response with no
        // return elements gives an empty list, not null.
        if (_return == null) {
            _return = new ArrayList<NamespaceDefinition>();
        }
        return this._return;
    }

}
