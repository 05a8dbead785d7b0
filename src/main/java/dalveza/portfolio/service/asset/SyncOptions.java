/*
 * Maps four sync settings to their XML strings through @XmlEnumValue and keeps each string in a
 * field. value() returns it, and fromValue walks values() in declaration order, returning the
 * first exact match or throwing IllegalArgumentException.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "syncOptions")
@XmlEnum
public enum SyncOptions {

    @XmlEnumValue("manual")
    MANUAL("manual"),
    @XmlEnumValue("whenChangesAreFound")
    WHEN_CHANGES_ARE_FOUND("whenChangesAreFound"),
    @XmlEnumValue("onSchedule")
    ON_SCHEDULE("onSchedule"),
    @XmlEnumValue("atSpecificTime")
    AT_SPECIFIC_TIME("atSpecificTime");
    private final String value;

    SyncOptions(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static SyncOptions fromValue(String v) {
        for (SyncOptions c : SyncOptions.values()) {
            if (c.value.equals(v)) {
                // A null argument never matches here, because equals is called on the constant's
                // string.
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
