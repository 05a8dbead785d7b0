/*
 * Lists the preview choices none, medium and full as an XML enum; value and fromValue convert by
 * exact constant name, and valueOf rejects any other text.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dngJpegPreviewType.
 * 
 */
@XmlType(name = "dngJpegPreviewType")
@XmlEnum
public enum DngJpegPreviewType {

    none,
    medium,
    full;

    public String value() {
        return name();
    }

    public static DngJpegPreviewType fromValue(String v) {
        return valueOf(v);
    }

}
