/*
 * Lists the units pixels, inches and centimeters as an XML enum; value and fromValue convert by
 * exact, case-sensitive constant name.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for unit.
 * 
 */
@XmlType(name = "unit")
@XmlEnum
public enum Unit {

    pixels,
    inches,
    centimeters;

    public String value() {
        return name();
    }

    public static Unit fromValue(String v) {
        return valueOf(v);
    }

}
