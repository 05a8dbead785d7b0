/*
 * JAXB binding for the getServerFolderNames XML type, carrying a sessionId string followed by a
 * parentPath string.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerFolderNames", propOrder = {
    "sessionId",
    "parentPath"
})
public class GetServerFolderNames {

    protected String sessionId;
    // Stored as given; this class does no path normalization or validation.
    protected String parentPath;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String value) {
        this.parentPath = value;
    }

}
