/*
 * JAXB binding for the getIngestConfig XML type, carrying the sessionId and catalogId strings and
 * a getPredefinedValues flag.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getIngestConfig", propOrder = {
    "sessionId",
    "catalogId",
    "getPredefinedValues"
})
public class GetIngestConfig {

    protected String sessionId;
    protected String catalogId;
    // A primitive boolean, unlike the Boolean in GetFieldDefinitions. It defaults to false and is
    // always written, never omitted.
    protected boolean getPredefinedValues;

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

    // Uses the is prefix because the property is a primitive boolean.
    public boolean isGetPredefinedValues() {
        return getPredefinedValues;
    }

    public void setGetPredefinedValues(boolean value) {
        this.getPredefinedValues = value;
    }

}
