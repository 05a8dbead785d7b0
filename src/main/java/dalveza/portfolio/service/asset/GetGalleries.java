/*
 * JAXB binding for the getGalleries XML type, whose content is a sessionId string followed by a
 * catalogId string. Field access means the accessors play no part in serialization.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getGalleries", propOrder = {
    "sessionId",
    "catalogId"
})
public class GetGalleries {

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
