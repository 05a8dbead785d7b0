/*
 * Lists the three watermark kinds with the lowercase strings JAXB reads and writes for them;
 * value() gives the string and fromValue maps a string back to a constant.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "watermarkType")
@XmlEnum
public enum WatermarkType {

    @XmlEnumValue("text")
    TEXT("text"),
    @XmlEnumValue("image")
    IMAGE("image"),
    @XmlEnumValue("metadata")
    METADATA("metadata");
    private final String value;

    WatermarkType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; "Text", null or any other string ends in
     * IllegalArgumentException.
     */
    public static WatermarkType fromValue(String v) {
        for (WatermarkType c : WatermarkType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
