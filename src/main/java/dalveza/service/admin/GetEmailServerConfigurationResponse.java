package dalveza.service.admin;

import dalveza.portfolio.service.asset.EmailServerConfiguration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getEmailServerConfigurationResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEmailServerConfigurationResponse", propOrder = {
        "_return"
})
public class GetEmailServerConfigurationResponse
{

    // The field is named _return because return is a keyword. This annotation maps it back to the
    // XML element "return" for the configuration.
    @XmlElement(name = "return")
    protected EmailServerConfiguration _return;

    /**
     * Gets the value of the return property.
     *
     */
    public EmailServerConfiguration getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     */
    public void setReturn(EmailServerConfiguration value)
    {
        this._return = value;
    }

}
