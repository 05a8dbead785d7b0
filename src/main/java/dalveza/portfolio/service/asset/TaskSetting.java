/*
 * Maps the schema's taskSetting strings to Java constants so that JAXB can read and write them as
 * enum values. Each constant carries its wire string twice. The first copy is in @XmlEnumValue,
 * which JAXB uses when marshalling and unmarshalling. The second is the constructor argument
 * stored in value, which value() returns and fromValue() searches. The two copies must stay
 * identical for every constant, or hand conversion through fromValue() would disagree with what
 * JAXB reads and writes.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for taskSetting.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="taskSetting">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="propertyName"/>
 *     &lt;enumeration value="action"/>
 *     &lt;enumeration value="existingValue"/>
 *     &lt;enumeration value="newValue"/>
 *     &lt;enumeration value="embed"/>
 *     &lt;enumeration value="outputFileFormat"/>
 *     &lt;enumeration value="colorMode"/>
 *     &lt;enumeration value="colors"/>
 *     &lt;enumeration value="retainTransparency"/>
 *     &lt;enumeration value="shouldRemoveAlpha"/>
 *     &lt;enumeration value="resolution"/>
 *     &lt;enumeration value="resolutionUnits"/>
 *     &lt;enumeration value="resizeType"/>
 *     &lt;enumeration value="resizeHeight"/>
 *     &lt;enumeration value="resizeWidth"/>
 *     &lt;enumeration value="resizeUnits"/>
 *     &lt;enumeration value="resizePercent"/>
 *     &lt;enumeration value="compressionQuality"/>
 *     &lt;enumeration value="compressionType"/>
 *     &lt;enumeration value="endian"/>
 *     &lt;enumeration value="dngJpegPreview"/>
 *     &lt;enumeration value="dngEmbedRawFile"/>
 *     &lt;enumeration value="dngCameraRawVersion"/>
 *     &lt;enumeration value="sidCompressionRatio"/>
 *     &lt;enumeration value="applyDynamicRangeStretch"/>
 *     &lt;enumeration value="watermark"/>
 *     &lt;enumeration value="watermarkType"/>
 *     &lt;enumeration value="watermarkPosition"/>
 *     &lt;enumeration value="watermarkFont"/>
 *     &lt;enumeration value="watermarkFontStyle"/>
 *     &lt;enumeration value="watermarkFontSize"/>
 *     &lt;enumeration value="watermarkTransparency"/>
 *     &lt;enumeration value="watermarkColor"/>
 *     &lt;enumeration value="processImageFilesOnly"/>
 *     &lt;enumeration value="autoRename"/>
 *     &lt;enumeration value="frontRenameType"/>
 *     &lt;enumeration value="frontRenameValue"/>
 *     &lt;enumeration value="middleRenameType"/>
 *     &lt;enumeration value="middleRenameValue"/>
 *     &lt;enumeration value="endRenameType"/>
 *     &lt;enumeration value="endRenameValue"/>
 *     &lt;enumeration value="destination"/>
 *     &lt;enumeration value="destinationCatalog"/>
 *     &lt;enumeration value="preserveFolderStructure"/>
 *     &lt;enumeration value="sourceFolder"/>
 *     &lt;enumeration value="addToCatalog"/>
 *     &lt;enumeration value="pageHeight"/>
 *     &lt;enumeration value="pageWidth"/>
 *     &lt;enumeration value="gridRows"/>
 *     &lt;enumeration value="gridColumns"/>
 *     &lt;enumeration value="header"/>
 *     &lt;enumeration value="footer"/>
 *     &lt;enumeration value="fieldname"/>
 *     &lt;enumeration value="importFile"/>
 *     &lt;enumeration value="itemCount"/>
 *     &lt;enumeration value="filename"/>
 *     &lt;enumeration value="originalOnly"/>
 *     &lt;enumeration value="exactBinary"/>
 *     &lt;enumeration value="oldRoot"/>
 *     &lt;enumeration value="newRoot"/>
 *     &lt;enumeration value="preserveIngestPath"/>
 *     &lt;enumeration value="ingestPath"/>
 *     &lt;enumeration value="ingestMetadata"/>
 *     &lt;enumeration value="destinationPath"/>
 *     &lt;enumeration value="forCheckout"/>
 *     &lt;enumeration value="language"/>
 *     &lt;enumeration value="model"/>
 *     &lt;enumeration value="maximumCount"/>
 *     &lt;enumeration value="minimumProbability"/>
 *     &lt;enumeration value="scriptName"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "taskSetting")
@XmlEnum
public enum TaskSetting {

    /**
     * Declaration order sets ordinal() and the order in which fromValue() scans. Since each wire
     * string below is distinct, reordering constants does not change which constant a string
     * resolves to.
     */
    @XmlEnumValue("propertyName")
    PROPERTY_NAME("propertyName"),
    @XmlEnumValue("action")
    ACTION("action"),
    @XmlEnumValue("existingValue")
    EXISTING_VALUE("existingValue"),
    @XmlEnumValue("newValue")
    NEW_VALUE("newValue"),
    @XmlEnumValue("embed")
    EMBED("embed"),
    @XmlEnumValue("outputFileFormat")
    OUTPUT_FILE_FORMAT("outputFileFormat"),
    @XmlEnumValue("colorMode")
    COLOR_MODE("colorMode"),
    @XmlEnumValue("colors")
    COLORS("colors"),
    @XmlEnumValue("retainTransparency")
    RETAIN_TRANSPARENCY("retainTransparency"),
    @XmlEnumValue("shouldRemoveAlpha")
    SHOULD_REMOVE_ALPHA("shouldRemoveAlpha"),
    @XmlEnumValue("resolution")
    RESOLUTION("resolution"),
    @XmlEnumValue("resolutionUnits")
    RESOLUTION_UNITS("resolutionUnits"),
    @XmlEnumValue("resizeType")
    RESIZE_TYPE("resizeType"),
    @XmlEnumValue("resizeHeight")
    RESIZE_HEIGHT("resizeHeight"),
    @XmlEnumValue("resizeWidth")
    RESIZE_WIDTH("resizeWidth"),
    @XmlEnumValue("resizeUnits")
    RESIZE_UNITS("resizeUnits"),
    @XmlEnumValue("resizePercent")
    RESIZE_PERCENT("resizePercent"),
    @XmlEnumValue("compressionQuality")
    COMPRESSION_QUALITY("compressionQuality"),
    @XmlEnumValue("compressionType")
    COMPRESSION_TYPE("compressionType"),
    @XmlEnumValue("endian")
    ENDIAN("endian"),
    @XmlEnumValue("dngJpegPreview")
    DNG_JPEG_PREVIEW("dngJpegPreview"),
    @XmlEnumValue("dngEmbedRawFile")
    DNG_EMBED_RAW_FILE("dngEmbedRawFile"),
    @XmlEnumValue("dngCameraRawVersion")
    DNG_CAMERA_RAW_VERSION("dngCameraRawVersion"),
    @XmlEnumValue("sidCompressionRatio")
    SID_COMPRESSION_RATIO("sidCompressionRatio"),
    @XmlEnumValue("applyDynamicRangeStretch")
    APPLY_DYNAMIC_RANGE_STRETCH("applyDynamicRangeStretch"),
    @XmlEnumValue("watermark")
    WATERMARK("watermark"),
    @XmlEnumValue("watermarkType")
    WATERMARK_TYPE("watermarkType"),
    @XmlEnumValue("watermarkPosition")
    WATERMARK_POSITION("watermarkPosition"),
    @XmlEnumValue("watermarkFont")
    WATERMARK_FONT("watermarkFont"),
    @XmlEnumValue("watermarkFontStyle")
    WATERMARK_FONT_STYLE("watermarkFontStyle"),
    @XmlEnumValue("watermarkFontSize")
    WATERMARK_FONT_SIZE("watermarkFontSize"),
    @XmlEnumValue("watermarkTransparency")
    WATERMARK_TRANSPARENCY("watermarkTransparency"),
    @XmlEnumValue("watermarkColor")
    WATERMARK_COLOR("watermarkColor"),
    @XmlEnumValue("processImageFilesOnly")
    PROCESS_IMAGE_FILES_ONLY("processImageFilesOnly"),
    @XmlEnumValue("autoRename")
    AUTO_RENAME("autoRename"),
    @XmlEnumValue("frontRenameType")
    FRONT_RENAME_TYPE("frontRenameType"),
    @XmlEnumValue("frontRenameValue")
    FRONT_RENAME_VALUE("frontRenameValue"),
    @XmlEnumValue("middleRenameType")
    MIDDLE_RENAME_TYPE("middleRenameType"),
    @XmlEnumValue("middleRenameValue")
    MIDDLE_RENAME_VALUE("middleRenameValue"),
    @XmlEnumValue("endRenameType")
    END_RENAME_TYPE("endRenameType"),
    @XmlEnumValue("endRenameValue")
    END_RENAME_VALUE("endRenameValue"),
    @XmlEnumValue("destination")
    DESTINATION("destination"),
    @XmlEnumValue("destinationCatalog")
    DESTINATION_CATALOG("destinationCatalog"),
    @XmlEnumValue("preserveFolderStructure")
    PRESERVE_FOLDER_STRUCTURE("preserveFolderStructure"),
    @XmlEnumValue("sourceFolder")
    SOURCE_FOLDER("sourceFolder"),
    @XmlEnumValue("addToCatalog")
    ADD_TO_CATALOG("addToCatalog"),
    @XmlEnumValue("pageHeight")
    PAGE_HEIGHT("pageHeight"),
    @XmlEnumValue("pageWidth")
    PAGE_WIDTH("pageWidth"),
    @XmlEnumValue("gridRows")
    GRID_ROWS("gridRows"),
    @XmlEnumValue("gridColumns")
    GRID_COLUMNS("gridColumns"),
    @XmlEnumValue("header")
    HEADER("header"),
    @XmlEnumValue("footer")
    FOOTER("footer"),
    /**
     * Unlike most constants here, this wire string is all lower case. fromValue("fieldName") finds
     * no match and throws, and only "fieldname" resolves to FIELDNAME.
     */
    @XmlEnumValue("fieldname")
    FIELDNAME("fieldname"),
    @XmlEnumValue("importFile")
    IMPORT_FILE("importFile"),
    @XmlEnumValue("itemCount")
    ITEM_COUNT("itemCount"),
    /**
     * This string has the same all-lower-case form as FIELDNAME, so "filename" matches and
     * "fileName" does not.
     */
    @XmlEnumValue("filename")
    FILENAME("filename"),
    @XmlEnumValue("originalOnly")
    ORIGINAL_ONLY("originalOnly"),
    @XmlEnumValue("exactBinary")
    EXACT_BINARY("exactBinary"),
    @XmlEnumValue("oldRoot")
    OLD_ROOT("oldRoot"),
    @XmlEnumValue("newRoot")
    NEW_ROOT("newRoot"),
    @XmlEnumValue("preserveIngestPath")
    PRESERVE_INGEST_PATH("preserveIngestPath"),
    @XmlEnumValue("ingestPath")
    INGEST_PATH("ingestPath"),
    @XmlEnumValue("ingestMetadata")
    INGEST_METADATA("ingestMetadata"),
    @XmlEnumValue("destinationPath")
    DESTINATION_PATH("destinationPath"),
    @XmlEnumValue("forCheckout")
    FOR_CHECKOUT("forCheckout"),
    @XmlEnumValue("language")
    LANGUAGE("language"),
    @XmlEnumValue("model")
    MODEL("model"),
    @XmlEnumValue("maximumCount")
    MAXIMUM_COUNT("maximumCount"),
    @XmlEnumValue("minimumProbability")
    MINIMUM_PROBABILITY("minimumProbability"),
    @XmlEnumValue("scriptName")
    SCRIPT_NAME("scriptName");
    /**
     * Holds the wire string for this constant; it is final, so value() always returns what was
     * passed at construction.
     */
    private final String value;

    TaskSetting(String v) {
        // Every constant above passes a string literal, so this field is never null, which the
        // equals call in fromValue() depends on.
        value = v;
    }

    /**
     * Returns the exact schema string, which is the text JAXB writes for the constant. For
     * example, WATERMARK_FONT_SIZE.value() gives "watermarkFontSize".
     */
    public String value() {
        return value;
    }

    /**
     * Reverse of value(): fromValue(c.value()) returns c for every constant c.
     */
    public static TaskSetting fromValue(String v) {
        // values() builds a fresh array on each call, so each lookup is a linear scan in
        // declaration order with no cached map.
        for (TaskSetting c : TaskSetting.values()) {
            // equals is called on the constant's own non-null string, so a null argument does not
            // cause a NullPointerException here. It matches nothing and falls through to the
            // exception below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for null, empty, misspelled or differently cased input, and the exception
        // message is the rejected string itself. For example, "colormode" fails against
        // "colorMode" and yields an IllegalArgumentException whose message is "colormode".
        throw new IllegalArgumentException(v);
    }
}
