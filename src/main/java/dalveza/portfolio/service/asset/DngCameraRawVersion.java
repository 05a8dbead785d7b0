/*
 * Enumerates four DNG camera raw version choices. Each is tied, through @XmlEnumValue and the
 * value field, to the exact string used in XML.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dngCameraRawVersion")
@XmlEnum
public enum DngCameraRawVersion
{

    @XmlEnumValue("FiveFourPlus")
    FIVE_FOUR_PLUS("FiveFourPlus"),
    @XmlEnumValue("FourSixPlus")
    FOUR_SIX_PLUS("FourSixPlus"),
    @XmlEnumValue("FourOnePlus")
    FOUR_ONE_PLUS("FourOnePlus"),
    @XmlEnumValue("TwoFourPlus")
    TWO_FOUR_PLUS("TwoFourPlus");
    private final String value;

    DngCameraRawVersion(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    public static DngCameraRawVersion fromValue(String v)
    {
        // fromValue scans the constants in declaration order and matches case-sensitively. For
        // example, "FourOnePlus" yields FOUR_ONE_PLUS, while "fouroneplus" or null throws an
        // IllegalArgumentException carrying the input.
        for (DngCameraRawVersion c : DngCameraRawVersion.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
