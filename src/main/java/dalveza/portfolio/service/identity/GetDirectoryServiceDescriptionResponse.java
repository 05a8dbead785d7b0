package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.DirectoryServiceDescription;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getDirectoryServiceDescriptionResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getDirectoryServiceDescriptionResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="directoryServiceDescription" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDirectoryServiceDescriptionResponse", propOrder = {
    "_return"
})
public class GetDirectoryServiceDescriptionResponse {

    // The field is _return because "return" is reserved, and the annotation restores the name.
    // Nillable, so a null entry is written as an xsi:nil return element and read back as null.
    @XmlElement(name = "return", nillable = true)
    protected List<DirectoryServiceDescription> _return;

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
     * {@link DirectoryServiceDescription }
     * 
     * 
     */
    public List<DirectoryServiceDescription> getReturn() {
        // The list is created on first access, so this never returns null. Entries inside it may
        // still be null because the element is nillable.
        if (_return == null) {
            _return = new ArrayList<DirectoryServiceDescription>();
        }
        return this._return;
    }

}
