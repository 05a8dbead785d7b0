package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour listWatermarkPositionResponse complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="listWatermarkPositionResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{urn:Dalveza:PortfolioManager}WatermarkPosition" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listWatermarkPositionResponse", propOrder = {
    "_return"
})
public class ListWatermarkPositionResponse {

    // Entries are written in list order, one "return" element each. A null or empty list produces
    // no elements. Since the element is nillable, a null entry becomes an xsi:nil element instead
    // of vanishing from the output.
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<WatermarkPosition> _return;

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
     * {@link WatermarkPosition }
     * 
     * 
     */
    public List<WatermarkPosition> getReturn() {
        // The list is created on demand, so callers never see null. The live list is returned, and
        // additions made through it are what gets marshalled.
        if (_return == null) {
            _return = new ArrayList<WatermarkPosition>();
        }
        return this._return;
    }

}
