/*
 * Binds a gallery's access level (public, private or locked) to JAXB constants whose wire strings
 * end in "Access". value() and fromValue convert in each direction.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） galleryAccessType 的类。
 * 
 */
@XmlType(name = "galleryAccessType")
@XmlEnum
public enum GalleryAccessType {

    @XmlEnumValue("publicAccess")
    PUBLIC_ACCESS("publicAccess"),
    @XmlEnumValue("privateAccess")
    PRIVATE_ACCESS("privateAccess"),
    @XmlEnumValue("lockedAccess")
    LOCKED_ACCESS("lockedAccess");
    private final String value;

    GalleryAccessType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact, so "public" without the suffix throws IllegalArgumentException, as does
     * null.
     */
    public static GalleryAccessType fromValue(String v) {
        for (GalleryAccessType c: GalleryAccessType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
