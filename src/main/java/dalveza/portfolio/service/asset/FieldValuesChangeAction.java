/*
 * Binds the XML action names for a field-value change to constants through JAXB. value() gives the
 * wire string, and fromValue maps a received string back by exact, case-sensitive match.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） fieldValuesChangeAction 的类。
 * 
 */
@XmlType(name = "fieldValuesChangeAction")
@XmlEnum
public enum FieldValuesChangeAction {

    @XmlEnumValue("add")
    ADD("add"),

    @XmlEnumValue("replaceAllValues")
    REPLACE_ALL_VALUES("replaceAllValues"),

    @XmlEnumValue("replace")
    REPLACE("replace"),

    @XmlEnumValue("append")
    APPEND("append"),

    @XmlEnumValue("delete")
    DELETE("delete"),

    @XmlEnumValue("deleteAllValues")
    DELETE_ALL_VALUES("deleteAllValues");
    private final String value;

    FieldValuesChangeAction(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException carrying the input for any unknown or null string; for
     * example "Append" fails while "append" gives APPEND.
     */
    public static FieldValuesChangeAction fromValue(String v) {
        for (FieldValuesChangeAction c: FieldValuesChangeAction.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
