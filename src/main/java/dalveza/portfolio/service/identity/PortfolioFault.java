package dalveza.portfolio.service.identity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PortfolioFault complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PortfolioFault", propOrder = {
    "message"
})
public class PortfolioFault {

    // The fault detail carries only this message, bound by field access to element message.
    protected String message;

    /**
     * Gets the value of the message property.
     *
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     */
    public void setMessage(String value) {
        this.message = value;
    }

}
