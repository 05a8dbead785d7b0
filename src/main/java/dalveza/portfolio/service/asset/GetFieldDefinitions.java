/*
 * JAXB binding for the getFieldDefinitions XML type, serialized in this order: the sessionId and
 * catalogId strings, a repeated fieldNames element held as a list, and an optional
 * getPredefinedValues flag.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFieldDefinitions", propOrder = {
    "sessionId",
    "catalogId",
    "fieldNames",
    "getPredefinedValues"
})
public class GetFieldDefinitions {

    protected String sessionId;
    protected String catalogId;
    // Each fieldNames element becomes one list entry, and nillable lets a null entry be written as
    // a nil element.
    @XmlElement(nillable = true)
    protected List<String> fieldNames;
    // A Boolean wrapper rather than a primitive, so null means the element is omitted instead of
    // being sent as false.
    protected Boolean getPredefinedValues;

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

    // Has no setter. The list is created empty on first call and returned by reference for callers
    // to fill.
    public List<String> getFieldNames() {
        if (fieldNames == null) {
            fieldNames = new ArrayList<String>();
        }
        return this.fieldNames;
    }

    public Boolean isGetPredefinedValues() {
        return getPredefinedValues;
    }

    public void setGetPredefinedValues(Boolean value) {
        this.getPredefinedValues = value;
    }

}
