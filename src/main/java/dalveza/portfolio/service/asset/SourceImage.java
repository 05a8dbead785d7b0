/*
 * Maps two source choices to their XML strings, "original" and "preview". fromValue converts a
 * string back by exact, case-sensitive comparison.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "sourceImage")
@XmlEnum
public enum SourceImage {

    @XmlEnumValue("original")
    ORIGINAL("original"),
    @XmlEnumValue("preview")
    PREVIEW("preview");
    private final String value;

    SourceImage(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static SourceImage fromValue(String v) {
        for (SourceImage c : SourceImage.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Anything else, for example "Preview" or null, throws with the input as the message.
        throw new IllegalArgumentException(v);
    }
}
