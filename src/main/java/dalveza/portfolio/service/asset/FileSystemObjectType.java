/*
 * Binds the three XML file-system object kinds, file, directory and unknown, to constants,
 * converting in each direction through value() and fromValue.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） fileSystemObjectType 的类。
 * 
 */
@XmlType(name = "fileSystemObjectType")
@XmlEnum
public enum FileSystemObjectType {

    @XmlEnumValue("file")
    FILE("file"),

    @XmlEnumValue("directory")
    DIRECTORY("directory"),

    @XmlEnumValue("unknown")
    UNKNOWN("unknown");
    private final String value;

    FileSystemObjectType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * UNKNOWN is returned only for the literal string "unknown"; any other unmatched or null input
     * throws IllegalArgumentException rather than falling back to it.
     */
    public static FileSystemObjectType fromValue(String v) {
        for (FileSystemObjectType c: FileSystemObjectType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
