/*
 * Maps each query operator constant to the exact string used for it in XML through @XmlEnumValue,
 * and keeps the same string in a field so callers can convert in both directions. value() returns
 * the string for a constant. fromValue turns a string back into its constant by scanning values()
 * in declaration order, and throws when nothing matches.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "queryOperator")
@XmlEnum
public enum QueryOperator {

    @XmlEnumValue("operatorAnd")
    OPERATOR_AND("operatorAnd"),
    @XmlEnumValue("operatorOr")
    OPERATOR_OR("operatorOr"),
    @XmlEnumValue("assetsById")
    ASSETS_BY_ID("assetsById"),
    @XmlEnumValue("assetsNotHavingId")
    ASSETS_NOT_HAVING_ID("assetsNotHavingId"),
    @XmlEnumValue("notNullValue")
    NOT_NULL_VALUE("notNullValue"),
    @XmlEnumValue("nullValue")
    NULL_VALUE("nullValue"),
    @XmlEnumValue("equalValue")
    EQUAL_VALUE("equalValue"),
    @XmlEnumValue("notEqualValue")
    NOT_EQUAL_VALUE("notEqualValue"),
    @XmlEnumValue("containsValue")
    CONTAINS_VALUE("containsValue"),
    @XmlEnumValue("startsWithValue")
    STARTS_WITH_VALUE("startsWithValue"),
    @XmlEnumValue("endsWithValue")
    ENDS_WITH_VALUE("endsWithValue"),
    @XmlEnumValue("notContainsValue")
    NOT_CONTAINS_VALUE("notContainsValue"),
    @XmlEnumValue("notStartsWithValue")
    NOT_STARTS_WITH_VALUE("notStartsWithValue"),
    @XmlEnumValue("notEndsWithValue")
    NOT_ENDS_WITH_VALUE("notEndsWithValue"),
    @XmlEnumValue("lessThanValue")
    LESS_THAN_VALUE("lessThanValue"),
    @XmlEnumValue("greaterThanValue")
    GREATER_THAN_VALUE("greaterThanValue"),
    @XmlEnumValue("lessThanOrEqualValue")
    LESS_THAN_OR_EQUAL_VALUE("lessThanOrEqualValue"),
    @XmlEnumValue("greaterThanOrEqualValue")
    GREATER_THAN_OR_EQUAL_VALUE("greaterThanOrEqualValue"),
    @XmlEnumValue("inFuture")
    IN_FUTURE("inFuture"),
    @XmlEnumValue("inPast")
    IN_PAST("inPast"),
    @XmlEnumValue("inNextDays")
    IN_NEXT_DAYS("inNextDays"),
    @XmlEnumValue("inPreviousDays")
    IN_PREVIOUS_DAYS("inPreviousDays"),
    @XmlEnumValue("today")
    TODAY("today"),
    @XmlEnumValue("thisMonth")
    THIS_MONTH("thisMonth"),
    @XmlEnumValue("thisYear")
    THIS_YEAR("thisYear"),
    @XmlEnumValue("matchUnparsedQueryString")
    MATCH_UNPARSED_QUERY_STRING("matchUnparsedQueryString"),
    @XmlEnumValue("intersectsGeometry")
    INTERSECTS_GEOMETRY("intersectsGeometry");
    private final String value;

    QueryOperator(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static QueryOperator fromValue(String v) {
        for (QueryOperator c : QueryOperator.values()) {
            // The comparison is exact and case-sensitive, so "OperatorAnd" matches nothing.
            // Calling equals on the constant's string means a null argument fails every match
            // instead of throwing a NullPointerException here.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for null, unknown or differently cased input, for example "containsvalue". The
        // exception carries the rejected string as its message.
        throw new IllegalArgumentException(v);
    }
}
