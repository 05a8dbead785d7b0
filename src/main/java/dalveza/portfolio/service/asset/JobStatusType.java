package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for jobStatusType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="jobStatusType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="retrieving"/>
 *     &lt;enumeration value="queued"/>
 *     &lt;enumeration value="inProgress"/>
 *     &lt;enumeration value="complete"/>
 *     &lt;enumeration value="canceled"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "jobStatusType")
@XmlEnum
public enum JobStatusType {

    @XmlEnumValue("retrieving")
    RETRIEVING("retrieving"),
    @XmlEnumValue("queued")
    QUEUED("queued"),
    @XmlEnumValue("inProgress")
    IN_PROGRESS("inProgress"),
    @XmlEnumValue("complete")
    COMPLETE("complete"),
    @XmlEnumValue("canceled")
    CANCELED("canceled");
    private final String value;

    JobStatusType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. "inProgress" gives IN_PROGRESS, but "IN_PROGRESS" or
     * "inprogress" throw IllegalArgumentException carrying the input. null also throws, because no
     * constant's value equals null.
     */
    public static JobStatusType fromValue(String v) {
        for (JobStatusType c: JobStatusType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
