/*
 * JAXB binding for the getRSAPublicEncryptionKeyResponse XML type, holding one KeySpecification
 * under the return element.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRSAPublicEncryptionKeyResponse", propOrder = {
    "_return"
})
public class GetRSAPublicEncryptionKeyResponse {

    @XmlElement(name = "return")
    protected KeySpecification _return;

    // Returns the value that was set or unmarshalled, or null if the return element was absent.
    public KeySpecification getReturn() {
        return _return;
    }

    public void setReturn(KeySpecification value) {
        this._return = value;
    }

}
