package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for taskType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="taskType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="convert"/>
 *     &lt;enumeration value="rename"/>
 *     &lt;enumeration value="saveOnDisk"/>
 *     &lt;enumeration value="download"/>
 *     &lt;enumeration value="regenerateThumbnail"/>
 *     &lt;enumeration value="updateAssetProperties"/>
 *     &lt;enumeration value="moveAssets"/>
 *     &lt;enumeration value="copyAssets"/>
 *     &lt;enumeration value="exportAssets"/>
 *     &lt;enumeration value="contactSheet"/>
 *     &lt;enumeration value="importData"/>
 *     &lt;enumeration value="ingestAssets"/>
 *     &lt;enumeration value="updatePath"/>
 *     &lt;enumeration value="exportData"/>
 *     &lt;enumeration value="lock"/>
 *     &lt;enumeration value="unlock"/>
 *     &lt;enumeration value="addSuggestedKeywords"/>
 *     &lt;enumeration value="cleanUpVault"/>
 *     &lt;enumeration value="fixContentVersions"/>
 *     &lt;enumeration value="runScript"/>
 *     &lt;enumeration value="computeGeoSearchFields"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "taskType")
@XmlEnum
public enum TaskType {

    /**
     * As with TaskSetting, the XmlEnumValue string and the constructor argument must stay
     * identical. SAVE_ON_DISK maps to "saveOnDisk", and a mismatch would make XML binding and
     * fromValue disagree.
     */
    @XmlEnumValue("convert")
    CONVERT("convert"),
    @XmlEnumValue("rename")
    RENAME("rename"),
    @XmlEnumValue("saveOnDisk")
    SAVE_ON_DISK("saveOnDisk"),
    @XmlEnumValue("download")
    DOWNLOAD("download"),
    @XmlEnumValue("regenerateThumbnail")
    REGENERATE_THUMBNAIL("regenerateThumbnail"),
    @XmlEnumValue("updateAssetProperties")
    UPDATE_ASSET_PROPERTIES("updateAssetProperties"),
    @XmlEnumValue("moveAssets")
    MOVE_ASSETS("moveAssets"),
    @XmlEnumValue("copyAssets")
    COPY_ASSETS("copyAssets"),
    @XmlEnumValue("exportAssets")
    EXPORT_ASSETS("exportAssets"),
    @XmlEnumValue("contactSheet")
    CONTACT_SHEET("contactSheet"),
    @XmlEnumValue("importData")
    IMPORT_DATA("importData"),
    @XmlEnumValue("ingestAssets")
    INGEST_ASSETS("ingestAssets"),
    @XmlEnumValue("updatePath")
    UPDATE_PATH("updatePath"),
    @XmlEnumValue("exportData")
    EXPORT_DATA("exportData"),
    @XmlEnumValue("lock")
    LOCK("lock"),
    @XmlEnumValue("unlock")
    UNLOCK("unlock"),
    @XmlEnumValue("addSuggestedKeywords")
    ADD_SUGGESTED_KEYWORDS("addSuggestedKeywords"),
    @XmlEnumValue("cleanUpVault")
    CLEAN_UP_VAULT("cleanUpVault"),
    @XmlEnumValue("fixContentVersions")
    FIX_CONTENT_VERSIONS("fixContentVersions"),
    @XmlEnumValue("runScript")
    RUN_SCRIPT("runScript"),
    @XmlEnumValue("computeGeoSearchFields")
    COMPUTE_GEO_SEARCH_FIELDS("computeGeoSearchFields");
    private final String value;

    TaskType(String v) {
        value = v;
    }

    /**
     * This is the form used in XML. It differs from name() for every constant, for example
     * "copyAssets" versus COPY_ASSETS.
     */
    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup: "Convert", an unknown string and null all end in
     * IllegalArgumentException, whose message is the rejected input.
     */
    public static TaskType fromValue(String v) {
        for (TaskType c : TaskType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
