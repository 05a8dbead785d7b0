package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listAddToCatalogResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listAddToCatalogResponse", propOrder = {
    "_return"
})
public class ListAddToCatalogResponse {

    // Each entry travels as an xs:string and may be nil, so the list can contain null entries. The
    // field is named _return because return is a Java keyword.
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<AddToCatalog> _return;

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
     * {@link AddToCatalog }
     * 
     * 
     */
    public List<AddToCatalog> getReturn() {
        // The list is created on first call, so this never returns null. A response with no return
        // elements reads as an empty list.
        if (_return == null) {
            _return = new ArrayList<AddToCatalog>();
        }
        return _return;
    }

}
