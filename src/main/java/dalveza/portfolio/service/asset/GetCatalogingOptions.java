/*
 * JAXB binding for the getCatalogingOptions XML type, holding the strings sessionId and catalogId.
 * propOrder fixes their element order, and field access binds them without using the accessors.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCatalogingOptions", propOrder = {
    "sessionId",
    "catalogId"
})
public class GetCatalogingOptions {

    protected String sessionId;
    protected String catalogId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String value) {
        this.catalogId = value;
    }

}
