/*
 * Request body naming a gallery to delete by session, catalog and gallery id. All three are plain
 * strings, bound by field and emitted in propOrder sequence.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteGallery", propOrder = {"sessionId", "catalogId", "galleryId"})
public class DeleteGallery
{

    // None of the setters checks its input; a null field is simply left out of the marshalled XML.
    protected String sessionId;
    protected String catalogId;
    protected String galleryId;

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

    public String getGalleryId()
    {
        return galleryId;
    }

    public void setGalleryId(String value)
    {
        this.galleryId = value;
    }

}
