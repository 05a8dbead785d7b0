package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour metadataType.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="metadataType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="XMP"/>
 *     &lt;enumeration value="EXIF"/>
 *     &lt;enumeration value="IPTC"/>
 *     &lt;enumeration value="MSOffice"/>
 *     &lt;enumeration value="Movie"/>
 *     &lt;enumeration value="GEO"/>
 *     &lt;enumeration value="Unknown"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "metadataType")
@XmlEnum
public enum MetadataType {

    /**
     * Constants without XmlEnumValue use their own name as the XML text. Renaming XMP, EXIF, IPTC
     * or GEO would therefore change the wire value.
     */
    XMP("XMP"),
    EXIF("EXIF"),
    IPTC("IPTC"),
    @XmlEnumValue("MSOffice")
    MS_OFFICE("MSOffice"),
    @XmlEnumValue("Movie")
    MOVIE("Movie"),
    GEO("GEO"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown");
    private final String value;

    MetadataType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. "xmp", "MS_OFFICE" or null throw
     * IllegalArgumentException.
     */
    public static MetadataType fromValue(String v) {
        for (MetadataType c : MetadataType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
