/*
 * Describes what to exclude. It holds a flag allowing all file types, a list of FileType entries
 * and a list of path exclusions kept as Attribute objects.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "exclusionInfo", propOrder = {"allowAllFileTypes", "fileTypes", "pathExclusions"})
public class ExclusionInfo
{

    protected boolean allowAllFileTypes;
    // Both lists are nillable, so a null entry marshals as an xsi:nil element rather than being
    // skipped.
    @XmlElement(nillable = true)
    protected List<FileType> fileTypes;
    @XmlElement(nillable = true)
    protected List<Attribute> pathExclusions;

    public boolean isAllowAllFileTypes()
    {
        return allowAllFileTypes;
    }

    public void setAllowAllFileTypes(boolean value)
    {
        this.allowAllFileTypes = value;
    }

    public List<FileType> getFileTypes()
    {
        // Each list getter creates its list on the first call and returns it live, never null.
        // With no setters, callers change the exclusions by modifying the returned list.
        if (fileTypes == null)
        {
            fileTypes = new ArrayList<FileType>();
        }
        return this.fileTypes;
    }

    public List<Attribute> getPathExclusions()
    {
        if (pathExclusions == null)
        {
            pathExclusions = new ArrayList<Attribute>();
        }
        return this.pathExclusions;
    }

}
