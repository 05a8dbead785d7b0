/*
 * JAXB binding for the getExclusionInfoForCatalog XML type, with two string elements, sessionId
 * then catalogId. The accessors only read and assign the fields and do not check for null or empty
 * values.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getExclusionInfoForCatalog", propOrder = {
    "sessionId",
    "catalogId"
})
public class GetExclusionInfoForCatalog {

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
