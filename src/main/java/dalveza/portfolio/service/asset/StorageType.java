/*
 * An XML enum with a single storage kind, disk; value and fromValue convert by exact constant
 * name.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for storageType.
 * 
 */
@XmlType(name = "storageType")
@XmlEnum
public enum StorageType {

    disk;

    public String value() {
        return name();
    }

    public static StorageType fromValue(String v) {
        return valueOf(v);
    }

}
