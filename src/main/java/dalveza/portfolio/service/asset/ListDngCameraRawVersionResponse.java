package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listDngCameraRawVersionResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listDngCameraRawVersionResponse", propOrder = {
    "_return"
})
public class ListDngCameraRawVersionResponse {

    // The schema types each entry as xs:string and marks it nillable, so the list may hold null
    // entries where the response sent a nil element.
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<DngCameraRawVersion> _return;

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
     * {@link DngCameraRawVersion }
     * 
     * 
     */
    public List<DngCameraRawVersion> getReturn() {
        // The list is created lazily, so callers never see null. A response with no return
        // elements reads as an empty list, not as null.
        if (_return == null) {
            _return = new ArrayList<DngCameraRawVersion>();
        }
        return _return;
    }

}
