/*
 * JAXB binding for the getDefaultViewSettings XML type, carrying the sessionId and catalogId
 * strings.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDefaultViewSettings", propOrder = {
    "sessionId",
    "catalogId"
})
public class GetDefaultViewSettings {

    // The order of the field declarations does not set the XML order; propOrder above does.
    // Reordering these lines leaves the output unchanged, while editing propOrder changes it.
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
