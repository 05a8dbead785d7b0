/*
 * Lists the compression choices as an XML enum; value and fromValue convert by exact constant
 * name, and any other text makes valueOf throw IllegalArgumentException.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for compressionType.
 * 
 */
@XmlType(name = "compressionType")
@XmlEnum
public enum CompressionType {

    none,
    LZW,
    ZIP,
    JPEG;

    public String value() {
        return name();
    }

    public static CompressionType fromValue(String v) {
        return valueOf(v);
    }

}
