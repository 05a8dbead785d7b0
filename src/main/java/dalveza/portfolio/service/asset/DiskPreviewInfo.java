/*
 * Bundles preview settings: three on/off switches, a preview path, four integer limits and a
 * StorageType. All are bound field by field in the alphabetical propOrder sequence.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "diskPreviewInfo", propOrder = {"audioVideoPreviewsEnabled", "diskPreviewPath", "diskPreviewsEnabled", "jpegCompression", "limitVideoDurationEnabled", "maxDimension", "maxVideoDuration", "maxVideoResolution", "storageType"})
public class DiskPreviewInfo
{

    // The boolean and int fields are primitives, so a freshly built object reports false and 0
    // rather than unset. These values are always written on marshalling.
    protected boolean audioVideoPreviewsEnabled;
    protected String diskPreviewPath;
    protected boolean diskPreviewsEnabled;
    // None of the int setters checks a range; whatever value is set is stored and sent as given.
    protected int jpegCompression;
    // This flag and maxVideoDuration are stored independently; the class does not tie one to the
    // other.
    protected boolean limitVideoDurationEnabled;
    protected int maxDimension;
    protected int maxVideoDuration;
    protected int maxVideoResolution;
    // @XmlSchemaType maps the enum to xsd:string, so the storage type travels as text, and a null
    // value leaves the element out.
    @XmlSchemaType(name = "string")
    protected StorageType storageType;

    public boolean isAudioVideoPreviewsEnabled()
    {
        return audioVideoPreviewsEnabled;
    }

    public void setAudioVideoPreviewsEnabled(boolean value)
    {
        this.audioVideoPreviewsEnabled = value;
    }

    public String getDiskPreviewPath()
    {
        return diskPreviewPath;
    }

    public void setDiskPreviewPath(String value)
    {
        this.diskPreviewPath = value;
    }

    public boolean isDiskPreviewsEnabled()
    {
        return diskPreviewsEnabled;
    }

    public void setDiskPreviewsEnabled(boolean value)
    {
        this.diskPreviewsEnabled = value;
    }

    public int getJpegCompression()
    {
        return jpegCompression;
    }

    public void setJpegCompression(int value)
    {
        this.jpegCompression = value;
    }

    public boolean isLimitVideoDurationEnabled()
    {
        return limitVideoDurationEnabled;
    }

    public void setLimitVideoDurationEnabled(boolean value)
    {
        this.limitVideoDurationEnabled = value;
    }

    public int getMaxDimension()
    {
        return maxDimension;
    }

    public void setMaxDimension(int value)
    {
        this.maxDimension = value;
    }

    public int getMaxVideoDuration()
    {
        return maxVideoDuration;
    }

    public void setMaxVideoDuration(int value)
    {
        this.maxVideoDuration = value;
    }

    public int getMaxVideoResolution()
    {
        return maxVideoResolution;
    }

    public void setMaxVideoResolution(int value)
    {
        this.maxVideoResolution = value;
    }

    public StorageType getStorageType()
    {
        return storageType;
    }

    public void setStorageType(StorageType value)
    {
        this.storageType = value;
    }

}
