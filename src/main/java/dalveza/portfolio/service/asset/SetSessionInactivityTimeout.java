package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setSessionInactivityTimeout", propOrder = {
    "sessionId",
    "timeoutInSeconds"
})
public class SetSessionInactivityTimeout {

    protected String sessionId;
    // Being primitive, this is always written. It is 0 unless set, and the unit is seconds, so 300
    // means five minutes.
    protected long timeoutInSeconds;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the timeoutInSeconds property.
     * 
     */
    public long getTimeoutInSeconds() {
        return timeoutInSeconds;
    }

    /**
     * Sets the value of the timeoutInSeconds property.
     * 
     */
    public void setTimeoutInSeconds(long value) {
        this.timeoutInSeconds = value;
    }

}
