/*
 * Lists the nine anchor points of a three-by-three grid where a watermark may sit, as an XML enum;
 * value and fromValue convert by exact constant name and reject any other text.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for watermarkPosition.
 * 
 */
@XmlType(name = "watermarkPosition")
@XmlEnum
public enum WatermarkPosition {

    topLeft,
    topCenter,
    topRight,
    centerLeft,
    center,
    centerRight,
    bottomLeft,
    bottomCenter,
    bottomRight;

    public String value() {
        return name();
    }

    public static WatermarkPosition fromValue(String v) {
        return valueOf(v);
    }

}
