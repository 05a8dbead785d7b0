/*
 * Holds outgoing mail server settings: address, port, sender address, authentication username and
 * password, and flags for enabling, authentication and SSL/TLS. All are field-bound in propOrder
 * order.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emailServerConfiguration", propOrder = {"authPassword", "authUsername", "enabled", "fromEmailAddress", "serverAddress", "serverPort", "useSMPTAuthentication", "useSSLTLS"})
public class EmailServerConfiguration
{

    // authPassword and authUsername are stored independently of useSMPTAuthentication; nothing in
    // this class checks that they are set when that flag is true.
    protected String authPassword;
    protected String authUsername;
    // enabled, useSMPTAuthentication and useSSLTLS are primitives that default to false and are
    // always marshalled. The String fields and serverPort can be null, and then they drop out of
    // the XML.
    protected boolean enabled;
    protected String fromEmailAddress;
    protected String serverAddress;
    // serverPort is an Integer rather than an int, so an unset port stays distinguishable from 0.
    protected Integer serverPort;
    protected boolean useSMPTAuthentication;
    protected boolean useSSLTLS;

    public String getAuthPassword()
    {
        return authPassword;
    }

    public void setAuthPassword(String value)
    {
        this.authPassword = value;
    }

    public String getAuthUsername()
    {
        return authUsername;
    }

    public void setAuthUsername(String value)
    {
        this.authUsername = value;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    public String getFromEmailAddress()
    {
        return fromEmailAddress;
    }

    public void setFromEmailAddress(String value)
    {
        this.fromEmailAddress = value;
    }

    public String getServerAddress()
    {
        return serverAddress;
    }

    public void setServerAddress(String value)
    {
        this.serverAddress = value;
    }

    public Integer getServerPort()
    {
        return serverPort;
    }

    public void setServerPort(Integer value)
    {
        this.serverPort = value;
    }

    public boolean isUseSMPTAuthentication()
    {
        return useSMPTAuthentication;
    }

    public void setUseSMPTAuthentication(boolean value)
    {
        this.useSMPTAuthentication = value;
    }

    public boolean isUseSSLTLS()
    {
        return useSSLTLS;
    }

    public void setUseSSLTLS(boolean value)
    {
        this.useSSLTLS = value;
    }

}
