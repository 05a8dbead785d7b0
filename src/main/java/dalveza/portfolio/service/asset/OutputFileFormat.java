package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour outputFileFormat.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="outputFileFormat">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="JPEG"/>
 *     &lt;enumeration value="TIFF"/>
 *     &lt;enumeration value="DNG"/>
 *     &lt;enumeration value="SID"/>
 *     &lt;enumeration value="AVI"/>
 *     &lt;enumeration value="FLV"/>
 *     &lt;enumeration value="MOV"/>
 *     &lt;enumeration value="MP4"/>
 *     &lt;enumeration value="MPG"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "outputFileFormat")
@XmlEnum
public enum OutputFileFormat {

    /**
     * Constants without XmlEnumValue use their own name as XML text, so JPEG is sent as "JPEG".
     */
    JPEG("JPEG"),
    TIFF("TIFF"),
    DNG("DNG"),
    SID("SID"),
    AVI("AVI"),
    FLV("FLV"),
    MOV("MOV"),
    /**
     * This constant needs XmlEnumValue because its name is MP_4 but the wire text is "MP4".
     * Without the annotation, "MP_4" would be sent.
     */
    @XmlEnumValue("MP4")
    MP_4("MP4"),
    MPG("MPG");
    private final String value;

    OutputFileFormat(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is case-sensitive. "jpeg", "MP_4" or null throw IllegalArgumentException.
     */
    public static OutputFileFormat fromValue(String v) {
        for (OutputFileFormat c : OutputFileFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
