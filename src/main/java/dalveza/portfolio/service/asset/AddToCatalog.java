/*
 * Enum whose two constants each hold the exact string used for them in XML. fromValue maps that
 * string back to the constant.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "addToCatalog")
@XmlEnum
public enum AddToCatalog {

    @XmlEnumValue("addToCatalog")
    ADD_TO_CATALOG("addToCatalog"),
    @XmlEnumValue("dontAddToCatalog")
    DONT_ADD_TO_CATALOG("dontAddToCatalog");
    private final String value;

    AddToCatalog(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants and matches case-sensitively: "dontAddToCatalog" gives
     * DONT_ADD_TO_CATALOG, while "AddToCatalog" or null throws IllegalArgumentException.
     */
    public static AddToCatalog fromValue(String v) {
        for (AddToCatalog c: AddToCatalog.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
