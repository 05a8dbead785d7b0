/*
 * Binds the two gallery kinds, "saved" and "smart", to constants for JAXB, converting through
 * value() and fromValue.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） galleryType 的类。
 * 
 */
@XmlType(name = "galleryType")
@XmlEnum
public enum GalleryType {

    @XmlEnumValue("saved")
    SAVED("saved"),
    @XmlEnumValue("smart")
    SMART("smart");
    private final String value;

    GalleryType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match only; "Smart" or null throws IllegalArgumentException with the input as its
     * message.
     */
    public static GalleryType fromValue(String v) {
        for (GalleryType c: GalleryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
