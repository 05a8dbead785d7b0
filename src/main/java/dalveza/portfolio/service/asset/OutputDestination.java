package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour outputDestination.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="outputDestination">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="sameFolder"/>
 *     &lt;enumeration value="replace"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "outputDestination")
@XmlEnum
public enum OutputDestination {

    /**
     * The wire text is "sameFolder" and "replace". Renaming a constant does not affect XML, but
     * changing the XmlEnumValue text breaks existing documents.
     */
    @XmlEnumValue("sameFolder")
    SAME_FOLDER("sameFolder"),
    @XmlEnumValue("replace")
    REPLACE("replace");
    private final String value;

    OutputDestination(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. Unknown text or null throws IllegalArgumentException.
     */
    public static OutputDestination fromValue(String v) {
        for (OutputDestination c : OutputDestination.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
