package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.MetadataMapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getMetadataMappingsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getMetadataMappingsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="metadataMapping" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetadataMappingsResponse", propOrder = {
    "_return"
})
public class GetMetadataMappingsResponse {

    // "return" is a Java keyword, hence _return, with the element name set here. Nillable, so a
    // null entry is written as an xsi:nil element rather than dropped.
    @XmlElement(name = "return", nillable = true)
    protected List<MetadataMapping> _return;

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
     * {@link MetadataMapping }
     * 
     * 
     */
    public List<MetadataMapping> getReturn() {
        // The list is created on first access, so this never returns null. Entries may be null
        // since the element is nillable.
        if (_return == null) {
            _return = new ArrayList<MetadataMapping>();
        }
        return this._return;
    }

}
