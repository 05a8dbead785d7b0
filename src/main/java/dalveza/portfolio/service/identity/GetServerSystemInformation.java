package dalveza.portfolio.service.identity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getServerSystemInformation complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerSystemInformation", propOrder = {
    "sessionId"
})
public class GetServerSystemInformation {

    // Field access maps this field to the sessionId element named in propOrder. Renaming the field
    // changes the message.
    protected String sessionId;

    /**
     * Gets the value of the sessionId property.
     *
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

}
