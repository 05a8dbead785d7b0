package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour listWatermarkTypeResponse complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="listWatermarkTypeResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{urn:Dalveza:PortfolioManager}WatermarkType" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listWatermarkTypeResponse", propOrder = {
    "_return"
})
public class ListWatermarkTypeResponse {

    // Each entry maps to one "return" element, in list order. A null or empty list writes nothing.
    // A null entry is kept as an xsi:nil element because the element is nillable, so positions in
    // the list are preserved.
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<WatermarkType> _return;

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
     * {@link WatermarkType }
     * 
     * 
     */
    public List<WatermarkType> getReturn() {
        // The list is created on first access, so the getter never returns null. There is no
        // setter: changes go through this live reference.
        if (_return == null) {
            _return = new ArrayList<WatermarkType>();
        }
        return this._return;
    }

}
