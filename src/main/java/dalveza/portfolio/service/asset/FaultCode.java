/*
 * Maps the fault codes exchanged in XML to Java constants through JAXB. Each constant is bound by
 * @XmlEnumValue to a wire string, and the same string is passed to the constructor and kept in
 * value. value() returns that string for output, and fromValue scans the constants to turn a
 * received string back into one, so the annotation text and the constructor argument must stay
 * identical for both directions to agree.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） faultCode 的类。
 * 
 */
@XmlType(name = "faultCode")
@XmlEnum
public enum FaultCode {

    /**
     * Wire strings are exact and case-sensitive, so a received code differing only in letter case
     * will not match in fromValue.
     */
    @XmlEnumValue("AlreadyExists")
    ALREADY_EXISTS("AlreadyExists"),

    @XmlEnumValue("FileNotFound")
    FILE_NOT_FOUND("FileNotFound"),

    @XmlEnumValue("DuplicateFile")
    DUPLICATE_FILE("DuplicateFile"),

    @XmlEnumValue("DuplicateItem")
    DUPLICATE_ITEM("DuplicateItem"),

    @XmlEnumValue("ImageGenerationError")
    IMAGE_GENERATION_ERROR("ImageGenerationError"),

    @XmlEnumValue("InsufficientPrivileges")
    INSUFFICIENT_PRIVILEGES("InsufficientPrivileges"),

    @XmlEnumValue("InvalidCredentials")
    INVALID_CREDENTIALS("InvalidCredentials"),

    @XmlEnumValue("InvalidOperation")
    INVALID_OPERATION("InvalidOperation"),

    @XmlEnumValue("InvalidParameters")
    INVALID_PARAMETERS("InvalidParameters"),

    @XmlEnumValue("InvalidPath")
    INVALID_PATH("InvalidPath"),

    @XmlEnumValue("PathTooLong")
    PATH_TOO_LONG("PathTooLong"),

    @XmlEnumValue("ItemNotFound")
    ITEM_NOT_FOUND("ItemNotFound"),

    @XmlEnumValue("LicenseCountExceeded")
    LICENSE_COUNT_EXCEEDED("LicenseCountExceeded"),

    @XmlEnumValue("AssetCapExceeded")
    ASSET_CAP_EXCEEDED("AssetCapExceeded"),

    @XmlEnumValue("MetadataEmbeddingFailed")
    METADATA_EMBEDDING_FAILED("MetadataEmbeddingFailed"),

    @XmlEnumValue("NotSerialized")
    NOT_SERIALIZED("NotSerialized"),

    @XmlEnumValue("NotAllowed")
    NOT_ALLOWED("NotAllowed"),

    @XmlEnumValue("OperationTimedOut")
    OPERATION_TIMED_OUT("OperationTimedOut"),

    @XmlEnumValue("SessionExpired")
    SESSION_EXPIRED("SessionExpired"),

    @XmlEnumValue("UnexpectedError")
    UNEXPECTED_ERROR("UnexpectedError"),

    @XmlEnumValue("ContainsExistingFolder")
    CONTAINS_EXISTING_FOLDER("ContainsExistingFolder"),

    @XmlEnumValue("FileInUse")
    FILE_IN_USE("FileInUse"),

    @XmlEnumValue("UnsupportedType")
    UNSUPPORTED_TYPE("UnsupportedType"),

    @XmlEnumValue("ServerRestartRequired")
    SERVER_RESTART_REQUIRED("ServerRestartRequired"),

    @XmlEnumValue("ItemExcluded")
    ITEM_EXCLUDED("ItemExcluded"),

    @XmlEnumValue("MalformedQueryString")
    MALFORMED_QUERY_STRING("MalformedQueryString"),

    @XmlEnumValue("InvalidCharacterEncoding")
    INVALID_CHARACTER_ENCODING("InvalidCharacterEncoding"),

    @XmlEnumValue("FileCheckedOut")
    FILE_CHECKED_OUT("FileCheckedOut"),

    @XmlEnumValue("FileLocked")
    FILE_LOCKED("FileLocked"),

    @XmlEnumValue("EmailServerConfigurationNotFound")
    EMAIL_SERVER_CONFIGURATION_NOT_FOUND("EmailServerConfigurationNotFound"),

    @XmlEnumValue("EmailServerConfigurationAuthenticationFailed")
    EMAIL_SERVER_CONFIGURATION_AUTHENTICATION_FAILED("EmailServerConfigurationAuthenticationFailed"),

    @XmlEnumValue("EmailServerConfigurationInvalid")
    EMAIL_SERVER_CONFIGURATION_INVALID("EmailServerConfigurationInvalid");
    /**
     * Final, so a constant's wire form cannot change once the enum is loaded.
     */
    private final String value;

    FaultCode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear search in declaration order; for example fromValue("FileLocked") returns FILE_LOCKED,
     * while "fileLocked" falls through to the exception.
     */
    public static FaultCode fromValue(String v) {
        for (FaultCode c: FaultCode.values()) {
            // Calling equals on the constant's side means a null argument never matches instead of
            // throwing NullPointerException here.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The unmatched input becomes the exception message, so a null input gives a null message.
        throw new IllegalArgumentException(v);
    }

}
