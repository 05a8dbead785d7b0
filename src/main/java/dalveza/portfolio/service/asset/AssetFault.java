/*
 * Fault payload holding details text, a FaultCode and a message. AssetFault_Exception carries one
 * of these as its fault info.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetFault", propOrder = {
    "details",
    "faultCode",
    "message"
})
public class AssetFault {

    protected String details;
    // Declared as xs:string in the schema, so the FaultCode is written as plain text.
    @XmlSchemaType(name = "string")
    protected FaultCode faultCode;
    protected String message;

    public String getDetails() {
        return details;
    }

    public void setDetails(String value) {
        this.details = value;
    }

    public FaultCode getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(FaultCode value) {
        this.faultCode = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
