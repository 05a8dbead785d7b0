package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour multiValueType.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="multiValueType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NotMultiValued"/>
 *     &lt;enumeration value="Ordered"/>
 *     &lt;enumeration value="Unordered"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "multiValueType")
@XmlEnum
public enum MultiValueType {

    /**
     * JAXB reads and writes the XmlEnumValue text, such as "NotMultiValued". The constant names
     * never appear in XML.
     */
    @XmlEnumValue("NotMultiValued")
    NOT_MULTI_VALUED("NotMultiValued"),
    @XmlEnumValue("Ordered")
    ORDERED("Ordered"),
    @XmlEnumValue("Unordered")
    UNORDERED("Unordered");
    private final String value;

    MultiValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is exact and case-sensitive, so "ordered" or null throws IllegalArgumentException
     * instead of returning null.
     */
    public static MultiValueType fromValue(String v) {
        for (MultiValueType c : MultiValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
