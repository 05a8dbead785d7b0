/*
 * Defines a JAXB enum whose XML value is the constant's name; fromValue throws
 * IllegalArgumentException for any other string.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for colorMode.
 * 
 */
@XmlType(name = "colorMode")
@XmlEnum
public enum ColorMode {

    RGB,
    CMYK,
    Grayscale;

    public String value() {
        return name();
    }

    public static ColorMode fromValue(String v) {
        return valueOf(v);
    }

}
