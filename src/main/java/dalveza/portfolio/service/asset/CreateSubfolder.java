/*
 * Holds the four string parameters of a createSubfolder request for JAXB binding. With field
 * access, the fields themselves (not the getters and setters) are read and written. propOrder
 * fixes the XML element order as sessionId, catalogId, watchFolderId, relativeSubfolderPath.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must list every bound field exactly once, so renaming or adding a field means updating
 * this list as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createSubfolder", propOrder = {"sessionId", "catalogId", "watchFolderId", "relativeSubfolderPath"})
public class CreateSubfolder
{

    protected String sessionId;
    protected String catalogId;
    protected String watchFolderId;
    protected String relativeSubfolderPath;

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String value)
    {
        this.sessionId = value;
    }

    public String getCatalogId()
    {
        return catalogId;
    }

    public void setCatalogId(String value)
    {
        this.catalogId = value;
    }

    public String getWatchFolderId()
    {
        return watchFolderId;
    }

    public void setWatchFolderId(String value)
    {
        this.watchFolderId = value;
    }

    public String getRelativeSubfolderPath()
    {
        return relativeSubfolderPath;
    }

    public void setRelativeSubfolderPath(String value)
    {
        this.relativeSubfolderPath = value;
    }

}
