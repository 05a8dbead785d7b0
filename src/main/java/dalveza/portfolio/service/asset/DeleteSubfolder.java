/*
 * Request naming a subfolder to delete by session, catalog, watch folder id and a relative path.
 * The four strings are field-bound and written in propOrder order.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteSubfolder", propOrder = {"sessionId", "catalogId", "watchFolderId", "relativePath"})
public class DeleteSubfolder
{

    protected String sessionId;
    protected String catalogId;
    protected String watchFolderId;
    // Unlike CreateSubfolder, the path element here is named relativePath, so the XML of the two
    // requests differs in that element's name.
    protected String relativePath;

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

    public String getRelativePath()
    {
        return relativePath;
    }

    public void setRelativePath(String value)
    {
        this.relativePath = value;
    }

}
