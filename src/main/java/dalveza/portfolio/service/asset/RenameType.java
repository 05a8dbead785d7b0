/*
 * Maps three rename modes to the strings JAXB reads and writes for them. value() returns a
 * constant's string, and fromValue scans values() for an exact match.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "renameType")
@XmlEnum
public enum RenameType {

    @XmlEnumValue("filename")
    FILENAME("filename"),
    @XmlEnumValue("text")
    TEXT("text"),
    @XmlEnumValue("numberFrom")
    NUMBER_FROM("numberFrom");
    private final String value;

    RenameType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static RenameType fromValue(String v) {
        for (RenameType c : RenameType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null, unknown or differently cased input, such as "Text", ends here with that input as
        // the message.
        throw new IllegalArgumentException(v);
    }
}
