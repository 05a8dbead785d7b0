package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listDNGEmbedRawFileResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listDNGEmbedRawFileResponse", propOrder = {
    "_return"
})
public class ListDNGEmbedRawFileResponse {

    // Each entry is carried as xs:string and may be nil, so null entries can appear. The field is
    // named _return because return is reserved in Java.
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<DngEmbedRawFile> _return;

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
     * {@link DngEmbedRawFile }
     * 
     * 
     */
    public List<DngEmbedRawFile> getReturn() {
        // The list is created on first call, so this never returns null. A response without return
        // elements yields an empty list, and additions are marshalled.
        if (_return == null) {
            _return = new ArrayList<DngEmbedRawFile>();
        }
        return _return;
    }

}
