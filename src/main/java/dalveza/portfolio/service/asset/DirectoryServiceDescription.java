/*
 * Describes one directory service connection. It holds host, port, login DN, credential, search
 * base, service type, uuid and last query text as strings, plus update and caching switches and an
 * update interval. JAXB binds the thirteen fields directly in propOrder order.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directoryServiceDescription", propOrder = {"autoUpdate", "cacheCredentials", "credential", "defaultSearchBase", "deleteMissingUsersOnUpdate", "hostname", "lastQuery", "loginDN", "port", "serviceType", "updateInterval", "useLdaps", "uuid"})
public class DirectoryServiceDescription
{

    // The switches are boxed Boolean, so each can be null when its element is absent, and the
    // is-getters return that null. Unboxing one into a boolean without a null check throws
    // NullPointerException.
    protected Boolean autoUpdate;
    protected Boolean cacheCredentials;
    protected String credential;
    protected String defaultSearchBase;
    protected Boolean deleteMissingUsersOnUpdate;
    protected String hostname;
    protected String lastQuery;
    protected String loginDN;
    // The port is kept as a String, so this class does no numeric parsing or range check on it.
    protected String port;
    protected String serviceType;
    // updateInterval is an Integer that stays null when unset; nothing in this class gives it a
    // unit or bound.
    protected Integer updateInterval;
    protected Boolean useLdaps;
    protected String uuid;

    // The is prefix on a Boolean-returning getter does not affect binding, because field access
    // binds the fields themselves.
    public Boolean isAutoUpdate()
    {
        return autoUpdate;
    }

    public void setAutoUpdate(Boolean value)
    {
        this.autoUpdate = value;
    }

    public Boolean isCacheCredentials()
    {
        return cacheCredentials;
    }

    public void setCacheCredentials(Boolean value)
    {
        this.cacheCredentials = value;
    }

    public String getCredential()
    {
        return credential;
    }

    public void setCredential(String value)
    {
        this.credential = value;
    }

    public String getDefaultSearchBase()
    {
        return defaultSearchBase;
    }

    public void setDefaultSearchBase(String value)
    {
        this.defaultSearchBase = value;
    }

    public Boolean isDeleteMissingUsersOnUpdate()
    {
        return deleteMissingUsersOnUpdate;
    }

    public void setDeleteMissingUsersOnUpdate(Boolean value)
    {
        this.deleteMissingUsersOnUpdate = value;
    }

    public String getHostname()
    {
        return hostname;
    }

    public void setHostname(String value)
    {
        this.hostname = value;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    public void setLastQuery(String value)
    {
        this.lastQuery = value;
    }

    public String getLoginDN()
    {
        return loginDN;
    }

    public void setLoginDN(String value)
    {
        this.loginDN = value;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String value)
    {
        this.port = value;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(String value)
    {
        this.serviceType = value;
    }

    public Integer getUpdateInterval()
    {
        return updateInterval;
    }

    public void setUpdateInterval(Integer value)
    {
        this.updateInterval = value;
    }

    public Boolean isUseLdaps()
    {
        return useLdaps;
    }

    public void setUseLdaps(Boolean value)
    {
        this.useLdaps = value;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String value)
    {
        this.uuid = value;
    }

}
