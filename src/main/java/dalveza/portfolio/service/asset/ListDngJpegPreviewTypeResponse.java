package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listDngJpegPreviewTypeResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listDngJpegPreviewTypeResponse", propOrder = {
    "_return"
})
public class ListDngJpegPreviewTypeResponse {

    // Entries are typed as xs:string and marked nillable, so the list can contain nulls. The
    // annotation maps the _return field to the element name "return".
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<DngJpegPreviewType> _return;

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
     * {@link DngJpegPreviewType }
     * 
     * 
     */
    public List<DngJpegPreviewType> getReturn() {
        // This never returns null. A missing element reads as an empty list, and the same list is
        // kept, so changes to it are marshalled.
        if (_return == null) {
            _return = new ArrayList<DngJpegPreviewType>();
        }
        return _return;
    }

}
