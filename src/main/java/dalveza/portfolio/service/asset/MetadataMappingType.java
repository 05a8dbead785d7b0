package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour metadataMappingType.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="metadataMappingType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="extract"/>
 *     &lt;enumeration value="embed"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "metadataMappingType")
@XmlEnum
public enum MetadataMappingType {

    /**
     * The XmlEnumValue text is what appears in XML. Changing it breaks existing documents even if
     * the constant name stays the same.
     */
    @XmlEnumValue("extract")
    EXTRACT("extract"),
    @XmlEnumValue("embed")
    EMBED("embed");
    private final String value;

    MetadataMappingType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match on the wire text is exact and case-sensitive, so "Extract" or null throws
     * IllegalArgumentException.
     */
    public static MetadataMappingType fromValue(String v) {
        for (MetadataMappingType c : MetadataMappingType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
