/*
 * Maps three resize modes to their XML strings through @XmlEnumValue. value() returns the string,
 * and fromValue converts back by exact comparison over values().
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "resizeType")
@XmlEnum
public enum ResizeType {

    @XmlEnumValue("percent")
    PERCENT("percent"),
    @XmlEnumValue("fitWithin")
    FIT_WITHIN("fitWithin"),
    @XmlEnumValue("expandCrop")
    EXPAND_CROP("expandCrop");
    private final String value;

    ResizeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ResizeType fromValue(String v) {
        for (ResizeType c : ResizeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any string that is not exactly "percent", "fitWithin" or "expandCrop", including null,
        // throws here.
        throw new IllegalArgumentException(v);
    }
}
