package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listColorModeResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listColorModeResponse", propOrder = {
    "_return"
})
public class ListColorModeResponse {

    // Entries are typed as xs:string and may be nil, so nulls can appear in the list. The
    // annotation maps the _return field back to the element name "return".
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<ColorMode> _return;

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
     * {@link ColorMode }
     * 
     * 
     */
    public List<ColorMode> getReturn() {
        // This never returns null; an empty list stands in for a missing element. The list is
        // kept, so additions are marshalled.
        if (_return == null) {
            _return = new ArrayList<ColorMode>();
        }
        return _return;
    }

}
