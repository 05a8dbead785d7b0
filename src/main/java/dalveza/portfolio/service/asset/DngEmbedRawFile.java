/*
 * Two-valued choice bound to the XML strings embedRawFile and dontEmbedRawFile, with value() and
 * fromValue converting between constant and string.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dngEmbedRawFile")
@XmlEnum
public enum DngEmbedRawFile
{

    @XmlEnumValue("embedRawFile")
    EMBED_RAW_FILE("embedRawFile"),
    @XmlEnumValue("dontEmbedRawFile")
    DONT_EMBED_RAW_FILE("dontEmbedRawFile");
    private final String value;

    DngEmbedRawFile(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    public static DngEmbedRawFile fromValue(String v)
    {
        // The lookup compares against the stored XML strings, not the constant names. So
        // "EMBED_RAW_FILE" throws IllegalArgumentException, while "embedRawFile" returns
        // EMBED_RAW_FILE.
        for (DngEmbedRawFile c : DngEmbedRawFile.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
