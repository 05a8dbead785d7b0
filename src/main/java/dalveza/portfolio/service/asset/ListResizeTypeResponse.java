package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour listResizeTypeResponse complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="listResizeTypeResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{urn:Dalveza:PortfolioManager}ResizeType" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listResizeTypeResponse", propOrder = {
    "_return"
})
public class ListResizeTypeResponse {

    // Each list entry is written as one "return" element, in list order. An empty or null list
    // writes no elements. Because the element is nillable, a null entry is written as an empty
    // element marked xsi:nil instead of being dropped.
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<ResizeType> _return;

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
     * {@link ResizeType }
     * 
     * 
     */
    public List<ResizeType> getReturn() {
        // The list is created on first access, so callers never get null. Items added through the
        // returned list are the ones that get marshalled.
        if (_return == null) {
            _return = new ArrayList<ResizeType>();
        }
        return this._return;
    }

}
