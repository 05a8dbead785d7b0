/*
 * Maps catalog detail keys between camelCase XML strings and Java constants, each constant storing
 * the same string its @XmlEnumValue declares so value() and fromValue() convert both ways.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for catalogDetail.
 * 
 */
@XmlType(name = "catalogDetail")
@XmlEnum
public enum CatalogDetail {

    @XmlEnumValue("status")
    STATUS("status"),
    @XmlEnumValue("numberOfUsersConnected")
    NUMBER_OF_USERS_CONNECTED("numberOfUsersConnected"),
    @XmlEnumValue("numberOfMembers")
    NUMBER_OF_MEMBERS("numberOfMembers"),
    @XmlEnumValue("collation")
    COLLATION("collation"),
    @XmlEnumValue("sizeOnDisk")
    SIZE_ON_DISK("sizeOnDisk"),
    @XmlEnumValue("creationDate")
    CREATION_DATE("creationDate"),
    @XmlEnumValue("lastModifiedDate")
    LAST_MODIFIED_DATE("lastModifiedDate"),
    @XmlEnumValue("catalogType")
    CATALOG_TYPE("catalogType"),
    @XmlEnumValue("catalogTypeLocale")
    CATALOG_TYPE_LOCALE("catalogTypeLocale"),
    @XmlEnumValue("diskPreviewsEnabled")
    DISK_PREVIEWS_ENABLED("diskPreviewsEnabled"),
    @XmlEnumValue("storageType")
    STORAGE_TYPE("storageType"),
    @XmlEnumValue("isVersioningEnabled")
    IS_VERSIONING_ENABLED("isVersioningEnabled");
    private final String value;

    CatalogDetail(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant in turn and compares with equals, so matching is case-sensitive:
     * "sizeOnDisk" yields SIZE_ON_DISK but "SizeOnDisk" reaches the throw.
     */
    public static CatalogDetail fromValue(String v) {
        for (CatalogDetail c : CatalogDetail.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown text, including null, ends the loop without a match and raises
        // IllegalArgumentException carrying that text as its message.
        throw new IllegalArgumentException(v);
    }

}
