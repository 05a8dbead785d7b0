/*
 * Maps each permission constant to the exact string that stands for it in XML, so JAXB reads and
 * writes the string while Java code works with the constant. The constructor stores that string,
 * value() hands it back when building XML, and fromValue turns a string from the wire back into a
 * constant.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "userPermission")
@XmlEnum
public enum UserPermission {

    @XmlEnumValue("canAdministerCatalog")
    CAN_ADMINISTER_CATALOG("canAdministerCatalog"),
    @XmlEnumValue("addAsset")
    ADD_ASSET("addAsset"),
    @XmlEnumValue("modifyAssetProperties")
    MODIFY_ASSET_PROPERTIES("modifyAssetProperties"),
    @XmlEnumValue("deleteAssetContents")
    DELETE_ASSET_CONTENTS("deleteAssetContents"),
    @XmlEnumValue("modifyAssetContents")
    MODIFY_ASSET_CONTENTS("modifyAssetContents"),
    @XmlEnumValue("downloadPreviews")
    DOWNLOAD_PREVIEWS("downloadPreviews"),
    @XmlEnumValue("accessOriginals")
    ACCESS_ORIGINALS("accessOriginals"),
    @XmlEnumValue("saveOutputSetting")
    SAVE_OUTPUT_SETTING("saveOutputSetting"),
    @XmlEnumValue("useCustomPresets")
    USE_CUSTOM_PRESETS("useCustomPresets"),
    @XmlEnumValue("deleteAssetFromCatalog")
    DELETE_ASSET_FROM_CATALOG("deleteAssetFromCatalog"),
    @XmlEnumValue("canModifyFolderStructure")
    CAN_MODIFY_FOLDER_STRUCTURE("canModifyFolderStructure"),
    @XmlEnumValue("canMoveAssets")
    CAN_MOVE_ASSETS("canMoveAssets"),
    @XmlEnumValue("canEmbedMetadata")
    CAN_EMBED_METADATA("canEmbedMetadata"),
    @XmlEnumValue("canImportMetadata")
    CAN_IMPORT_METADATA("canImportMetadata"),
    @XmlEnumValue("canManagePublicGallery")
    CAN_MANAGE_PUBLIC_GALLERY("canManagePublicGallery"),
    @XmlEnumValue("createContactSheet")
    CREATE_CONTACT_SHEET("createContactSheet"),
    @XmlEnumValue("synchronizeAutoSyncFolder")
    SYNCHRONIZE_AUTO_SYNC_FOLDER("synchronizeAutoSyncFolder"),
    @XmlEnumValue("canPublishNetPublishSites")
    CAN_PUBLISH_NET_PUBLISH_SITES("canPublishNetPublishSites"),
    @XmlEnumValue("canSmartKeyword")
    CAN_SMART_KEYWORD("canSmartKeyword"),
    @XmlEnumValue("canManageFieldLists")
    CAN_MANAGE_FIELD_LISTS("canManageFieldLists");
    private final String value;

    UserPermission(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose string equals v
     * exactly, case included, so "addAsset" gives ADD_ASSET but "AddAsset" matches nothing. A null
     * or unknown v fails every comparison, because equals(null) is false, and ends in an
     * IllegalArgumentException whose message is v.
     */
    public static UserPermission fromValue(String v) {
        for (UserPermission c : UserPermission.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
