/*
 * Names the kinds of value an attribute can hold, bound to XML by constant name: value returns the
 * name, and fromValue takes only the exact, case-sensitive name and throws
 * IllegalArgumentException otherwise.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataType.
 * 
 */
@XmlType(name = "DataType")
@XmlEnum
public enum DataType {

    String,
    Number,
    Decimal,
    DateTime,
    URL,
    TextBlock,
    Blob,
    Boolean,
    Structure,
    LangAlt;

    public String value() {
        return name();
    }

    public static DataType fromValue(String v) {
        return valueOf(v);
    }

}
