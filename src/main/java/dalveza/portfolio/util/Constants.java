/*
 * Holds string constants shared across the program: administrator and role names, user attribute
 * names, global server property keys, job status and source values, task types and their setting
 * keys and option values, asset property names, a job message key, gallery types and permission
 * names.
 */
package dalveza.portfolio.util;

public class Constants
{
    /**
     * The account name the program treats as the administrator.
     */
    public static final String ADMIN_USER_NAME = "administrator";
    /**
     * A key whose value is a catalog type name, such as CATALOGTYPE_GENERAL_USE below.
     */
    public static final String TOKEN_CATALOGTYPE = "catalogType";

    public static final String CATALOGTYPE_GENERAL_USE = "General Use";

    // Static Roles constants.
    public static final String ROLE_ADMINISTRATOR = "Catalog Administrator";
    /**
     * These values contain spaces and capitals, so they must be compared exactly as written, for
     * example "Catalog Administrator".
     */
    public static final String ROLE_PUBLISHER = "Publisher";
    public static final String ROLE_EDITOR = "Editor";
    public static final String ROLE_READER = "Reader";
    // Static User Attribute Names
    public static final String USER_ATTRIBUTE_NAME = "Name";
    public static final String USER_ATTRIBUTE_UUID = "UUID";

    // Global server setting property names
    public static final String GLOBAL_SERVER_PROPERTY_ADD_NEW_USERS_TO_CATALOGS = "client.add.new.users.to.catalogs";
    /**
     * Both global server keys share the "client." prefix and use dots as separators.
     */
    public static final String GLOBAL_SERVER_PROPERTY_DEFAULT_USER_ROLE = "client.default.user.access.level";

    // Job status
    public static final String JOBSTATUS_COMPLETE = "complete"; // Job complete status
    public static final String JOBSTATUS_CANCELED = "canceled"; // Job canceled status

    /**
     * The job source value "original".
     */
    public static final String JOB_SOURCE_ORIGINAL = "original";

    public static final String TASK_TYPE_CONVERT = "convert";
    public static final String TASK_TYPE_SAVEONDISK = "save-on-disk";

    /**
     * Task setting keys are lowercase words joined by hyphens; the resize type, resize unit and
     * option values that follow are the values these keys carry.
     */
    public static final String TASK_SETTING_TOKEN_OUTPUTFORMAT = "output-file-format";
    public static final String TASK_SETTING_TOKEN_COLORMODE = "color-mode";
    public static final String TASK_SETTING_TOKEN_RESIZETYPE = "resize-type";
    public static final String TASK_SETTING_TOKEN_RESIZEPERCENT = "resize-percent";
    public static final String TASK_SETTING_TOKEN_RESIZEWIDTH = "resize-width";
    public static final String TASK_SETTING_TOKEN_RESIZEHEIGHT = "resize-height";
    public static final String TASK_SETTING_TOKEN_RESIZEUNITS = "resize-units";
    public static final String TASK_SETTING_TOKEN_DESTINATION = "destination";
    public static final String TASK_SETTING_TOKEN_ADDTOCATALOG = "add-to-catalog";

    /**
     * Preview size names for DNG output, written with a leading capital.
     */
    public static final String TASK_DNG_PREVIEW_SIZE_NONE = "None";
    public static final String TASK_DNG_PREVIEW_SIZE_MEDIUM = "Medium";
    public static final String TASK_DNG_PREVIEW_SIZE_LARGE = "Large";

    /**
     * Each value writes its version with hyphens and a plus suffix, so the 5_4 constant is
     * "5-4-plus".
     */
    public static final String TASK_DNG_RAW_VERSION_5_4 = "5-4-plus";
    public static final String TASK_DNG_RAW_VERSION_4_6 = "4-6-plus";
    public static final String TASK_DNG_RAW_VERSION_4_1 = "4-1-plus";
    public static final String TASK_DNG_RAW_VERSION_2_4 = "2-4-plus";

    public static final String TASK_RESIZETYPE_PERCENT = "percent";
    public static final String TASK_RESIZETYPE_FITWITHIN = "fit-within";
    /**
     * This value contains a slash, so it cannot be split on "/" without breaking it apart.
     */
    public static final String TASK_RESIZETYPE_EXPANDCROP = "expand/crop";
    public static final String TASK_RESIZEUNITS_PIXELS = "pixels";
    public static final String TASK_RESIZEUNITS_INCHES = "inches";
    public static final String TASK_RESIZEUNITS_CENTIMETERS = "centimeters";

    /**
     * Asset property names include spaces, as in "Vertical Resolution", and must match exactly.
     */
    public static final String ASSET_PROP_RID = "RID";
    public static final String ASSET_PROP_HEIGHT = "Height";
    public static final String ASSET_PROP_WIDTH = "Width";
    public static final String ASSET_PROP_VRES = "Vertical Resolution";
    public static final String ASSET_PROP_HRES = "Horizontal Resolution";
    public static final String ASSET_PROP_FILENAME = "Filename";

    /**
     * A message key written in camel case rather than as readable text.
     */
    public static final String JOB_MESSAGE_FILE_FAILED = "processingFailedForAsset";

    public static final String GALLERY_TYPE_PUBLIC = "public";
    public static final String GALLERY_TYPE_LOCKED = "locked";
    public static final String GALLERY_TYPE_PRIVATE = "private";

    /**
     * Permission names use the same lowercase hyphenated form as the task setting keys.
     */
    public static final String PERM_CAN_MANAGE_PUBLIC_GALLERY = "can-manage-public-gallery";
    public static final String PERM_CAN_ADMINISTER_CATALOG = "can-administer-catalog";
}
